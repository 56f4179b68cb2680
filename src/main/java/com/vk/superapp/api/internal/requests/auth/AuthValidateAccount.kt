/*
 * Builds the auth.validateAccount request from a login and a force-password flag, then parses the
 * reply's nested "response" object into a VkAuthValidateAccountResponse.
 */
package com.vk.superapp.api.internal.requests.auth

import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import com.vk.superapp.api.internal.BaseAuthRequest
import org.json.JSONObject

internal class AuthValidateAccount(login: String, forcePassword: Boolean) :
    BaseAuthRequest<VkAuthValidateAccountResponse>("auth.validateAccount") {

    override fun parse(responseJson: JSONObject): VkAuthValidateAccountResponse {
        // getJSONObject throws if "response" is missing or is not an object.
        return VkAuthValidateAccountResponse.parse(responseJson.getJSONObject("response"))
    }

    init {
        addParam("login", login)
        addParam("force_password", forcePassword)
    }
}
