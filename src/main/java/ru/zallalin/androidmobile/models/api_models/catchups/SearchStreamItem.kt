/*
 * Describes one catchup search hit and derives display values from its raw fields: an https image
 * chosen by priority, an age rating with a fallback, and a showcase type picked from its category.
 */
package ru.zallalin.androidmobile.models.api_models.catchups

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.models.api_models.catchup.CatchupImages
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.api_models.catchup.main.MultiplexCategory

data class SearchStreamItem(
    val id: String?,
    val channels: List<Channel>?,
    val genres: List<Genre>?,
    private val images: CatchupImages?,
    val rating_age: String?,
    val title: String?,
    val url: String?,
    val category: MultiplexCategory?
) {
    private val poster get() = images?.poster?.replace("http://", "https://")

    private val frameWide get() = images?.frame_wide?.replace("http://", "https://")

    private val cover get() = images?.cover?.replace("http://", "https://")

    /**
     * Empty strings count as missing, so an empty cover with a set poster yields the poster, and
     * all three empty yields null.
     */
    val correctImageForSearch: String?
        get() = when {
            // приоритет cover, если есть
            !cover.isNullOrEmpty() -> cover
            // иначе постер, если есть
            !poster.isNullOrEmpty() -> poster
            // и если есть, то фрейм-вайд
            !frameWide.isNullOrEmpty() -> frameWide
            // ну и тут по всем правилам ничего нет
            else -> null
        }

    /**
     * Both null and empty rating_age give the default.
     */
    val ratingAge get() = if (rating_age.isNullOrEmpty()) DEFAULT_RATING_AGE else rating_age

    /**
     * Series needs both the multi-series flag and an alias equal to the series type string;
     * anything else, including a null category, gives movie.
     */
    fun getTypeByCls() =
        if (
            (category?.is_multiseries == true) &&
            (category.alias == DetailCatchupItem.Type.SERIES.type)
        ) {
            ShowcaseItem.ShowcaseItemType.CatchupSeries
        } else
            ShowcaseItem.ShowcaseItemType.CatchupMovie

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"
    }
}
