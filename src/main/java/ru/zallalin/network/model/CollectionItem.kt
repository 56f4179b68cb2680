package ru.zallalin.network.model

/** A collection: its card's pictures and texts, and the content it holds. */
data class CollectionItem(
    val _id: String?,
    val uid: String?,
    val alias: String?,
    val url: String?,
    val title: String?,
    val subtitle: String?,
    val quote: String?,
    val description: String?,
    val rating_age: String?,
    val rating_start: String?,
    val genres: List<Genre>?,
    val background: Packshot?,
    val background_3: Packshot?,
    val logotype: Packshot?,
    val items: List<ContentItem>?,
    val tags: List<String>?,
    val weight: Int?,
)
