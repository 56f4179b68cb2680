/*
 * Works out the bitrate and resolution limits for playback and picks one video variant for a
 * requested quality. The setters store the caps, getMaxBitrate and getMaxResolution report the
 * limits in force, and select passes the variants through filterByRules before matching a quality.
 * Turning auto capping off lifts the resolution limit, drops the auto bitrate cap and skips the
 * width and force-bitrate filters in select.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.VideoProperties

class QualityRules {

    private var isAutoCappingEnabled = true

    private var maxBitrateForAutoQuality = Int.MAX_VALUE
    private var aestheteCappingBitrate: Int? = null
    private var forceCappingBitrate: Int? = null

    private var autoCappingMaxResolution = Resolution(height = Int.MAX_VALUE, width = Int.MAX_VALUE)

    fun setAutoCappingIsEnabled(isEnabled: Boolean) {
        isAutoCappingEnabled = isEnabled
    }

    fun setMaxBitrateForAutoQuality(maxBitrate: Int) {
        maxBitrateForAutoQuality = maxBitrate
    }

    fun setMaxResolution(height: Int, width: Int) {
        autoCappingMaxResolution = Resolution(height, width)
    }

    fun getMaxResolution(): Resolution {
        return if (!isAutoCappingEnabled) {
            Resolution(height = Int.MAX_VALUE, width = Int.MAX_VALUE)
        } else {
            autoCappingMaxResolution
        }
    }

    fun setForceCappingBitrate(bitrate: Int?) {
        forceCappingBitrate = bitrate
    }

    fun setAestheteCappingBitrate(bitrate: Int?) {
        aestheteCappingBitrate = bitrate
    }

    /**
     * The force cap wins, then the aesthete cap, then the auto cap, which counts only while auto
     * capping is on; e.g. force null and aesthete 2000 give 2000 even when the auto cap is 1500.
     */
    fun getMaxBitrate(): Int {
        return forceCappingBitrate
            .takeIf { it != null }
            ?: aestheteCappingBitrate.takeIf { it != null }
            ?: if (isAutoCappingEnabled) {
                maxBitrateForAutoQuality
            } else {
                Int.MAX_VALUE
            }
    }

    /**
     * A variant matches when either its height or its width equals the target, and the first match
     * wins; with auto capping on, the list is sorted so that match has the highest bitrate.
     * Qualities outside the five listed give null.
     */
    fun select(quality: Quality, videoProps: List<VideoProperties?>?): VideoProperties? {
        val list = videoProps.filterByRules()
        if (list.isNullOrEmpty()) {
            return null
        }

        return if (quality == Quality.q1080p) {
            list.firstOrNull { it.height == 1080 || it.width == 1080 }
        } else if (quality == Quality.q720p) {
            list.firstOrNull { it.height == 720 || it.width == 720 }
        } else if (quality == Quality.q480p) {
            list.firstOrNull { it.height == 480 || it.width == 480 }
        } else if (quality == Quality.q360p) {
            list.firstOrNull { it.height == 360 || it.width == 360 }
        } else if (quality == Quality.q240p) {
            list.firstOrNull { it.height == 240 || it.width == 240 }
        } else null
    }

    /**
     * Only width is compared with the resolution cap, and only the force cap limits bitrate here,
     * not the aesthete cap; with auto capping off, nulls are dropped and the input order is kept.
     */
    private fun List<VideoProperties?>?.filterByRules(): List<VideoProperties> {
        if (this == null) return emptyList()
        if (isAutoCappingEnabled) {
            return this.asSequence()
                .filterNotNull()
                .filter { it.width <= autoCappingMaxResolution.width }
                .filter { forceCappingBitrate == null || it.bitrate <= forceCappingBitrate!! }
                .sortedByDescending { it.bitrate }
                .toList()
        }
        return this.filterNotNull()
    }

    data class Resolution(val height: Int, val width: Int)
}
