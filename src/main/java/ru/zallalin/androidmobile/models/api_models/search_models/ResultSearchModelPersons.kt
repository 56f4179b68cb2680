/*
 * Holds one page of person search results, with a fixed weight of 3.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

data class ResultSearchModelPersons(
    val items: List<SearchModelPerson>?,
    val original_query: String?,
    val status: String?,
    val suggestion: String?,
    val meta: Meta?
) : AbstractResultSearchModel() {
    /**
     * The count is the list size, or 0 when items is null.
     */
    override fun getItemsTotalCount() = items?.size ?: 0

    override fun getWeight() = 3
}
