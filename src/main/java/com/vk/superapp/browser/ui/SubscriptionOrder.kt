/*
 * Adapts a subscription creation result to Order; only the Created result counts as ready, and
 * every other result is treated as not ready.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.internal.requests.app.CreateSubscriptionResult

internal class SubscriptionOrder(
    val createSubscriptionResult: CreateSubscriptionResult,
) : Order {

    override val orderId: Int = createSubscriptionResult.orderId
    override val isReady: Boolean = createSubscriptionResult is CreateSubscriptionResult.Created

}
