/*
 * Request body sending a required phone with an optional captcha and key, all as plain strings.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostPhoneSet(
        @SerializedName("phone") val phone: String,
        @SerializedName("captcha") val captcha: String?,
        @SerializedName("key") val key: String?
)
