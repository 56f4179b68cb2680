package com.vk.api.generated.goodsOrders.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GoodsOrdersOrderItemDto(
    @SerializedName("order_id")
    val orderId: Int? = null,
    @SerializedName("order_status")
    val orderStatus: Int? = null,
    @SerializedName("payment_status")
    val paymentStatus: Int? = null
) : Parcelable
