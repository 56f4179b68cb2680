/*
 * Holds one subscription's id, currency, Google Play id and price, all nullable.
 */
package ru.zallalin.androidmobile.models.api_models

data class SubscriptionInfoData(
    val _id: String?,
    val currency: String?,
    val googleplay_id: String?,
    val price: Double?
)
