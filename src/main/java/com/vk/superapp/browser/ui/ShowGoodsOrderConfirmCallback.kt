/*
 * Handles the confirmation sheet for a goods order: confirming opens the goods order web view with
 * the raw order data, and dismissing reports SHOW_GOODS_ORDER_BOX as denied by the user.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.VkOrderConfirmSheetDialog
import com.vk.superapp.core.errors.VkAppsErrors

public class ShowGoodsOrderConfirmCallback(
    private val browserView: VkBrowserView,
    private val application: WebApiApplication,
    private val goodsOrderData: String,
) : VkOrderConfirmSheetDialog.Callback {

    /**
     * The auto-buy choice is ignored for goods orders.
     */
    override fun onConfirm(isAutoBuyChecked: Boolean?) {
        browserView.showGoodsOrderWebView(application, goodsOrderData)
    }

    override fun onDismiss() {
        browserView.browser.sendFailureEvent(JsApiMethodType.SHOW_GOODS_ORDER_BOX, VkAppsErrors.Client.USER_DENIED)
    }
}
