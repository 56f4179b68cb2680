/*
 * Request body pairing a phone and a code with an optional notifications_types list; it extends
 * PostAuthMain and encodes no field.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostPhoneOtpConfirm(
        @SerializedName("phone") val phone: String,
        @SerializedName("code") val code: String,
        @SerializedName("notifications_types") val notificationTypes: MutableList<String>?
) : PostAuthMain()
