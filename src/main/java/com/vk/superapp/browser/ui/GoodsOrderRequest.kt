/*
 * Loads one goods order by its id through the superapp API, then wraps the returned item together
 * with that same id in a PingWebGoodsOrder.
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Single

private class GoodsOrderRequest(
    private val orderId: Int,
) : (Int?) -> Single<PingWebGoodsOrder> {

    /**
     * The payment method argument is ignored, so every call issues the same lookup for the stored
     * order id.
     */
    override fun invoke(paymentMethod: Int?): Single<PingWebGoodsOrder> = loadGoodsOrder()

    private fun loadGoodsOrder(): Single<PingWebGoodsOrder> {
        return superappApi.goodsOrders.sendAppGetGoodsOrder(orderId).map { orderInfo ->
            orderInfo.toPingGoodsOrder(orderId)
        }
    }

    private fun GoodsOrdersOrderItemDto.toPingGoodsOrder(orderId: Int): PingWebGoodsOrder {
        return PingWebGoodsOrder(this, orderId)
    }
}
