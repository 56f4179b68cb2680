/*
 * Request body pairing a phone with a code, both required and sent unencoded.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostPhoneSetConfirm(
        @SerializedName("phone") val phone: String,
        @SerializedName("code") val code: String
)
