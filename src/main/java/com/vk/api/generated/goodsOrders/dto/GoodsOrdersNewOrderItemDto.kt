package com.vk.api.generated.goodsOrders.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GoodsOrdersNewOrderItemDto(
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("status")
    val status: String? = null
) : Parcelable
