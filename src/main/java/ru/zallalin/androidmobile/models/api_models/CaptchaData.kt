/*
 * Turns a captcha path and key into a full image URL based on the main app URL.
 */
package ru.zallalin.androidmobile.models.api_models

import ru.zallalin.androidmobile.buildConfigHelper

data class CaptchaData(val key: String?, private val captcha: String?) {
    fun getImage(renew: Boolean? = null): String?{
        // A null or empty captcha gives null; the random v parameter makes every call return a
        // different URL.
        return if(captcha.isNullOrEmpty()) null
        else buildConfigHelper.URL_MAIN + captcha + "&apikey=YOUR_API_KEY&v=${Math.random()}&q=$key&renew=$renew"
    }
}
