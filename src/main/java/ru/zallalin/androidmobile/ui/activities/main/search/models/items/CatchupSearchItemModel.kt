package ru.zallalin.androidmobile.ui.activities.main.search.models.items

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.models.api_models.catchup.CatchupImages
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.api_models.catchup.main.MultiplexCategory

class CatchupSearchItemModel(
    id: String,
    title: String,
    val images: CatchupImages?,
    val ratingAge: String?,
    val category: MultiplexCategory?,
) : AbstractSearchItemModel(id, title) {
    private val poster: String?
        get() = images?.let {
            it.poster?.replace("http://", "https://")
        }

    private val frameWide: String?
        get() = images?.let {
            it.frame_wide?.replace("http://", "https://")
        }

    private val cover: String?
        get() = images?.let {
            it.cover?.replace("http://", "https://")
        }

    /**
     * Prefers cover, then poster, then wide frame; an empty string counts as missing, so an empty
     * cover with a set poster returns the poster.
     */
    fun getCorrectImageForSearch(): String? {
        if (!cover.isNullOrEmpty()) return cover
        if (!poster.isNullOrEmpty()) return poster
        return if (!frameWide.isNullOrEmpty()) frameWide else null
    }

    val catchupRatingAge: String
        get() = if (!ratingAge.isNullOrEmpty()) ratingAge
        else DEFAULT_RATING_AGE

    fun getTypeByCls(): ShowcaseItem.ShowcaseItemType {
        // Series only when the category is multiseries and its alias equals the series type; a
        // null category yields movie.
        return if (category?.is_multiseries == true && category.alias == DetailCatchupItem.Type.SERIES.type)
            ShowcaseItem.ShowcaseItemType.CatchupSeries
        else ShowcaseItem.ShowcaseItemType.CatchupMovie
    }

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"
    }
}
