/*
 * Extension functions that derive display values from a ContentItem. For a SERIES item they read
 * the item's child items, and the children's own items. For any other item they read its own
 * fields.
 */
package ru.zallalin.androidmobile.helpers

import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType

object ContentHelper {

    fun ContentItem.getStartEndYears(): Pair<String?, String?> {
        // For a series with at least one child, the years come from the first and last child.
        // Otherwise, including a series with null or empty items, both values are the item's own
        // year.
        return if (this.productType == ProductType.SERIES && this.items?.isNotEmpty() == true) {
            val startYear = this.items.first().year
            val endYear = this.items.last().year
            Pair(startYear, endYear)
        } else {
            Pair(this.year, this.year)
        }
    }

    fun ContentItem.getSeasonsCount(): Int {
        return getSeasonsAvailableCount()
    }

    fun ContentItem.getContentDuration(): Long {
        val contentDuration = if (this.productType == ProductType.SERIES) {
            val firstEpisodeDuration: Long? = items?.getOrNull(0)?.items?.getOrNull(0)?.duration
            val thirdEpisodeDuration: Long? = items?.getOrNull(0)?.items?.getOrNull(2)?.duration
            // The third grandchild's duration is used when it is positive. If it is null or 0, the
            // first grandchild's duration is used instead, and that may also be null.
            if (thirdEpisodeDuration != null && thirdEpisodeDuration > 0) thirdEpisodeDuration else firstEpisodeDuration
        } else {
            this.duration
        }

        // A missing duration becomes 0, so callers never get null.
        return contentDuration?:0
    }
}
