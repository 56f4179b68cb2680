/*
 * Sends an execute request whose script reads the account's notifications counter on the server.
 */
package com.vk.superapp.api.contract.execute.notification

import com.vk.superapp.api.internal.WebApiRequest
import org.json.JSONObject

class AppsNewNotificationsCountGet : WebApiRequest<Int>("execute") {

    init {
        param("code", notificationsCountCode)
    }

    /**
     * The script already applies parseInt, so the response field is read directly as an integer.
     */
    override fun parse(responseJson: JSONObject): Int = responseJson.getInt("response")

    companion object {
        private const val notificationsCountCode = "return parseInt(API.account.getCounters({\"filter\":\"notifications\"}).notifications);"
    }
}
