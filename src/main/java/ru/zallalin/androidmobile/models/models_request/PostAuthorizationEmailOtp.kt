/*
 * Email one-time-code login body. email is required, code and notification types may be null, and
 * the inherited device fields are added.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostAuthorizationEmailOtp(
    @SerializedName("email")
    val email: String,
    @SerializedName("code")
    val code: String?,
    @SerializedName("notifications_types")
    val notificationTypes: List<String>?
) : PostAuthMain()
