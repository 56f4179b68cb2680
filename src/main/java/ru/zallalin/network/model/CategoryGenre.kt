package ru.zallalin.network.model

/** A category's page of content items (`/categories`), with the category's total; the genre's id (-1: all), title and alias name its menu entry. */
data class CategoryGenre(
    val items: List<ContentItem>?,
    val items_total: Int?,
    val id: Int = -1,
    val title: String? = null,
    val alias: String? = null,
)
