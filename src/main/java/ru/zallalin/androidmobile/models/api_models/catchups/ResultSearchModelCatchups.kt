/*
 * Holds one page of catchup search results and reports two values to the shared search base: a
 * total count and a fixed weight of 2.
 */
package ru.zallalin.androidmobile.models.api_models.catchups

import ru.zallalin.androidmobile.models.api_models.search_models.AbstractResultSearchModel
import ru.zallalin.androidmobile.models.api_models.search_models.Meta

data class ResultSearchModelCatchups(
    val items: List<SearchStreamItem>?,
    val meta: Meta?,
    val original_query: String?,
    val status: String?,
    val suggestion: String?
) : AbstractResultSearchModel() {
    /**
     * The count comes from meta rather than the list size, and is 0 when meta is absent.
     */
    override fun getItemsTotalCount() = meta?.items_count ?: 0
    override fun getWeight() = 2
}
