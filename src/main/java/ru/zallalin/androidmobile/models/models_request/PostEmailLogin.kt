/*
 * Email login request body. The plain password passed in is Base64-encoded at construction, so
 * only the encoded form is stored and sent.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName

class PostEmailLogin(
    @SerializedName("email") val email: String,
    password: String,
    @SerializedName("device_type") val device_type: String?,
    @SerializedName("traffic_source") val traffic_source: String?,
    @SerializedName("captcha") val captcha: String?,
    @SerializedName("key") val key: String?
) : PostAuthMain() {
    /**
     * The constructor parameter shadows this property in the initializer. For example, "abc"
     * becomes "YWJj", and NO_WRAP keeps the result on one line.
     */
    @SerializedName("password")
    val password: String = Base64.encodeToString(password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    /**
     * Has no SerializedName, so it is sent under its field name.
     */
    val is_encoded: Boolean = true
}
