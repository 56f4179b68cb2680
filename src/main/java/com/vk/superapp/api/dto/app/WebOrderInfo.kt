package com.vk.superapp.api.dto.app

/**
 * An order waiting for the user's confirmation: the item, its price and the user's balance.
 */
data class WebOrderInfo(
    val orderId: Int,
    val itemId: String,
    val status: Status,
    val photo: WebPhoto,
    val name: String,
    val balance: Int,
    val price: Int,
    val isAutoBuyEnabled: Boolean,
    val isAutoBuyCheckboxVisible: Boolean,
    val isAutoBuyChecked: Boolean,
    val confirmHash: String?
)
