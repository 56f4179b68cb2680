package ru.zallalin.network.model.search

import ru.zallalin.network.model.ContentItem

/**
 * The answer of a content search (v2/search): the items found.
 */
data class SearchRowData(
    val items: List<ContentItem>?,
)
