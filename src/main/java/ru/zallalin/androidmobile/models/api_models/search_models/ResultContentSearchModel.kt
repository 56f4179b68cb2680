/*
 * Wraps a content search response: nullable items, query, status, suggestion and meta.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

data class ResultContentSearchModel(
    val items: List<ResultContentSearchItem>?,
    val meta: Meta?,
    val originalQuery: String?,
    val status: String?,
    val suggestion: String?
)
