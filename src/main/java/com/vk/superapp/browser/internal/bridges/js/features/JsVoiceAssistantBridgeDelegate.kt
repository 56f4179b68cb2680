/*
 * Handles the voice-assistant perform-event call by building a marusia deep link from the JSON
 * payload and opening it through superappLinksBridge. The required event_name goes into the link,
 * and an optional Base64-encoded event_data is decoded and appended. A null context or a parse or
 * decode error sends a failure instead of success.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.util.Base64
import com.vk.core.extensions.getOptStringOrNull
import com.vk.superapp.bridges.superappLinksBridge
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

internal class JsVoiceAssistantBridgeDelegate(
    private val bridge: JsVkBrowserCoreBridge,
) {

    internal fun delegateVKWebAppVoiceAssistantPerformEvent(data: String?) {
        val type = JsApiMethodType.VOICE_ASSISTANT_PERFORM_EVENT
        // These guards return without sending any event, leaving the reply to whatever
        // isAlreadyRunning or onJsApiCalled did.
        if (bridge.isAlreadyRunning(type)) return
        if (!bridge.onJsApiCalled(type, data)) return

        if (data == null) {
            bridge.sendEventFailed(type, VkAppsErrors.Client.MISSING_PARAMS)
            return
        }

        try {
            // getString throws JSONException when event_name is absent, and Base64.decode throws
            // IllegalArgumentException on bad input. Both are caught below and sent as failures.
            data.let(::JSONObject).also { json ->
                val eventName: String = json.getString("event_name")
                // event_data arrives Base64-encoded
                val eventData: String? = json.getOptStringOrNull("event_data")
                    ?.let { String(Base64.decode(it, Base64.DEFAULT)) }
                val eventDataMarusia: String = eventData?.let { "&event_data=$it" } ?: ""
                // For example, event_name "play" with no event_data gives
                // "vk.me/marusia?event_name=play". Values are inserted as they are.
                val marusiaUrl = "vk.me/marusia?event_name=${eventName}${eventDataMarusia}"
                bridge.context?.let { context ->
                    superappLinksBridge.openLink(context, url = marusiaUrl)
                    // Analytics errors are swallowed so they cannot stop the success event that
                    // follows.
                    runCatching {
                        bridge.presenter?.bridgeAnalytics?.trackBridgeEvent(type.fullName, null)
                    }
                    bridge.sendEventSuccess(JsApiMethodType.VOICE_ASSISTANT_PERFORM_EVENT, BaseWebBridge.createSuccessData())
                } ?: bridge.sendEventFailed(JsApiMethodType.VOICE_ASSISTANT_PERFORM_EVENT)
            }
        } catch (e: JSONException) {
            bridge.sendEventFailed(JsApiMethodType.VOICE_ASSISTANT_PERFORM_EVENT, e)
        } catch (e: IllegalArgumentException) {
            bridge.sendEventFailed(JsApiMethodType.VOICE_ASSISTANT_PERFORM_EVENT, e)
        }
    }
}
