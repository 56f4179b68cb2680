/*
 * Runs a small state machine that turns host foreground and background callbacks into VIEW_HIDE,
 * VIEW_RESTORE and CHANGE_FRAGMENT events, sent instantly through the browser bridge.
 * notifyAppBackground moves the state to STATE_RESTORE, and notifyAppForeground ends in STATE_MAX,
 * so further foreground calls send nothing until the next background call.
 */
package com.vk.superapp.browser.internal.utils.foreground

import android.net.Uri
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.browser.VkBrowser
import com.vk.superapp.browser.internal.delegates.VkUiView
import org.json.JSONObject

class AppForegroundNotifier internal constructor(
    private val browser: VkBrowser,
    private val presenter: VkUiView.Presenter,
) {
    companion object {
        private const val HISTORY_COMMAND_LOCATION = "location"

        private const val STATE_INIT = 1
        private const val STATE_HIDE = 2
        private const val STATE_RESTORE = 3
        private const val STATE_MAX = 4
    }

    private var state = STATE_INIT

    fun notifyAppForeground() {
        when (state) {
            // The first foreground call only moves STATE_INIT to STATE_HIDE and sends nothing.
            STATE_INIT -> {
                state = STATE_HIDE
                return
            }
            STATE_MAX -> return
        }
        val url = presenter.urlToLoad
        val bridge = browser
        // Если не указан initial url, то нет смысла отправлять fragment самостоятельно
        if (bridge.state.isLoaded && url != null) {
            val data = JSONObject()
            val fragment = presenter.getLocation()?.value ?: bridge.state.fragment
            val newFragment = Uri.parse(url).fragment
            // A fragment change is sent only when the app is not returning from background. For
            // example, a url ending in #a while the current fragment is b sends location a. If the
            // url has no fragment, the event goes out with an empty object.
            if (fragment != newFragment && state != STATE_RESTORE) {
                newFragment?.let { data.put(HISTORY_COMMAND_LOCATION, it) }
                bridge.sendDataEventInstantly(JsApiEvent.CHANGE_FRAGMENT, data)
            }
        }
        bridge.sendDataEventInstantly(JsApiEvent.VIEW_RESTORE, JSONObject())
        state = STATE_MAX
    }

    fun notifyAppBackground() {
        if (state != STATE_RESTORE) {
            browser.sendDataEventInstantly(JsApiEvent.VIEW_HIDE, JSONObject())
            state = STATE_RESTORE
        }
    }
}
