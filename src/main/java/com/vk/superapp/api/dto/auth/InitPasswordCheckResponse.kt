/*
 * Turns the "access_factor" string of a JSON object into a Flow, which the response wraps.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONObject

data class InitPasswordCheckResponse(
    val flow: Flow
) {
    companion object {
        fun parse(json: JSONObject) = InitPasswordCheckResponse(
            flow = Flow.find(json.getString("access_factor"))
        )
    }

    enum class Flow(val value: String) {
        PASSWORD("password"),
        SMS_CODE("sms_code");

        companion object {
            /**
             * Matches the exact string; a null or unlisted value throws IllegalStateException.
             */
            fun find(value: String?) = values().firstOrNull { it.value == value }
                ?: throw IllegalStateException("Flow state can't be null")
        }
    }
}
