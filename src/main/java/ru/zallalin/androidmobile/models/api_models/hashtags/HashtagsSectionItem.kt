/*
 * Pairs a nullable hashtag list with a count stored separately from it.
 */
package ru.zallalin.androidmobile.models.api_models.hashtags

class HashtagsSectionItem(
    val items: List<Hashtag>?,
    val items_total: Int
)
