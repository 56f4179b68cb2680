/*
 * Paging metadata of a search response: item count, limit and offset, each nullable.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

data class Meta(
    val items_count: Int?,
    val items_limit: Int?,
    val items_offset: Int?
)
