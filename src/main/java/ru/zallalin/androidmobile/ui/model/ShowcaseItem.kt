/*
 * A Parcelable card model for a single showcase entry. The primary constructor uses the snake_case
 * property names, and @Parcelize writes and reads those properties. The secondary constructor
 * takes the same values with camelCase names, maps them in order and always passes null for
 * channel_id. isPreview and productType are computed from the stored fields. ShowcaseItemType
 * turns a numeric id into a card kind.
 */
package ru.zallalin.androidmobile.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.network.model.Badge
import ru.zallalin.network.model.ContentCountry
import ru.zallalin.network.model.ProductType
import ru.zallalin.network.model.ShowcaseGenre

/**
 * Only primary-constructor properties go into the parcel. The var fields verticalImage, feature
 * and totalCount can change after construction and are written with whatever values they hold at
 * that time.
 */
@Parcelize
open class ShowcaseItem(
    val uid: String?,
    val id: String?,
    val alias: String?,
    val url: String?,
    val type: ShowcaseItemType,
    val image: String?,
    val background: String?,
    val badges: List<Badge>?,
    val logo: String?,
    val title: String?,
    val quote: String?,
    val subtitle: String?,
    val description: String?,
    val progress: Int?,
    val productId: String?,
    val playback_options: String?,
    val rating_age: String?,
    val rating_start: String?,
    val year: String?,
    val genres: List<ShowcaseGenre>?,
    val duration: Long?,
    var verticalImage: String? = null,
    val _cls: String? = null,
    var feature: Boolean? = false,
    var totalCount: Int? = null,
    val channel_id: String? = null,
    val origin_countries: List<ContentCountry>? = null,
    val seasons_count: Int? = null,
    val is_preview: Boolean? = null
) : Parcelable {

    /** The form the item's builders (ShowcaseItemKt) call: the card's id first, then the content's. */
    constructor(
        id: String?, contentId: String?, contentAlias: String?, url: String?, type: ShowcaseItemType,
        image: String?, background: String?, badges: List<Badge>?, logoUrl: String?, title: String?,
        quote: String?, subtitle: String?, description: String?, progress: Int?, productId: String?,
        andPlayBackOptions: String?, ratingAge: String?, ratingStart: String?, year: String?,
        genres: List<ShowcaseGenre>?, duration: Long?, imageVertical: String? = null, cls: String? = null,
        productBadgeFeature: Boolean? = false, remainsTimeInSeconds: Int? = null,
        countries: List<ContentCountry>? = null, seasonsCount: Int? = null, isPreview: Boolean? = null,
    ) : this(
        id, contentId, contentAlias, url, type, image, background, badges, logoUrl, title, quote, subtitle,
        description, progress, productId, andPlayBackOptions, ratingAge, ratingStart, year, genres, duration,
        imageVertical, cls, productBadgeFeature, remainsTimeInSeconds, null, countries, seasonsCount, isPreview
    )

    /**
     * A missing is_preview counts as false, so callers always get a non-null flag.
     */
    val isPreview: Boolean
        get() = is_preview ?: false

    /**
     * This is recomputed from _cls on every read and is not stored, so it is rebuilt after
     * unparcelling rather than carried in the parcel.
     */
    val productType: ProductType
        get() = ProductType.fromCls(_cls)

    /**
     * These ids start at 1, while RowData.RowType ids start at 0, so the two numberings are not
     * interchangeable.
     */
    enum class ShowcaseItemType(val id: Int) {
        Product(1),
        Collection(2),
        ContinueWatching(3),
        TV(4),
        Hashtag(5),
        Catchup(6),
        Trending(7),
        Unknown(8);

        companion object {
            /**
             * Ids 1 to 7 map to their own constants. Every other value, including 0, negatives and
             * 8, falls to else, so Unknown's own id still round-trips. For example, fromId(7)
             * gives Trending and fromId(9) gives Unknown.
             */
            fun fromId(id: Int): ShowcaseItemType {
                return when (id) {
                    1 -> Product
                    2 -> Collection
                    3 -> ContinueWatching
                    4 -> TV
                    5 -> Hashtag
                    6 -> Catchup
                    7 -> Trending
                    else -> Unknown
                }
            }
        }
    }
}
