/*
 * Wraps a v2 subscription response; its data field may be null.
 */
package ru.zallalin.androidmobile.models.api_models

data class SubscriptionV2Data(
    val data: SubscriptionV2RowData?
)
