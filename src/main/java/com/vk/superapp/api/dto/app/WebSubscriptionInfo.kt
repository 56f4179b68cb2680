package com.vk.superapp.api.dto.app

import org.json.JSONObject

/**
 * A subscription created for an item, waiting for the user's confirmation.
 */
data class WebSubscriptionInfo(
    val orderId: Int,
    val itemId: String,
    val status: Status,
    val photo: WebPhoto,
    val name: String,
    val balance: Int,
    val price: Int,
    val trialDuration: Int,
    val isAutoBuyEnabled: Boolean,
    val isAutoBuyChecked: Boolean,
    val confirmHash: String?,
    val period: Int,
    val expireTime: Long,
    val description: String?
) {
    constructor(json: JSONObject) : this(
        orderId = json.getInt("order_id"),
        itemId = json.optString("item_id"),
        status = Status.fromString(json.optString("status")),
        photo = WebPhoto(WebImage.parse(json.optJSONArray("images"))),
        name = json.optString("name"),
        balance = json.optInt("balance"),
        price = json.optInt("price"),
        trialDuration = json.optInt("trial_duration"),
        isAutoBuyEnabled = json.optBoolean("is_auto_buy_enabled"),
        isAutoBuyChecked = json.optBoolean("is_auto_buy_checked", true),
        confirmHash = json.optString("confirm_hash").takeIf { it.isNotEmpty() },
        period = json.optInt("period"),
        expireTime = json.optLong("expire_time"),
        description = json.optString("description").takeIf { it.isNotEmpty() }
    )
}
