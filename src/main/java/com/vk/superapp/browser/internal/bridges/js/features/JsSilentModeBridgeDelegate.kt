/*
 * Forwards a web app's silent-mode status to the presenter's view when the mini app reports it
 * closed, ignoring anything it cannot read.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import org.json.JSONException
import org.json.JSONObject

internal class JsSilentModeBridgeDelegate(private val bridge: JsVkBrowserCoreBridge) {

    fun handleSilentModeMiniappClosed(data: String?) {
        val presenter = bridge.presenter ?: return
        val payload = data ?: return

        try {
            val json = JSONObject(payload).getJSONObject("payload")
            // The status is forwarded only when the nested payload has the key; a missing payload
            // object or a value that cannot be read as a boolean throws and is swallowed below.
            val statusIsSilence = if (json.has("silentModeStatus")) {
                json.getBoolean("silentModeStatus")
            } else {
                null
            }
            statusIsSilence?.let(presenter.view::silentModeMiniappClosed)
        } catch (e: JSONException) {
            // malformed payload is ignored
        }

    }
}
