/*
 * Builds an authorization request description from a JSON object, handing nested device and client
 * objects to their own parsers and turning the numeric flow code into a flow type.
 */
package com.vk.superapp.api.dto.qr

import org.json.JSONException
import org.json.JSONObject

data class AuthInfo(
    val domain: String,
    val device: DeviceInfo,
    val clientInfo: ClientInfo?,
    val flowType: ModalAuthFlowType,
    val authId: String
) {
    companion object {
        @Throws(JSONException::class)
        fun parse(json: JSONObject): AuthInfo {
            val domain = json.optString("domain")
            val clientInfo = json.optJSONObject("client_info")?.let { ClientInfo.parse(it) }
            // device_info is required: if it is absent, optJSONObject returns null and !! throws
            // NullPointerException, not the declared JSONException.
            val device = json.optJSONObject("device_info")!!.let { DeviceInfo.parse(it) }
            // A missing flow_type defaults to 0, which maps to QrAuthFlow.
            val flowType = ModalAuthFlowType.getFlow(json.optInt("flow_type", 0))
            val authId = json.optString("auth_id")
            return AuthInfo(domain, device, clientInfo, flowType, authId)
        }
    }
}
