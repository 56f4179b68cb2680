/*
 * Passes pay-view calls straight to the view.
 */
package com.vk.superapp.browser.internal.delegates.presenters

import com.vk.superapp.browser.internal.delegates.VkUiVkPayView

internal class VkPayPresenter(
    view: VkUiVkPayView,
    dataProvider: VkUiDataProvider
) : VkUiPresenter(view, dataProvider), VkUiVkPayView.Presenter {

    override val view: VkUiVkPayView = view

    override fun openContacts() {
        // The contacts screen opens only when the view's permission request runs this callback.
        view.requestContactsPermission { view.openContacts() }
    }

    override fun setPayToken(token: String) {
        view.setPayToken(token)
    }

    companion object {
        const val VKPAY_RESULT = "vk_pay_result"
    }
}
