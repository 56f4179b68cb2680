/*
 * Builds call objects for three order-related API methods: creating an order, fetching item data
 * and fetching an order. Each method wraps a remote method name in an InternalApiMethodCall,
 * attaches its parameters and returns the call without running it. The stored lambda later turns
 * the raw JSON reply into a RootResponseDto of the target type and hands back only its response
 * field.
 */
package com.vk.superapp.api.generated.goodsOrders

import com.google.gson.reflect.TypeToken
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersGoodItemDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersNewOrderItemDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

public interface GoodsOrdersService {
    public fun goodsOrdersCreateOrder(appId: Int, itemId: String): ApiMethodCall<GoodsOrdersNewOrderItemDto> {
        // The lambda holds only the parsing rule. getParameterized gives Gson the full generic
        // type RootResponseDto<GoodsOrdersNewOrderItemDto>, which a plain class literal cannot
        // carry because of type erasure.
        val apiParser = InternalApiMethodCall("goodsOrders.createOrder") {
            GsonHolder.gson.fromJson<RootResponseDto<GoodsOrdersNewOrderItemDto>>(
                it,
                TypeToken.getParameterized(RootResponseDto::class.java,
                    GoodsOrdersNewOrderItemDto::class.java).type
            ).response
        }
        // The 0 passed after app_id equals APP_ID_MIN in GoodsOrdersCreateOrderRestrictions below,
        // so the two values should change together.
        apiParser.addParam("app_id", appId, 0)
        apiParser.addParam("item_id", itemId)
        return apiParser
    }

    public fun goodsOrdersGetItemData(appId: Int, itemId: String): ApiMethodCall<GoodsOrdersGoodItemDto> {
        val apiParser = InternalApiMethodCall("goodsOrders.getItemData") {
            GsonHolder.gson.fromJson<RootResponseDto<GoodsOrdersGoodItemDto>>(
                it,
                TypeToken.getParameterized(RootResponseDto::class.java,
                    GoodsOrdersGoodItemDto::class.java).type
            ).response
        }
        apiParser.addParam("app_id", appId, 0)
        apiParser.addParam("item_id", itemId)
        return apiParser
    }

    public fun goodsOrdersGetOrder(orderId: Int): ApiMethodCall<GoodsOrdersOrderItemDto> {
        val apiParser = InternalApiMethodCall("goodsOrders.getOrder") {
            GsonHolder.gson.fromJson<RootResponseDto<GoodsOrdersOrderItemDto>>(
                it,
                TypeToken.getParameterized(RootResponseDto::class.java,
                    GoodsOrdersOrderItemDto::class.java).type
            ).response
        }
        // order_id is the only parameter sent here, and its 0 mirrors ORDER_ID_MIN.
        apiParser.addParam("order_id", orderId, 0)
        return apiParser
    }

    public object GoodsOrdersCreateOrderRestrictions {
        public const val APP_ID_MIN: Long = 0L
    }

    public object GoodsOrdersGetItemDataRestrictions {
        public const val APP_ID_MIN: Long = 0L
    }

    public object GoodsOrdersGetOrderRestrictions {
        public const val ORDER_ID_MIN: Long = 0L
    }
}
