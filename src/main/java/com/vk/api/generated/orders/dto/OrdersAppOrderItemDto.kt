package com.vk.api.generated.orders.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto
import kotlinx.parcelize.Parcelize

/**
 * An order an app created for an item, and where it stands.
 */
@Parcelize
data class OrdersAppOrderItemDto(
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("item_id")
    val itemId: String,
    @SerializedName("status")
    val status: StatusDto,
    @SerializedName("name")
    val name: String,
    @SerializedName("images")
    val images: List<BaseImageDto>? = null,
    @SerializedName("balance")
    val balance: Int? = null,
    @SerializedName("price")
    val price: Int? = null,
    @SerializedName("is_auto_buy_enabled")
    val isAutoBuyEnabled: Boolean? = null,
    @SerializedName("is_auto_buy_checkbox_visible")
    val isAutoBuyCheckboxVisible: Boolean? = null,
    @SerializedName("is_auto_buy_checked")
    val isAutoBuyChecked: Boolean? = null,
    @SerializedName("confirm_hash")
    val confirmHash: String? = null
) : Parcelable {

    @Parcelize
    enum class StatusDto(val value: String) : Parcelable {
        @SerializedName("loaded")
        LOADED("loaded"),

        @SerializedName("waiting")
        WAITING("waiting"),

        @SerializedName("chargeable")
        CHARGEABLE("chargeable"),

        @SerializedName("cancelled")
        CANCELLED("cancelled")
    }
}
