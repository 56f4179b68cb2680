package com.vk.superapp.browser.internal.ui.menu.action

/**
 * A tap on the add-to-profile hint runs the profile item it points at.
 */
internal class AddToProfileHintCallback(
    private val menu: VkBrowserActionMenu,
    private val action: OtherAction
) : () -> Unit {
    override fun invoke() {
        menu.actionMenuPresenter.onOtherActionClicked(action)
    }
}
