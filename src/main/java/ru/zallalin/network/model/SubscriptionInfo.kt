package ru.zallalin.network.model

/**
 * A subscription of the account as the TV library's sign-in answer lists it; AuthData picks the
 * one that runs longest.
 */
data class SubscriptionInfo(
    val expiration: Long,
)
