package ru.zallalin.androidmobile.models.api_models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.zallalin.androidmobile.debugConfigHandler

/**
 * The "data" object of a server error: the captcha to show (key and image path) and, for limit
 * errors, the time in epoch seconds until which a new code cannot be requested.
 */
@Parcelize
data class ErrorData(
    val key: String?,
    val captcha: String?,
    val expired: Long?
) : Parcelable {
    /**
     * Same address as AuthCaptchaData.getImage: null without a captcha path.
     */
    fun getImage(renew: Boolean? = null): String? {
        if (!captcha.isNullOrEmpty())
            return debugConfigHandler.URL_MAIN + captcha + "&apikey=YOUR_API_KEY&v=${Math.random()}&q=$key&renew=$renew"

        return null
    }
}
