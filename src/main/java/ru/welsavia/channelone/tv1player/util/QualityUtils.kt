/*
 * Stores the user's chosen video quality as a string in a private SharedPreferences file and reads
 * it back as a Quality. It also maps the player's VideoProperties list to Quality values for
 * display, with Auto always appended last.
 */
package ru.welsavia.channelone.tv1player.util

import android.content.Context
import android.content.SharedPreferences
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.VideoProperties

object QualityUtils {
    private const val SHARED_PREFERENCES_NAME: String = "quality_info"
    private const val KEY_QUALITY = "quality"

    /**
     * Also accepts "High", "Middle" and "Low". A missing key reads as "", and any unknown string
     * becomes Auto.
     */
    fun getFromSharedPreferences(context: Context): Quality {
        val value = getSharedPreferences(context).getString(KEY_QUALITY, "")
        return when (value) {
            "1080p", "High" -> Quality.q1080p
            "720p" -> Quality.q720p
            "480p", "Middle" -> Quality.q480p
            "360p", "Low" -> Quality.q360p
            "240p" -> Quality.q240p
            else -> Quality.Auto
        }
    }

    /**
     * Any other Quality, including Auto, is written as "Auto", which getFromSharedPreferences maps
     * back to Auto.
     */
    fun saveToSharedPreferences(context: Context, quality: Quality) {
        val value =
            when (quality) {
                Quality.q1080p -> "1080p"
                Quality.q720p -> "720p"
                Quality.q480p -> "480p"
                Quality.q360p -> "360p"
                Quality.q240p -> "240p"
                else -> "Auto"
            }
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        getSharedPreferences(context).edit().putString(KEY_QUALITY, value).apply()
    }

    private fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Функция маппинга списка [VideoProperties] (за основу берет height и width, но height и width могут меняться местами)
     * приходящего от ексопейера, для дальнейшего отображения юзеру в списке.
     */
    fun qualityMapper(properties: List<VideoProperties>): List<Quality> {
        // Produces one Quality per input, in input order. Duplicates are kept.
        return properties.map {
            val aspectRatio = AspectRatioUtil.getAspectRatio(it.height, it.width)

            // Each side is checked against the nominal heights, so 1920x1080 and 1080x1920 both
            // give q1080p. The first match wins, and any unmatched size gives q240p.
            if (aspectRatio >= 1.2 && aspectRatio <= 1.78) {
                when {
                    it.height == 1080 || it.width == 1080 -> Quality.q1080p
                    it.height == 720 || it.width == 720 -> Quality.q720p
                    it.height == 480 || it.width == 480 -> Quality.q480p
                    it.height == 360 || it.width == 360 -> Quality.q360p
                    else -> Quality.q240p
                }
            } else {
                // Outside that ratio range, smaller sizes map to the same labels. For example, a
                // side of 180 gives q720p.
                when {
                    it.height == 270 || it.width == 270 -> Quality.q1080p
                    it.height == 180 || it.width == 180 -> Quality.q720p
                    it.height == 120 || it.width == 120 -> Quality.q480p
                    it.height == 90 || it.width == 90 -> Quality.q360p
                    else -> Quality.q240p
                }
            }
        }.toMutableList().apply { add(Quality.Auto) }
    }
}
