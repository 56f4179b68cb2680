/*
 * Email registration request body with an optional code, traffic source and notification types.
 * The password is Base64-encoded when the object is built.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName

class PostEmailRegister(
    @SerializedName("email") val email: String,
    password: String,
    @SerializedName("code") val code: String?,
    @SerializedName("traffic_source") val traffic_source: String?,
    @SerializedName("notifications_types") val notificationTypes: List<String>?
) : PostAuthMain() {
    @SerializedName("password")
    val password: String = Base64.encodeToString(password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    /**
     * Has no annotation, so it is sent as is_encoded. It is always true because the password above
     * is always encoded.
     */
    val is_encoded: Boolean = true
}
