package ru.zallalin.androidmobile.helpers

import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType

object ContentHelper {

    fun ContentItem.getStartEndYears(): Pair<String?, String?> {
        // A series with no items falls back to its own year for both ends.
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
            // The third episode's duration wins when it is positive, otherwise the first; when
            // either is missing the other is used, or 0.
            val duration: Long? = items?.getOrNull(0)?.items?.getOrNull(0)?.duration
            val duration2: Long? = items?.getOrNull(0)?.items?.getOrNull(2)?.duration
            if (duration2 != null && duration2 > 0) duration2 else duration
        } else {
            this.duration
        }

        // A missing duration becomes 0, so callers never see null.
        return contentDuration?:0
    }
}
