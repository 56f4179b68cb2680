/*
 * Holds one playable content entry together with details of the product it belongs to, and travels
 * between Android components as a Parcelable. Content fields carry playback timing markers, the
 * DRM and plain playlists and the duration. productType is derived from productCls rather than
 * stored.
 */
package ru.zallalin.androidmobile.data.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.models.api_models.ProductType

/**
 * Parcelize writes only the primary constructor properties, so productType is not written to the
 * parcel and is recomputed after unparcelling.
 */
@Parcelize
data class PlayerContentItem(
    val id: String?,
    val uid: String?,
    val ratingAge: String?,
    val cls: String?,
    val title: String?,
    val bumper_time: Long?,
    val entry_titles_time: Long?,
    val start_recap_time: Long?,
    val end_recap_time: Long?,
    val end_titles_time: Long?,
    val duration: Long?,
    val drmPlayList: PlaybackOptions.DrmPlaylist?,
    val playlist: String?,
    val productId: String?,
    val productRatingAge: String?,
    val productTitle: String?,
    val productCls: String?,
    val productRestrictions: List<String>?,
    val productAlias: String?,
    val productThumbnail: String?,
    val season: Int? = null,
    val episode: Int? = null,
) : Parcelable {
    /**
     * Recomputed on every read, so it always matches the current productCls, including null.
     */
    val productType: ProductType
        get() = ProductType.fromCls(productCls)
}
