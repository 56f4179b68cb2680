/*
 * Phone login request body in which device_type is required. The password is stored as NO_WRAP
 * Base64 of its UTF-8 bytes, computed at construction, and no is_encoded flag is sent.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName

class PostPhoneLogin(
    @SerializedName("phone") val phone: String,
    password: String,
    @SerializedName("device_type") val device_type: String,
    @SerializedName("traffic_source") val traffic_source: String?
) : PostAuthMain() {
    @SerializedName("password")
    val password: String = Base64.encodeToString(password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
