package com.vk.superapp.api.internal.requests.app

import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.WebApiRequest
import org.json.JSONObject

/**
 * apps.sendRequest: invites the users to the app; true when the server took it.
 */
class AppsSendRequest(appId: Long, userIds: List<UserId>, requestKey: String?) : WebApiRequest<Boolean>("apps.sendRequest") {
    init {
        param("app_id", appId)
        param("user_ids", userIds.joinToString(",") { it.value.toString() })
        param("type", "invite")
        param("key", requestKey)
    }

    override fun parse(responseJson: JSONObject): Boolean = responseJson.opt("response") != null
}
