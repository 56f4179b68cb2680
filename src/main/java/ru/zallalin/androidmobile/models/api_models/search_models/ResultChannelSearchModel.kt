/*
 * Channel search response holding the result items, paging meta, original query, status and a
 * suggestion, all nullable.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

data class ResultChannelSearchModel(
    val items: List<ResultChannelSearchItem>?,
    val meta: Meta?,
    val original_query: String?,
    val status: String?,
    val suggestion: String?
)
