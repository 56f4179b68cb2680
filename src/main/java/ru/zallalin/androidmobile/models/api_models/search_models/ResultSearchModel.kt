/*
 * Holds a search response whose fields may all be null.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

import ru.zallalin.androidmobile.models.api_models.ContentItem

data class ResultSearchModel(
    val items: List<ContentItem>?,
    val items_total: Int?,
    val next:String?,
    val search_status:String?,
    val title: String?,)
{
    /**
     * A missing items_total reads as 0, so callers never get null.
     */
    val itemsTotalCount: Int
        get() = items_total ?: 0
}
