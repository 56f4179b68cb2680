package com.vk.superapp.api.internal.oauthrequests

import com.vk.superapp.api.dto.auth.VkConnectRemoteConfig
import com.vk.superapp.api.internal.WebApiRequest
import org.json.JSONObject

/**
 * auth.getVkConnectRemoteConfig: where an app's external sign-in pages are.
 */
class AuthGetVkConnectRemoteConfig(appId: Int) : WebApiRequest<VkConnectRemoteConfig>("auth.getVkConnectRemoteConfig") {
    init {
        param("app_id", appId)
        allowNoAuth()
    }

    override fun parse(responseJson: JSONObject): VkConnectRemoteConfig =
        VkConnectRemoteConfig.parse(responseJson.getJSONObject("response"))
}
