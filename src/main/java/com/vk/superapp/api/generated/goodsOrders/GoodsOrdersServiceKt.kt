package com.vk.superapp.api.generated.goodsOrders

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun GoodsOrdersService(): GoodsOrdersService = object : GoodsOrdersService {}
