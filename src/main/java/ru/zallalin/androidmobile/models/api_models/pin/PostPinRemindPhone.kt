/*
 * Gson request body asking for a PIN reminder by phone, with an optional captcha answer and key.
 */
package ru.zallalin.androidmobile.models.api_models.pin

import com.google.gson.annotations.SerializedName

class PostPinRemindPhone(@SerializedName("phone") val phone: String?,
                         @SerializedName("captcha") val captcha: String?,
                         @SerializedName("key") val key: String?)
