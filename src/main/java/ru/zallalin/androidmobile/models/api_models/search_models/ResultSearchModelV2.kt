/*
 * Holds one page of general content search results, with a fixed weight of 1.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

import ru.zallalin.androidmobile.models.api_models.ContentItem

data class ResultSearchModelV2(
    val items: List<ContentItem?>?,
    val meta: Meta?,
    val original_query: String?,
    val status: String?,
    val suggestion: String?
) : AbstractResultSearchModel() {
    /**
     * Null list entries still count, and a null list counts as 0.
     */
    override fun getItemsTotalCount() = items?.size ?: 0

    override fun getWeight() = 1
}
