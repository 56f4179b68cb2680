/*
 * Handles the notifications permission sheet: allowing turns notifications on through the browser
 * view, while cancel and the negative button both report ALLOW_NOTIFICATIONS as denied by the
 * user. Each choice also logs a settings-box analytics event with allow or deny, which is skipped
 * when the presenter has no analytics.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.bridges.dto.WebAppBottomSheetData
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors

public class RequestNotificationsListener(
    private val browserView: VkBrowserView,
): WebAppBottomSheetData.OnClickListener {

    override fun onCancel() {
        browserView.browser.sendFailureEvent(
            JsApiMethodType.ALLOW_NOTIFICATIONS,
            VkAppsErrors.Client.USER_DENIED,
        )
        browserView.presenter.analytics?.addSettingsBoxEvent(
            "allow_notifications",
            "deny",
        )
    }

    override fun onNegative() {
        browserView.browser.sendFailureEvent(
            JsApiMethodType.ALLOW_NOTIFICATIONS,
            VkAppsErrors.Client.USER_DENIED,
        )
        browserView.presenter.analytics?.addSettingsBoxEvent(
            "allow_notifications",
            "deny",
        )
    }

    override fun onPositive() {
        browserView.allowNotifications()
        browserView.presenter.analytics?.addSettingsBoxEvent(
            "allow_notifications",
            "allow",
        )
    }
}
