/*
 * Request body extending PostAuthMain, with a required phone and an optional from_auth_page flag,
 * captcha and key; no field is encoded.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostV3AuthMegafonPhoneCode(
        @SerializedName("phone") val phone: String,
        @SerializedName("from_auth_page") val from_auth_page: Boolean?,
        @SerializedName("captcha") val captcha: String?,
        @SerializedName("key") val key: String?
) : PostAuthMain()
