/*
 * Holds one page of channel search results for the shared search base, with a fixed weight of 4.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem

data class ResultSearchModelChannelV2(
    val items: List<ChannelItem?>?,
    val meta: Meta?,
    val original_query: String?,
    val status: String?,
    val suggestion: String?
) : AbstractResultSearchModel() {
    /**
     * The count is the list length, null entries included, not a total taken from meta.
     */
    override fun getItemsTotalCount() = items?.size ?: 0

    override fun getWeight() = 4
}
