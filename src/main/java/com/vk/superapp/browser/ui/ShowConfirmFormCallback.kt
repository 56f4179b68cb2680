/*
 * Handles the order confirmation sheet: confirming passes the order to the browser view for
 * confirmation along with an auto-buy status, and dismissing reports SHOW_ORDER_BOX as denied by
 * the user.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.VkOrderConfirmSheetDialog
import com.vk.superapp.core.errors.VkAppsErrors

public class ShowConfirmFormCallback(
    private val browserView: VkBrowserView,
    private val application: WebApiApplication,
    private val orderInfo: WebOrderInfo,
): VkOrderConfirmSheetDialog.Callback {

    override fun onConfirm(isAutoBuyChecked: Boolean?) {
        // A null checkbox value maps to DISABLED, true maps to CHECKED and false maps to
        // UNCHECKED.
        val autoBuyStatus = when (isAutoBuyChecked) {
            true -> AutoBuyStatus.CHECKED
            false -> AutoBuyStatus.UNCHECKED
            else -> AutoBuyStatus.DISABLED
        }
        // A missing confirm hash is sent as an empty string.
        browserView.confirmOrder(autoBuyStatus, application.id, orderInfo.orderId, orderInfo.confirmHash ?: "")
    }

    override fun onDismiss() {
        browserView.browser.sendFailureEvent(JsApiMethodType.SHOW_ORDER_BOX, VkAppsErrors.Client.USER_DENIED)
    }
}
