package com.vk.superapp.api.internal.requests.qr

import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.superapp.api.internal.WebApiRequest
import org.json.JSONObject

/**
 * auth.processAuthCode: what a QR code's sign-in asks for, or the user's consent to it.
 */
class ProcessAuthCode(
    action: Action,
    mapHeightPx: Int? = null,
    mapWidthPx: Int? = null,
    authCode: String
) : WebApiRequest<QrInfoResponse>("auth.processAuthCode") {

    init {
        param("action", action.value)
        param("auth_code", authCode)
        mapHeightPx?.let { param("map_height", it) }
        mapWidthPx?.let { param("map_width", it) }
    }

    override fun parse(responseJson: JSONObject): QrInfoResponse =
        QrInfoResponse.parse(responseJson.getJSONObject("response"))

    companion object {
        enum class Action(val value: Int) { INFO(0), ALLOW(1), DENY(2) }
    }
}
