/*
 * Calls auth.validatePhoneCheckSkip with no parameters and maps its integer response onto
 * ConfirmResult.
 */
package com.vk.superapp.api.internal.requests.auth

import com.vk.superapp.api.internal.WebApiRequest
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import org.json.JSONObject

internal class AuthValidatePhoneCheckSkip : WebApiRequest<ConfirmResult>("auth.validatePhoneCheckSkip") {

    override fun parse(responseJson: JSONObject): ConfirmResult {
        // Only a response of exactly 1 gives OK, and 0 or any other integer gives FAILURE.
        return when (responseJson.getInt("response") == 1) {
            true -> ConfirmResult.OK
            false -> ConfirmResult.FAILURE
        }
    }
}
