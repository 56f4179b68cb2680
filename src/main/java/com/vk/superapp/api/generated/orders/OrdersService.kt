/*
 * Describes the orders.* methods that buy items and create, confirm, cancel, read and resume
 * orders and subscriptions. Each interface method has a default body: it creates an
 * InternalApiMethodCall with the method name and a matching private parser, adds the required
 * parameters as given, and adds the optional ones only when they are non-null. Nothing here sends
 * a request; the caller gets an ApiMethodCall that holds the name, the parameters and the parser.
 * Every parser reads a RootResponseDto envelope with the shared Gson and returns only its response
 * value. The nested Restrictions objects hold lower bounds for the numeric parameters of each
 * method.
 */
package com.vk.superapp.api.generated.orders

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.orders.dto.OrdersAppOrderItemDto
import com.vk.api.generated.orders.dto.OrdersAppSubscriptionItemDto
import com.vk.api.generated.orders.dto.OrdersBuyItemResponseDto
import com.vk.api.generated.orders.dto.OrdersConfirmOrderAutoBuyCheckedDto
import com.vk.api.generated.orders.dto.OrdersSubscriptionDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Because every member has a default body, an empty anonymous object is already a complete
 * implementation, and the OrdersService() factory function relies on this.
 */
public interface OrdersService {
    /**
     * @param appId – Application ID
     * @param type – Object type
     * @param votes – Votes to buy the item
     * @param item – Item code
     * @return [OrdersBuyItemResponseDto]
     */
    public fun ordersBuyItem(
        appId: Int,
        type: String,
        votes: Int? = null,
        item: String? = null,
        orderId: Int? = null,
    ): ApiMethodCall<OrdersBuyItemResponseDto> =
            InternalApiMethodCall<OrdersBuyItemResponseDto>("orders.buyItem",
            ::parseOrdersBuyItemResponse).apply {
        // app_id and type are always sent. The three optional parameters follow only when they are
        // non-null, so passing null leaves the key out instead of sending an empty value.
        addParam("app_id", appId)
        addParam("type", type)
        // Inside the inner apply, this is the non-null value, and addParam still resolves to the
        // outer call object because Int has no addParam.
        votes?.apply { addParam("votes", this) }
        item?.apply { addParam("item", this) }
        orderId?.apply { addParam("order_id", this) }
    }

    /**
     * @param appId – Application ID
     * @param subscriptionId – ID of subscription
     * @return [BaseBoolIntDto]
     */
    public fun ordersCancelUserSubscription(appId: Int, subscriptionId: Int):
            ApiMethodCall<BaseBoolIntDto> =
            InternalApiMethodCall<BaseBoolIntDto>("orders.cancelUserSubscription",
            ::parseOrdersCancelUserSubscriptionResponse).apply {
        // Both IDs are required and sent as given. The same app_id and subscription_id pair also
        // keys orders.getUserSubscription.
        addParam("app_id", appId)
        addParam("subscription_id", subscriptionId)
    }

    /**
     * @return [BaseOkResponseDto]
     */
    public fun ordersConfirmOrder(
        appId: Int,
        orderId: Int,
        confirmHash: String,
        autoBuyChecked: OrdersConfirmOrderAutoBuyCheckedDto? = null,
        noInapp: Boolean? = null,
    ): ApiMethodCall<BaseOkResponseDto> =
            InternalApiMethodCall<BaseOkResponseDto>("orders.confirmOrder",
            ::parseOrdersConfirmOrderResponse).apply {
        // The three required values are sent unchecked; nothing here compares app_id or order_id
        // with the ORDER_ID_MIN bounds declared below.
        addParam("app_id", appId)
        addParam("order_id", orderId)
        addParam("confirm_hash", confirmHash)
        // Unlike the other optional parameters, this one passes value from the DTO receiver rather
        // than the DTO object itself. no_inapp is added as a Boolean only when noInapp is
        // non-null.
        autoBuyChecked?.apply { addParam("auto_buy_checked", value) }
        noInapp?.apply { addParam("no_inapp", this) }
    }

