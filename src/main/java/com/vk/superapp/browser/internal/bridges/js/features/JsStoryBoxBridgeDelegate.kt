/*
 * Opens a story box requested by a web app: it parses the request into story data, lets the
 * presenter's view handle it first, and otherwise falls back to the global UI router. A success
 * event is sent only when the view handles it. The router path sends nothing when it opens the box
 * and sends UNSUPPORTED_PLATFORM when nothing was opened.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.annotation.SuppressLint
import com.vk.superapp.api.dto.story.WebStoryBox
import com.vk.superapp.bridges.dto.WebStoryBoxData
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.disposeOnDestroyOf
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles VKWebApp story box requests.
 */
internal class JsStoryBoxBridgeDelegate(private val bridge: JsVkBrowserCoreBridge) {
    @SuppressLint("CheckResult")
    internal fun delegateVKWebAppShowStoryBox(data: String?) {
        // With no presenter the call is dropped before the running check, so the web app gets no
        // event at all.
        val presenter = bridge.presenter ?: return
        val methodType = JsApiMethodType.SHOW_STORY_BOX
        if (bridge.isAlreadyRunning(methodType) || !bridge.onJsApiCalled(methodType, data)) return

        if (data == null) {
            bridge.sendEventFailed(methodType, VkAppsErrors.Client.MISSING_PARAMS)
            return
        }

        try {
            val json = JSONObject(data)
            val requestId = json.optString("request_id")
            val storyBox = WebStoryBox.parse(json)
            val storyData = WebStoryBoxData(
                storyBox = storyBox,
                dialogId = presenter.getDialogId(),
                appId = presenter.appId,
                requestId = requestId
            )
            if (presenter.view.tryHandleStoryBox(storyData)) {
                bridge.sendEventSuccess(methodType, BaseWebBridge.createSuccessData())
            } else {
                // The box counts as opened only when the router returns a disposable and binding
                // it to the view's lifetime returns non-null; a null at either step leads to a
                // failed event.
                val disposable = superappUiRouter.openStoryBox(json, storyData)
                // the event counts as failed unless the story box was opened
                val opened = if (disposable != null && disposable.disposeOnDestroyOf(presenter.view) != null) {
                    // Analytics errors are swallowed and do not affect the outcome.
                    runCatching {
                        presenter.bridgeAnalytics?.trackBridgeEvent(methodType.fullName, null)
                    }
                    true
                } else {
                    false
                }
                if (!opened) {
                    bridge.sendEventFailed(JsApiMethodType.SHOW_STORY_BOX, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
                }
            }
        } catch (e: JSONException) {
            // A JSONException from anywhere in the try block, such as malformed data, is sent as
            // the error itself rather than as a fixed error code.
            bridge.sendEventFailed(JsApiMethodType.SHOW_STORY_BOX, e)
        }
    }

}
