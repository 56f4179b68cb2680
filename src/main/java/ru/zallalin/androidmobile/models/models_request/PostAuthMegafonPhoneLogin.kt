/*
 * Login request that sends a required phone and code, an optional captcha and key, and the
 * inherited device fields.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostAuthMegafonPhoneLogin(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("captcha")
    val captcha: String?,
    @SerializedName("key")
    val key: String?,
): PostAuthMain()
