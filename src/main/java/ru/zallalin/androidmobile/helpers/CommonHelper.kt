package ru.zallalin.androidmobile.helpers

import android.text.Html
import android.text.Spanned
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.debugConfigHandler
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

    /** The legal text [resId] (an address with the language's place) in the language [isoCode], on the app's site. */
    fun getLicenseLocalizedUrl(resId: Int, isoCode: String): String =
        debugConfigHandler.URL_MAIN + appContext.getString(resId, isoCode)

    /** [html] as styled text, block elements on single line breaks. */
    fun toHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
}
