/*
 * Builds the auth.validatePhoneConfirm request from phone, sid, optional code, validate session
 * and token, and two flags, then parses the nested response together with the same sid.
 */
package com.vk.superapp.api.internal.requests.auth

import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.internal.BaseAuthRequest
import org.json.JSONObject

internal class AuthValidatePhoneConfirm(
    phone: String?,
    var sid: String,
    code: String?,
    session: String?,
    token: String?,
    forceRemoveAccessToken: Boolean = true,
    canSkipPassword: Boolean,
    isCodeAutocomplete: Boolean
) : BaseAuthRequest<VkAuthConfirmResponse>("auth.validatePhoneConfirm") {

    override fun parse(responseJson: JSONObject): VkAuthConfirmResponse {
        return VkAuthConfirmResponse.parse(responseJson.getJSONObject("response"), sid)
    }

    init {
        addParam("phone", phone)
        addParam("sid", sid)
        // A null code, session or token is left out of the request, while a null phone is still
        // passed to addParam.
        code?.let { addParam("code", it) }
        session?.let { addParam("validate_session", it) }
        token?.let { addParam("validate_token", it) }
        addParam("can_skip_password", canSkipPassword)
        addParam("is_code_autocomplete", isCodeAutocomplete)

        // The removal flag defaults to true here, whereas the email confirm request makes the
        // caller pass it.
        forceRemoveAccessToken(forceRemoveAccessToken)
    }
}
