/*
 * Wraps a goods order DTO as a pollable order with a fixed id.
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto

/**
 * Ping virtual goods order
 *
 * [1 <= orderStatus < 4 || paymentStatus == 0] - so order is loaded
 */
internal class PingWebGoodsOrder(
    val goodsOrderStatus: GoodsOrdersOrderItemDto,
    goodsOrderId: Int
) : Order {

    override val orderId: Int = goodsOrderId

    /**
     * Ready when orderStatus is 1, 2 or 3, or paymentStatus is 0; a null status counts as not
     * ready, so orderStatus 4 with paymentStatus null is not ready.
     */
    override val isReady: Boolean = run {
        goodsOrderStatus.orderStatus?.let { status ->
            status in 1..3
        } == true || goodsOrderStatus.paymentStatus?.let { status ->
            status == 0
        } ?: false
    }

}
