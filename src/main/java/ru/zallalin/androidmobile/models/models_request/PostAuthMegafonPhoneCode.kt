/*
 * Request body asking for a phone code. phone must be non-null, while captcha and key may be null.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostAuthMegafonPhoneCode(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("captcha")
    val captcha: String?,
    @SerializedName("key")
    val key: String?
)
