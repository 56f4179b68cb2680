/*
 * Wraps one playable item and converts it into an ExoPlayer MediaItem with a URI, a MIME type,
 * optional Widevine DRM, and metadata. The metadata carries the title, subtitle and artwork plus a
 * Bundle of extras. playerContentItem is set after construction and supplies the product id, type,
 * season and episode for those extras.
 */
package ru.zallalin.androidmobile.ui.activities.player.utils

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.util.MimeTypes
import ru.zallalin.androidmobile.data.player.PlayerContentItem

data class MediaContentItem(
    val title: String?,
    val subtitle: String?,
    val contentId: String?,
    val url: String?,
    val mimeType: String?,
    val drmUrl: String?,
    val startPosition: Long,
    val thumbnail: String?,
    val isLive: Boolean
) {
    /**
     * Declared in the class body, so data-class equals, hashCode and copy ignore it.
     */
    var playerContentItem: PlayerContentItem? = null

    companion object {
        const val EXTRA_CONTENT_ID = "EXTRA_CONTENT_ID"
        const val EXTRA_SEASON_NUMBER = "EXTRA_SEASON_NUMBER"
        const val EXTRA_EPISODE_NUMBER = "EXTRA_EPISODE_NUMBER"
        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val EXTRA_IS_LIVE = "EXTRA_IS_LIVE"
    }

    fun toMediaItem(): MediaItem {
        val builder = MediaItem.Builder()
        // A null id or URL becomes an empty string rather than failing the build.
        builder.setMediaId(contentId ?: "")
        builder.setUri(url ?: "")
        // Without a MIME type the item is treated as HLS.
        builder.setMimeType(this.mimeType ?: MimeTypes.APPLICATION_M3U8)

        // DRM is configured only when drmUrl is non-null, and the URL becomes the Widevine license
        // URI.
        this.drmUrl?.let {
            builder.setDrmConfiguration(
                MediaItem.DrmConfiguration.Builder(
                    C.WIDEVINE_UUID).setLicenseUri(it).build()
            )
        }

        // Both null and empty thumbnails give no artwork URI.
        val thumbnail =
            if (!this.thumbnail.isNullOrEmpty())
                Uri.parse(this.thumbnail) else null

        val metadata = MediaMetadata.Builder().setTitle(title)
            .setExtras(getExtras())
            .setSubtitle(subtitle)
            .setArtworkUri(thumbnail).build()

        builder.setMediaMetadata(metadata)
        return builder.build()
    }

    private fun getExtras(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean(EXTRA_IS_LIVE, this.isLive)
        // This key stores playerContentItem's productId, not contentId; if playerContentItem is
        // null, the value is null.
        bundle.putString(EXTRA_CONTENT_ID, this.playerContentItem?.productId)
        bundle.putSerializable(EXTRA_TYPE, this.playerContentItem?.productType)
        // Season and episode are written only when present, so readers must treat these keys as
        // optional.
        this.playerContentItem?.season?.let {
            bundle.putInt(EXTRA_SEASON_NUMBER, it)
        }
        this.playerContentItem?.episode?.let {
            bundle.putInt(EXTRA_EPISODE_NUMBER, it)
        }
        return bundle
    }
}
