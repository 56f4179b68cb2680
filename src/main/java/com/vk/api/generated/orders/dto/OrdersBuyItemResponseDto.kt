package com.vk.api.generated.orders.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The order a purchase made, and where it stands.
 */
@Parcelize
data class OrdersBuyItemResponseDto(
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("status")
    val status: StatusDto
) : Parcelable {

    @Parcelize
    enum class StatusDto(val value: String) : Parcelable {
        @SerializedName("charged")
        CHARGED("charged"),

        @SerializedName("waiting")
        WAITING("waiting"),

        @SerializedName("cancelled")
        CANCELLED("cancelled")
    }
}
