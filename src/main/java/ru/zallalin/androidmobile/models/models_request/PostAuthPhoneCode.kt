/*
 * Request body asking for a phone code; here phone, captcha and key may all be null.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostAuthPhoneCode(
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("captcha")
    val captcha: String?,
    @SerializedName("key")
    val key: String?
)
