/*
 * Gson model extending PostAuthMain with the keys email, captcha and key; only email is non-null.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import com.google.gson.annotations.SerializedName

import ru.zallalin.androidmobile.models.models_request.PostAuthMain

class PostAuthEmailOtp(
    @SerializedName("email")
    val email: String,
    @SerializedName("captcha")
    val captcha: String?,
    @SerializedName("key")
    val key: String?
) : PostAuthMain()
