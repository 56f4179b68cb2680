/*
 * Wraps the superapp token read from a JSON response into a value object with data-class equality.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONException
import org.json.JSONObject

data class VkAuthGetContinuationForServiceResponse(val superappToken: String) {
    companion object {

        /**
         * Throws JSONException when the "super_app_token" key is absent.
         */
        @Throws(JSONException::class)
        fun parse(json: JSONObject): VkAuthGetContinuationForServiceResponse {
            return VkAuthGetContinuationForServiceResponse(
                superappToken = json.getString("super_app_token")
            )
        }
    }
}
