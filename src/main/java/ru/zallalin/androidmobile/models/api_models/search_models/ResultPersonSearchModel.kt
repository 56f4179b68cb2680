/*
 * Person search response; unlike the content model, its query field is spelled original_query.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

data class ResultPersonSearchModel(
    val items: List<ResultPersonSearchItem>?,
    val original_query: String?,
    val status: String?,
    val suggestion: String?,
    val meta: Meta?
)
