/*
 * Request body for email sign-up, written out under its Gson field names.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.util.Base64

import com.google.gson.annotations.SerializedName

import ru.zallalin.androidmobile.models.models_request.PostAuthMain

class PostAuthEmailRegister(
    @SerializedName("email") val email: String,
    password: String,
    @SerializedName("captcha") val captcha: String?,
    @SerializedName("key") val key: String?
) : PostAuthMain() {
    /**
     * The password keeps only its UTF-8 bytes as Base64 text with no line breaks; is_encoded is
     * always true alongside it.
     */
    @SerializedName("password")
    val password: String = Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP)

    val is_encoded: Boolean = true
}
