/*
 * Holds the list of popular query strings, which may be absent entirely.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

data class PopularQueriesModel(
    val popular_queries: List<String>?
)
