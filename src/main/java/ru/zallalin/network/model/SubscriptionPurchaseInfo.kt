package ru.zallalin.network.model

/**
 * A subscription on sale (/billing/subscriptions): the path of its payment form on the API host.
 */
data class SubscriptionPurchaseInfo(
    val url: String?,
)
