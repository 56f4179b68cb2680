package ru.zallalin.androidmobile.data

/**
 * Outcome of reporting a store purchase to the server.
 */
enum class EnumBillingSignupDealStatus {
    DEAL_CREATED_OR_EXISTS,
    AUTH_EMAIL_NEEDED,
    EXPIRED_SUBSCRIPTION,
    BILLING_ERROR
}
