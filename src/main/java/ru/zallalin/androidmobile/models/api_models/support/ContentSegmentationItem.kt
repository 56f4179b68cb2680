/*
 * Holds a segment of content items with their total and alias.
 */
package ru.zallalin.androidmobile.models.api_models.support

import ru.zallalin.androidmobile.models.api_models.ContentItem

data class ContentSegmentationItem(
    val items: List<ContentItem>?,
    val items_total: Int?,
    val alias:String?
)
