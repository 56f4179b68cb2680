package com.vk.superapp.core.errors

import com.vk.api.sdk.exceptions.VKApiExecutionException
import org.json.JSONObject

/**
 * The errors a mini app's bridge call answers with, in the VK Bridge's form:
 * `{"error_type": "client_error", "error_data": {"error_code": 5, "error_reason": "Invalid params"}}`.
 */
object VkAppsErrors {

    enum class Client(val code: Int, val reason: String) {
        UNKNOWN_ERROR(1, "Unknown error"),
        MISSING_PARAMS(2, "Missing required params"),
        CONNECTION_LOST(3, "Connection lost"),
        USER_DENIED(4, "User denied"),
        INVALID_PARAMS(5, "Invalid params"),
        UNSUPPORTED_PLATFORM(6, "Unsupported platform"),
        INACTIVE_SCREEN(9, "Inactive screen"),
        ACCESS_DENIED(10, "Access denied"),
        LIMIT_REACHED(11, "Limit reached"),
        CUSTOM_ERROR(12, "Custom error");

        /**
         * The error as the page gets it; [message], when given, is its reason.
         */
        fun toJSON(message: String? = null): JSONObject = JSONObject()
            .put("error_type", "client_error")
            .put("error_data", JSONObject().put("error_code", code).put("error_reason", message ?: reason))
    }

    /**
     * A failed API call as an "api_error" with the API's code and message; any other failure is
     * [Client.UNKNOWN_ERROR].
     */
    fun createForApi(throwable: Throwable): JSONObject =
        if (throwable is VKApiExecutionException) {
            JSONObject()
                .put("error_type", "api_error")
                .put("error_data", JSONObject().put("error_code", throwable.code).put("error_msg", throwable.errorMsg ?: throwable.detailMessage))
        } else {
            Client.UNKNOWN_ERROR.toJSON()
        }
}
