/*
 * Request body that confirms a PIN with the phone and a one-time password. The PIN is sent
 * Base64-encoded under code.
 */
package ru.zallalin.androidmobile.models.api_models.pin

import android.util.Base64

import com.google.gson.annotations.SerializedName

import java.nio.charset.StandardCharsets

class PostPinOtpConfirm(@SerializedName("phone")val phone: String?,
                        code: String?,
                        @SerializedName("otp") val otp: String?) {

    @SerializedName("code") val code: String

    /**
     * Encodes the UTF-8 bytes without line breaks, so "1234" becomes "MTIzNA==".
     */
    init {
        val data: ByteArray? = code?.toByteArray(StandardCharsets.UTF_8)
        this.code = Base64.encodeToString(data, Base64.NO_WRAP)
    }
}