    /**
     * @return [BaseOkResponseDto]
     */
    public fun ordersConfirmSubscription(
        appId: Int,
        orderId: Int,
        confirmHash: String,
    ): ApiMethodCall<BaseOkResponseDto> =
            InternalApiMethodCall<BaseOkResponseDto>("orders.confirmSubscription",
            ::parseOrdersConfirmSubscriptionResponse).apply {
        // Takes the same three required parameters as orders.confirmOrder but no optional ones, so
        // a subscription confirmation cannot carry auto_buy_checked or no_inapp.
        addParam("app_id", appId)
        addParam("order_id", orderId)
        addParam("confirm_hash", confirmHash)
    }

    /**
     * @return [OrdersAppOrderItemDto]
     */
    public fun ordersCreateOrder(
        appId: Int,
        itemId: String,
        orderId: Int? = null,
    ): ApiMethodCall<OrdersAppOrderItemDto> =
            InternalApiMethodCall<OrdersAppOrderItemDto>("orders.createOrder",
            ::parseOrdersCreateOrderResponse).apply {
        // Here the item is sent under item_id as a required String, while ordersBuyItem sends its
        // optional item code under item. orderId is omitted when it is null.
        addParam("app_id", appId)
        addParam("item_id", itemId)
        orderId?.apply { addParam("order_id", this) }
    }

    /**
     * @return [OrdersAppSubscriptionItemDto]
     */
    public fun ordersCreateSubscription(
        appId: Int,
        itemId: String,
        orderId: Int? = null,
    ): ApiMethodCall<OrdersAppSubscriptionItemDto> =
            InternalApiMethodCall<OrdersAppSubscriptionItemDto>("orders.createSubscription",
            ::parseOrdersCreateSubscriptionResponse).apply {
        // Uses the same parameter set as orders.createOrder. Only the method name and the parser
        // differ, so the reply is decoded as OrdersAppSubscriptionItemDto.
        addParam("app_id", appId)
        addParam("item_id", itemId)
        orderId?.apply { addParam("order_id", this) }
    }

    /**
     * @param appId – Application ID
     * @param subscriptionId – ID of subscription
     * @return [OrdersSubscriptionDto]
     */
    public fun ordersGetUserSubscription(appId: Int, subscriptionId: Int):
            ApiMethodCall<OrdersSubscriptionDto> =
            InternalApiMethodCall<OrdersSubscriptionDto>("orders.getUserSubscription",
            ::parseOrdersGetUserSubscriptionResponse).apply {
        addParam("app_id", appId)
        addParam("subscription_id", subscriptionId)
    }

    /**
     * @param appId – Application ID
     * @param subscriptionId – ID of subscription
     * @return [OrdersAppSubscriptionItemDto]
     */
    public fun ordersResumeSubscription(
        appId: Int,
        subscriptionId: Int,
        orderId: Int? = null,
    ): ApiMethodCall<OrdersAppSubscriptionItemDto> =
            InternalApiMethodCall<OrdersAppSubscriptionItemDto>("orders.resumeSubscription",
            ::parseOrdersResumeSubscriptionResponse).apply {
        // The reply type matches ordersCreateSubscription. order_id is optional here, while
        // subscription_id is required.
        addParam("app_id", appId)
        addParam("subscription_id", subscriptionId)
        orderId?.apply { addParam("order_id", this) }
    }

    /**
     * Lower bounds, all 0, for the numeric parameters of ordersBuyItem. They are Long while the
     * parameters are Int, and the builder above never compares against them, so any caller that
     * needs the check must make it itself.
     */
    public object OrdersBuyItemRestrictions {
        public const val APP_ID_MIN: Long = 0L

        public const val VOTES_MIN: Long = 0L

        public const val ORDER_ID_MIN: Long = 0L
    }

    public object OrdersCancelUserSubscriptionRestrictions {
        public const val APP_ID_MIN: Long = 0L

        public const val SUBSCRIPTION_ID_MIN: Long = 0L
    }

    public object OrdersConfirmOrderRestrictions {
        public const val APP_ID_MIN: Long = 0L

        public const val ORDER_ID_MIN: Long = 0L
    }

    public object OrdersConfirmSubscriptionRestrictions {
        public const val APP_ID_MIN: Long = 0L

        public const val ORDER_ID_MIN: Long = 0L
    }

