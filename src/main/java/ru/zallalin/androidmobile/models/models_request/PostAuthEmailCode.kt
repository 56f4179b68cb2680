/*
 * Request body asking for an email code, sending the address together with a captcha answer and
 * key.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostAuthEmailCode(
    @SerializedName("email")
    val email: String?,
    @SerializedName("captcha")
    val captcha: String?,
    @SerializedName("key")
    val key: String?
)
