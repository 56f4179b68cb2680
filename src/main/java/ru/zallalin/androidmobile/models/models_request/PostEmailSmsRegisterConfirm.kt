package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

/**
 * Confirms an email (or, for the phone change, a phone) with the code that was sent to it; the
 * unused address stays null and is left out of the JSON.
 */
class PostEmailSmsRegisterConfirm(
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("confirm_code") val confirm_code: String? = null
)
