/*
 * Request body pairing an email with a password that is sent encoded.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.nio.charset.StandardCharsets

class PostEmailAdd(
    @SerializedName("email") val email: String,
    _password: String
) {
    /**
     * The password's UTF-8 bytes are Base64-encoded once at construction, with NO_WRAP so the
     * result has no line breaks: "abc" becomes "YWJj".
     */
    @SerializedName("password")
    val password: String =
        Base64.encodeToString(_password.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
}
