/*
 * Confirms a phone registration with a code, an optional traffic source and optional notification
 * types.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName

class PostPhoneRegisterConfirm(
    @SerializedName("phone") val phone: String,
    _password: String,
    @SerializedName("code") val code: String,
    @SerializedName("traffic_source") val traffic_source: String?,
    @SerializedName("notifications_types") val notificationTypes: List<String>?
) : PostAuthMain() {
    /**
     * The raw _password is never stored. Only its single-line Base64 form is sent, under the key
     * password.
     */
    @SerializedName("password")
    val password: String = Base64.encodeToString(_password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
