/*
 * Maps video heights, labels, subtitles and player Quality values onto fixed quality tiers. Each
 * tier carries a pixel height, title and icon resources, and two short strings. Lookups by label
 * and by height search only the four download tiers from ULTRA_HD down to SD, while the subtitle
 * lookup scans every constant. UNKNOWN is what heights below the SD threshold and automatic
 * quality resolve to.
 */
package ru.zallalin.androidmobile.data.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.zallalin.androidmobile.R

enum class VideoTrackItem(
    val height: Int, @StringRes val titleResId: Int, @DrawableRes val iconResId: Int?, val subtitle: String, val label: String
) {
    ULTRA_HD(
        height = 2160,
        titleResId = R.string.player_video_quality_2160,
        iconResId = R.drawable.ic_quality_4k,
        subtitle = "4K",
        label = "4K"
    ),
    FULL_HD(
        height = 1080,
        titleResId = R.string.player_video_quality_1080,
        iconResId = R.drawable.ic_quality_fhd,
        subtitle = "FHD",
        label = "Full HD"
    ),
    HD(
        height = 720,
        titleResId = R.string.player_video_quality_720,
        iconResId = R.drawable.ic_quality_hd,
        subtitle = "HD",
        label = "HD"
    ),
    SD(
        height = 480,
        titleResId = R.string.player_video_quality_480,
        iconResId = R.drawable.ic_quality_sd,
        subtitle = "SD",
        label = "SD"
    ),
    MQ(
        height = 360,
        titleResId = R.string.player_video_quality_360,
        iconResId = R.drawable.ic_quality_sd,
        subtitle = "MQ",
        label = "MQ"
    ),
    LQ(
        height = 240,
        titleResId = R.string.player_video_quality_240,
        iconResId = R.drawable.ic_quality_ld,
        subtitle = "LQ",
        label = "LQ"
    ),
    /**
     * Fallback tier with zero height; it is the only constant whose iconResId is null.
     */
    UNKNOWN(height = 0, titleResId = R.string.player_track_name_unknown, iconResId = null, subtitle = "", label = "");

    companion object {
        /**
         * Kept in descending height order, which getItemByHeight relies on to return the highest
         * matching tier.
         */
        fun getAvailableDownloadQualities() = listOf<VideoTrackItem>(ULTRA_HD, FULL_HD, HD, SD)
        fun getAvailableDownloadQualitiesForDownload() = listOf<VideoTrackItem>(FULL_HD, HD, SD)

        fun getItemBySubtitle(subtitle: String?): VideoTrackItem? {
            return if (subtitle == null) {
                null
            } else {
                entries.firstOrNull {
                    it.subtitle == subtitle
                }
            }
        }

        /**
         * The when has no else branch, so adding a Quality constant stops this from compiling
         * until it is mapped here.
         */
        fun getItemByValvoroQuality(quality: Quality): VideoTrackItem = when (quality) {
            Quality.Auto  -> UNKNOWN
            Quality.q240p -> LQ
            Quality.q360p -> MQ
            Quality.q480p -> SD
            Quality.q720p -> HD
            Quality.q1080p -> FULL_HD
        }

        /**
         * Searches only the four download tiers, so MQ, LQ or any unmatched label gives null.
         */
        fun getItemByLabel(label: String?): VideoTrackItem? {
            if (label == null){
                return null
            }

            val items = getAvailableDownloadQualities()

            for (item in items) {
                if (item.label == label){
                    return item
                }
            }

            return null
        }

        fun getItemByHeight(height: Int): VideoTrackItem {

            val items = getAvailableDownloadQualities()

            for (item in items) {
                // The first tier whose height is below height + 10 wins. 1072 gives FULL_HD, and
                // 2150 also gives FULL_HD because 2160 is not below 2160. Anything up to 470 falls
                // through to UNKNOWN, so MQ and LQ are never returned.
                if (height + 10 > item.height) {
                    return item
                }
            }

            return UNKNOWN
        }

    }
}
