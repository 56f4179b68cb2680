/*
 * Maps the player's video quality values onto a fixed set of display entries, each with a pixel
 * height, a title string, an optional icon and short labels. The companion finds an entry in one
 * of three ways: from a player Quality, from a stored label, or from a measured frame height. The
 * height lookup depends on the entries being declared from tallest to shortest.
 */
package ru.zallalin.androidmobile.ui.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.zallalin.androidmobile.R

enum class VideoTrackItem(
    val height: Int,
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int?,
    val subtitle: String,
    val label: String
) {
    ULTRA_HD(
        height = 2160,
        titleResId = R.string.player_video_quality_2160,
        iconResId = R.drawable.ic_player_channel_quality_4k,
        subtitle = "4K",
        label = "4K"
    ),
    FULL_HD(
        height = 1080,
        titleResId = R.string.player_video_quality_1080,
        iconResId = R.drawable.ic_player_channel_quality_fhd,
        subtitle = "FHD",
        label = "Full HD"
    ),
    HD(
        height = 720,
        titleResId = R.string.player_video_quality_720,
        iconResId = R.drawable.ic_player_channel_quality_hd,
        subtitle = "HD",
        label = "HD"
    ),
    SD(
        height = 480,
        titleResId = R.string.player_video_quality_480,
        iconResId = R.drawable.ic_player_channel_quality_sd,
        subtitle = "SD",
        label = "SD"
    ),
    AUTO(
        height = 1,
        titleResId = R.string.player_track_name_auto,
        iconResId = R.drawable.ic_player_channel_quality_auto,
        subtitle = "AUTO",
        label = "AUTO"
    ),
    UNKNOWN(
        height = 0,
        titleResId = R.string.player_track_name_unknown,
        iconResId = null,
        subtitle = "",
        label = ""
    );

    companion object {
        /**
         * Named levels and pixel levels collapse onto the same entries: High and q1080p both give
         * FULL_HD, and q360p and q240p both give SD. No Quality yields ULTRA_HD or UNKNOWN.
         */
        fun getItemByValvoroQuality(quality: Quality): VideoTrackItem {
            return when (quality) {
                Quality.Auto -> AUTO
                Quality.High -> FULL_HD
                Quality.Middle -> HD
                Quality.Low -> SD
                Quality.q1080p -> FULL_HD
                Quality.q720p -> HD
                Quality.q480p, Quality.q360p, Quality.q240p -> SD
            }
        }

        /**
         * A null label returns null. Otherwise the match is exact and case-sensitive, and a label
         * with no match also returns null.
         */
        fun getItemByLabel(label: String?): VideoTrackItem? {
            label ?: return null
            return values().firstOrNull { it.label == label }
        }

        @Suppress("MagicNumber")
        fun getItemByHeight(height: Int): VideoTrackItem {
            // small tolerance so a height slightly below a standard value still maps to it
            val newHeight = height + 10
            // Returns the first entry, in declaration order, whose height is below the adjusted
            // value. For example, 1075 becomes 1085 and gives FULL_HD, 2160 gives ULTRA_HD, and
            // 360 becomes 370, falls below SD and gives AUTO.
            values().forEach { item ->
                if (newHeight > item.height) return item
            }
            return UNKNOWN
        }
    }
}
