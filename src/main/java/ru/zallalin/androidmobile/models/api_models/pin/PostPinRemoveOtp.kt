/*
 * Gson request body that starts PIN removal for a phone, with a non-null providers list, captcha
 * answer and key.
 */
package ru.zallalin.androidmobile.models.api_models.pin

import com.google.gson.annotations.SerializedName

class PostPinRemoveOtp(@SerializedName("phone") val phone: String?,
                       @SerializedName("captcha") val captcha: String?,
                       @SerializedName("providers") val providers: List<String>,
                       @SerializedName("key") val key: String?)
