/*
 * Groups rated content items into one list, each holding a like flag.
 */
package ru.zallalin.androidmobile.models.api_models

data class RatedContentData(
    val items: List<RatedContentItem>
)
