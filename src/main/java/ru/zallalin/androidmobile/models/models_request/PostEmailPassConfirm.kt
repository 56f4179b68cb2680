/*
 * Confirms an email password with a code and notification types. The raw _password is turned into
 * UTF-8 Base64 once, at construction, and only the encoded value is kept.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName

class PostEmailPassConfirm(
    @SerializedName("email") val email: String,
    _password: String,
    @SerializedName("code") val code: String,
    @SerializedName("notification_types") val notificationTypes: List<String>
) {
    @SerializedName("password")
    val password: String = Base64.encodeToString(_password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
