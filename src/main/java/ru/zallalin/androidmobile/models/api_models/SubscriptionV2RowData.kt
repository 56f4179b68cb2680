/*
 * Holds the subscription list of a v2 response; the list may be null.
 */
package ru.zallalin.androidmobile.models.api_models

data class SubscriptionV2RowData(
    val subscriptions: List<SubscriptionV2InfoData>?
)
