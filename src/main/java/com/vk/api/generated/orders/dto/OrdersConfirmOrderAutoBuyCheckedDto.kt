package com.vk.api.generated.orders.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class OrdersConfirmOrderAutoBuyCheckedDto(
    val value: Int
) : Parcelable {
    @SerializedName("0")
    UNCHECKED(0),

    @SerializedName("1")
    CHECKED(1),

    @SerializedName("2")
    DISABLED(2);
}
