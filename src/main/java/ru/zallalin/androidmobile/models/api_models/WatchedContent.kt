/*
 * Records a content item's watch progress with a modified timestamp string in
 * yyyy-MM-dd'T'HH:mm:ss form. The two-argument constructor stamps the current time and zero
 * progress. setContentProgress later replaces both values together, and getModifiedDate parses the
 * string back into a Date.
 */
package ru.zallalin.androidmobile.models.api_models

import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class WatchedContent(
    val content_uid: String?,
    val product_id: String?,
    var modified: String?,
    var progress: Int?) {

    // parses modified in format yyyy-MM-dd'T'HH:mm:ss, null if it is missing or can't be parsed
    fun getModifiedDate(): Date? {
        val sdf = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
        try {
            // A null modified becomes an empty string, which parse rejects with ParseException, so
            // the method returns null.
            return sdf.parse(modified ?: "")
        } catch (e: ParseException) {
        }
        return null
    }

    fun setContentProgress(modified: String?, progress: Int?) {
        this.modified = modified
        this.progress = progress
    }

    constructor(content_uid: String?, product_id: String?) : this(content_uid, product_id, buildModifiedDateFromTS(), 0)

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

        // formats the current time as yyyy-MM-dd'T'HH:mm:ss
        private fun buildModifiedDateFromTS(): String {
            val timestamp = System.currentTimeMillis()
            val calendar = Calendar.getInstance(Locale("ru", "RU"))
            calendar.timeInMillis = timestamp
            return DateFormat.format(DATE_FORMAT, calendar).toString()
        }
    }
}
