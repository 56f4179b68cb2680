/*
 * Answers the invite dialog of a browser view: confirming sends the invite with the message to the
 * given user, and cancelling reports SHOW_INVITE_BOX as denied by the user.
 */
package com.vk.superapp.browser.ui

import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors

public class InviteFriendDialogCallback(
    private val browserView: VkBrowserView,
    private val userId: UserId,
    private val message: String,
): SuperappUiRouterBridge.OnDialogCallback {

    override fun onCancel() {
        browserView.browser.sendFailureEvent(JsApiMethodType.SHOW_INVITE_BOX, VkAppsErrors.Client.USER_DENIED)
    }

    override fun onOk() {
        browserView.sendInviteFriend(userId, message)
    }

    /**
     * Dismissal sends nothing, so only cancel reports a failure.
     */
    override fun onDismiss() {}
}
