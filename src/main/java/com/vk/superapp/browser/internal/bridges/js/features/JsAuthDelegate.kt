package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.api.states.VkGetOauthTokenArgs
import com.vk.superapp.bridges.dto.AuthData
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.disposeOnDestroyOf
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

/**
 * The page's token calls: an app's token for the scopes the page names (VKWebAppGetAuthToken), got
 * by OAuth with the signed-in user's token ([auth]); the silent token (VKWebAppGetSilentToken).
 */
internal class JsAuthDelegate(
    private val bridge: JsVkBrowserCoreBridge,
    private val auth: () -> AuthData
) {

    fun handleGetAuthTokenData(data: String, dialogCall: Boolean, type: JsApiMethodType) {
        val json = try {
            JSONObject(data)
        } catch (e: JSONException) {
            bridge.sendEventFailed(type, VkAppsErrors.Client.INVALID_PARAMS)
            return
        }
        val appId = json.optLong("app_id")
        if (appId == 0L) {
            bridge.sendEventFailed(type, VkAppsErrors.Client.MISSING_PARAMS)
            return
        }
        val scope = json.optString("scope")
        val authData = auth()
        val args = VkGetOauthTokenArgs.createForVkUi(
            accessToken = authData.accessToken.orEmpty(),
            secret = authData.secret,
            clientId = appId,
            scope = scope,
            sourceUrl = bridge.presenter?.getSourceUrl()
        )
        superappApi.account.sendGetAccessToken(appId, args, null)
            .subscribe({ answer ->
                bridge.sendEventSuccess(
                    type,
                    JSONObject().put("access_token", answer.accessToken).put("scope", answer.allParams["scope"] ?: scope)
                )
            }, { bridge.sendEventFailed(type, it) })
            .disposeOnDestroyOf(bridge.presenter?.view)
    }

    /**
     * The kit's API gives no silent token for a mini app, so the call is unsupported here.
     */
    fun handleGetSilentToken(data: String, type: JsApiMethodType) {
        bridge.sendEventFailed(type, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
    }
}