    public object OrdersCreateOrderRestrictions {
        public const val APP_ID_MIN: Long = 0L

        public const val ORDER_ID_MIN: Long = 0L
    }

    public object OrdersCreateSubscriptionRestrictions {
        public const val APP_ID_MIN: Long = 0L

        public const val ORDER_ID_MIN: Long = 0L
    }

    public object OrdersGetUserSubscriptionRestrictions {
        public const val APP_ID_MIN: Long = 0L

        public const val SUBSCRIPTION_ID_MIN: Long = 0L
    }

    /**
     * This is the only Restrictions object with three bounds, one for each numeric parameter of
     * ordersResumeSubscription, including the optional order_id.
     */
    public object OrdersResumeSubscriptionRestrictions {
        public const val APP_ID_MIN: Long = 0L

        public const val SUBSCRIPTION_ID_MIN: Long = 0L

        public const val ORDER_ID_MIN: Long = 0L
    }
}

/**
 * The reader is decoded as RootResponseDto<OrdersBuyItemResponseDto> and only its response
 * property is returned, so this parser discards everything else in the envelope.
 */
private fun parseOrdersBuyItemResponse(reader: JsonReader): OrdersBuyItemResponseDto {
    val type =
            TypeToken.getParameterized(RootResponseDto::class.java,
            OrdersBuyItemResponseDto::class.java).type
    // Erasure means the cast to the generic envelope is unchecked at runtime. Whether it is
    // correct depends on the Type built above naming the same argument.
    return (GsonHolder.gson.fromJson(reader, type) as RootResponseDto<OrdersBuyItemResponseDto>).response
}

private fun parseOrdersCancelUserSubscriptionResponse(reader: JsonReader): BaseBoolIntDto {
    val type =
            TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type
    return (GsonHolder.gson.fromJson(reader, type) as RootResponseDto<BaseBoolIntDto>).response
}

private fun parseOrdersConfirmOrderResponse(reader: JsonReader): BaseOkResponseDto {
    val type =
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type
    return (GsonHolder.gson.fromJson(reader, type) as RootResponseDto<BaseOkResponseDto>).response
}

/**
 * Decodes the same BaseOkResponseDto envelope as the confirmOrder parser above.
 */
private fun parseOrdersConfirmSubscriptionResponse(reader: JsonReader): BaseOkResponseDto {
    val type =
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type
    return (GsonHolder.gson.fromJson(reader, type) as RootResponseDto<BaseOkResponseDto>).response
}

private fun parseOrdersCreateOrderResponse(reader: JsonReader): OrdersAppOrderItemDto {
    val type =
            TypeToken.getParameterized(RootResponseDto::class.java,
            OrdersAppOrderItemDto::class.java).type
    return (GsonHolder.gson.fromJson(reader, type) as RootResponseDto<OrdersAppOrderItemDto>).response
}

/**
 * Builds the same parameterized type as parseOrdersResumeSubscriptionResponse, so both methods get
 * identically shaped results.
 */
private fun parseOrdersCreateSubscriptionResponse(reader: JsonReader): OrdersAppSubscriptionItemDto {
    val type =
            TypeToken.getParameterized(RootResponseDto::class.java,
            OrdersAppSubscriptionItemDto::class.java).type
    return (GsonHolder.gson.fromJson(reader, type) as RootResponseDto<OrdersAppSubscriptionItemDto>).response
}

private fun parseOrdersGetUserSubscriptionResponse(reader: JsonReader): OrdersSubscriptionDto {
    val type =
            TypeToken.getParameterized(RootResponseDto::class.java,
            OrdersSubscriptionDto::class.java).type
    return (GsonHolder.gson.fromJson(reader, type) as RootResponseDto<OrdersSubscriptionDto>).response
}

private fun parseOrdersResumeSubscriptionResponse(reader: JsonReader): OrdersAppSubscriptionItemDto {
    val type =
            TypeToken.getParameterized(RootResponseDto::class.java,
            OrdersAppSubscriptionItemDto::class.java).type
    return (GsonHolder.gson.fromJson(reader, type) as RootResponseDto<OrdersAppSubscriptionItemDto>).response
}
