/*
 * Function value that reads the goods-order item held in a PingWebGoodsOrder.
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto

private object GoodsOrderStatusProperty : (PingWebGoodsOrder) -> GoodsOrdersOrderItemDto {

    override fun invoke(argument: PingWebGoodsOrder): GoodsOrdersOrderItemDto = argument.goodsOrderStatus
}
