package ru.zallalin.network.model

/** A row of content items (a selection, a category's or a search's page). */
data class ContentRowItem(
    val title: String?,
    val alias: String?,
    val url: String?,
    val items: List<ContentItem>?,
    val items_total: Int?,
)
