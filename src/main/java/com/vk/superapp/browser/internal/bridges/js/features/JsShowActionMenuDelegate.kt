/*
 * Shows the host's action menu with the actions the web app asked to disable.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.core.extensions.parseStringList
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONObject

internal class JsShowActionMenuDelegate(
    private val presenter: VkUiView.Presenter?,
    private val bridge: JsVkBrowserCoreBridge
) {

    fun delegateShowActionMenu(data: String?) {
        // A missing disabled_actions array yields an empty list, so every action stays enabled.
        val disabledActions = JSONObject(data.orEmpty()).optJSONArray("disabled_actions")
            ?.parseStringList().orEmpty()
        ThreadUtils.runUiThread { presenter?.view?.showActionMenu(disabledActions) }
        // Success is sent without waiting for the menu, even when there is no presenter or view.
        bridge.sendEventSuccess(JsApiMethodType.SHOW_ACTION_MENU, JSONObject())
    }
}
