/*
 * Gson request body for changing the account phone, with an optional confirmation token, captcha
 * answer and key.
 */
package ru.zallalin.androidmobile.models.api_models.otp_change_email_phone

import com.google.gson.annotations.SerializedName

/**
 * Property code is sent in JSON as auth_change_token.
 */
class PostPhoneChangeV3(@SerializedName("phone") val phone: String,
                        @SerializedName("auth_change_token") val code: String?,
                        @SerializedName("captcha") val captcha: String?,
                        @SerializedName("key") val key: String?)
