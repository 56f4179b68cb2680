/*
 * Request body with a required phone and a required code, sent under the keys phone and code.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostPhoneSmsRegisterConfirm(
         @SerializedName("phone") val phone: String,
         @SerializedName("code") val code: String
)
