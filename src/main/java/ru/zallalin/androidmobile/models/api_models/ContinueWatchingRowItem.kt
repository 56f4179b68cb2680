/*
 * Groups a titled, aliased row of continue-watching entries; the list may be null.
 */
package ru.zallalin.androidmobile.models.api_models

data class ContinueWatchingRowItem(
    val items: List<ContinueWatchingDataItem>?,
    val title: String?,
    val alias: String?
)
