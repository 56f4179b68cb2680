package ru.zallalin.androidmobile.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The TV variant's shared helpers: the API key its links carry and time formatting.
 */
object CommonHelper {

    const val apiKey = "YOUR_API_KEY"

    /** [time] (ms) as hours and minutes, in the language of [localeCode] or the device's. */
    fun getTimeString(time: Long, localeCode: String? = null): String =
        SimpleDateFormat("HH:mm", localeCode?.let { Locale(it) } ?: Locale.getDefault()).format(Date(time))
}
