/*
 * Pairs a nullable list of content items with an integer total count.
 */
package ru.zallalin.androidmobile.models.api_models

data class TrendingLineContentResponse(
    val items: List<ContentItem>?,
    val items_total: Int)
