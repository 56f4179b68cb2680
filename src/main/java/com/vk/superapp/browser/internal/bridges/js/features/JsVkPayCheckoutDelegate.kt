package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType

/**
 * Opens VK Pay's checkout form with [checkoutJson] (merchant, signature, amount, currency, order) for
 * the page's call of the method [type].
 */
interface JsVkPayCheckoutDelegate {
    fun openVkPayCheckoutForm(checkoutJson: String, type: JsApiMethodType)
}
