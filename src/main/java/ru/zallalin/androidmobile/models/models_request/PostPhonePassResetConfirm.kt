/*
 * Request body sending a phone, a code and a password that is Base64-encoded once at construction.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.nio.charset.StandardCharsets

class PostPhonePassResetConfirm(
        @SerializedName("phone") val phone: String,
         _password: String,
         @SerializedName("code") val code: String
) {
    /**
     * NO_WRAP keeps the encoded value on a single line.
     */
    @SerializedName("password")
    val password: String = Base64.encodeToString(_password.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)

}
