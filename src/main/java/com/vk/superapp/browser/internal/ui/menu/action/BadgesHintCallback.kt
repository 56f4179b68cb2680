package com.vk.superapp.browser.internal.ui.menu.action

/**
 * A tap on the badges hint runs the badges item it points at.
 */
internal class BadgesHintCallback(
    private val menu: VkBrowserActionMenu,
    private val action: OtherAction
) : () -> Unit {
    override fun invoke() {
        menu.actionMenuPresenter.onOtherActionClicked(action)
    }
}
