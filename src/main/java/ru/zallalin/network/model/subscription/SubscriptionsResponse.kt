package ru.zallalin.network.model.subscription

/** The answer of /v2/account/subscriptions: the account's subscriptions. */
data class SubscriptionsResponse(
    val data: Data?
) {
    data class Data(
        val subscriptions: List<SubscriptionData>?
    ) {
        /** The subscription that runs longest, or null when the account has none. */
        val actualSubscription: SubscriptionData?
            get() = subscriptions?.maxByOrNull { it.expiration ?: 0L }
    }
}
