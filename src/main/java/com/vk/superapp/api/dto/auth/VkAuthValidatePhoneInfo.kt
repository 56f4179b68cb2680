/*
 * Describes a call-based phone check: the masked phone template, the expected code length and the
 * wait time in milliseconds, all taken by parse from the nested callreset object.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONException
import org.json.JSONObject

data class VkAuthValidatePhoneInfo(
    val phone: String,
    val codeLength: Int = 0,
    val waitingTime: Long = DEFAULT_WAITING_TIME
) {
    companion object {
        const val DEFAULT_WAITING_TIME = 500L

        @Throws(JSONException::class)
        fun parse(json: JSONObject): VkAuthValidatePhoneInfo {
            val callForCode = json.getJSONObject("callreset")
            val phoneMask = callForCode.optString("phone_template")
            val codeLength = callForCode.optInt("code_length", 0)
            // A missing field gives 0 here, not DEFAULT_WAITING_TIME, which applies only when the
            // constructor omits that argument.
            val waitingTime = callForCode.optLong("waiting_time_ms", 0L)
            return VkAuthValidatePhoneInfo(phoneMask, codeLength, waitingTime)
        }
    }
}
