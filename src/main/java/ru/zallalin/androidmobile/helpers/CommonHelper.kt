package ru.zallalin.androidmobile.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.network.model.ContentItem

/**
 * The TV variant's shared helpers: the API key its links carry, time formatting and the minutes
 * a card shows.
 */
object CommonHelper {

    const val apiKey = "YOUR_API_KEY"

    /** [time] (ms) as hours and minutes, in the language of [localeCode] or the device's. */
    fun getTimeString(time: Long, localeCode: String? = null): String =
        SimpleDateFormat("HH:mm", localeCode?.let { Locale(it) } ?: Locale.getDefault()).format(Date(time))

    /** [timeMs] (ms) in whole minutes, rounded up. */
    fun getDurationAsMinutes(timeMs: Long): Int = ceil(timeMs / 60000f).toInt()

    /** The minutes left of a started item, as the continue-watching cards label them. */
    fun getCWElapsedMinutes(item: ContentItem): String? = getCWElapsedMinutes(item.duration, item.getProgress())

    fun getCWElapsedMinutes(item: ShowcaseItem): String? = getCWElapsedMinutes(item.duration, item.progress)

    private fun getCWElapsedMinutes(duration: Long?, progress: Int?): String? {
        if (duration == null || duration <= 0) return null
        val left = duration * (100 - (progress ?: 0).coerceIn(0, 100)) / 100
        return localizationHelper.getString(R.string.cw_left_minutes_label, getDurationAsMinutes(left))
    }

    /** [url] with the https scheme: a scheme-less (//host) or http address gets it. */
    fun addHttps(url: String?): String = when {
        url == null -> ""
        url.startsWith("//") -> "https:$url"
        else -> url.replace("http://", "https://")
    }
}
