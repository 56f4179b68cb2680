package ru.zallalin.network.model.subscription

/** The account's subscriptions and payment methods, each null when its request failed. */
data class SubscriptionsFullData(
    val subscriptionsData: SubscriptionsResponse?,
    val paymentMethods: List<AccountPaymentData>?
)
