package com.vk.superapp.browser.ui

/**
 * An order a mini app placed, as last read: pinged until it is ready.
 */
internal interface Order {
    val orderId: Int
    val isReady: Boolean
}
