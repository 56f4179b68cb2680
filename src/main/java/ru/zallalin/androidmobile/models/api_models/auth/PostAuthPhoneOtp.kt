/*
 * Gson model extending PostAuthMain with the keys phone, providers, captcha and key. Phone and the
 * providers list are required, while captcha and key may be null.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import com.google.gson.annotations.SerializedName

import ru.zallalin.androidmobile.models.models_request.PostAuthMain

class PostAuthPhoneOtp(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("providers")
    val providers: List<String>,
    @SerializedName("captcha")
    val captcha: String?,
    @SerializedName("key")
    val key: String?
) : PostAuthMain()
