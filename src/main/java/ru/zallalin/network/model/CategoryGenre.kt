package ru.zallalin.network.model

/** A category's page of content items (`/categories`), with the category's total. */
data class CategoryGenre(
    val items: List<ContentItem>?,
    val items_total: Int?,
)
