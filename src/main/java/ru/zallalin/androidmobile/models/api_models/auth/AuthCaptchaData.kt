/*
 * Keeps a captcha key and image path and turns them into a full image URL; parcelable through
 * Parcelize.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.zallalin.androidmobile.debugConfigHandler

@Parcelize
data class AuthCaptchaData(private val key: String?, private val captcha: String?) : Parcelable {
    fun getImage(renew: Boolean? = null): String? {
        if (!captcha.isNullOrEmpty())
            // A null renew is written literally as renew=null.
            return debugConfigHandler.URL_MAIN + captcha + "&apikey=YOUR_API_KEY&v=${Math.random()}&q=${getKey()}&renew=$renew"

        return null
    }

    fun getKey(): String? = key
}
