/*
 * Sends a sid and a confirmation code to auth.validateEmailConfirm, sets the access-token removal
 * flag and allowNoAuth, and parses the nested response together with that same sid.
 */
package com.vk.superapp.api.internal.requests.auth

import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.internal.BaseAuthRequest
import org.json.JSONObject

internal class AuthValidateEmailConfirm(private val sid: String, code: String, forceRemoveAccessToken: Boolean) :
    BaseAuthRequest<VkAuthConfirmResponse>("auth.validateEmailConfirm") {

    override fun parse(responseJson: JSONObject): VkAuthConfirmResponse {
        // The sid sent in the request is also handed to the parser, which is why the constructor
        // keeps it as a property.
        return VkAuthConfirmResponse.parse(responseJson.getJSONObject("response"), sid)
    }

    init {
        addParam("sid", sid)
        addParam("code", code)

        forceRemoveAccessToken(forceRemoveAccessToken)
        allowNoAuth()
    }
}
