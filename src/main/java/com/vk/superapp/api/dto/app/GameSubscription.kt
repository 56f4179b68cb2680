package com.vk.superapp.api.dto.app

/**
 * A user's subscription in a game or mini app.
 */
data class GameSubscription(
    val id: Int,
    val itemId: String,
    val status: String,
    val price: Int,
    val period: Int,
    val createTime: Int,
    val updateTime: Int,
    val periodStartTime: Int,
    val photoUrl: String,
    val title: String,
    val applicationName: String,
    val expireTime: Long,
    val trialExpireTime: Long,
    val appId: Int,
    val isCancelled: Boolean,
    val isGame: Boolean
) {
    val iconUrl: String get() = photoUrl
}
