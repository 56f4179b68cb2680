/*
 * Represents a calendar date with a one-based month, where -1 marks an unknown part. It parses and
 * prints a dot-separated day.month.year string. It converts to Calendar, Date, milliseconds or
 * seconds through a local Calendar, and it builds a long form that uses month names from
 * resources.
 */
package com.vk.auth.entername

import android.content.Context
import android.os.Parcelable
import com.vk.auth.common.R as vk_auth_R
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleDate(val dayOfMonth: Int, val month: Int, val year: Int) : Parcelable {

    companion object {
        const val DEFAULT_VALUE = -1
        const val DATE_FORMAT = "dd.mm.yyyy"
        val STUB = SimpleDate(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE)

        /**
         * Each part that is missing or not a number becomes -1, so "12.05" yields day 12, month 5,
         * year -1.
         */
        fun fromString(dateString: String) = dateString.split(".")
            .map { it.toIntOrNull() ?: DEFAULT_VALUE }
            .let {
                SimpleDate(
                    it.getOrNull(0) ?: DEFAULT_VALUE,
                    it.getOrNull(1) ?: DEFAULT_VALUE,
                    it.getOrNull(2) ?: DEFAULT_VALUE
                )
            }
    }

    /**
     * Calendar months count from zero, so one is added here and toCalendar subtracts it again.
     */
    constructor(calendar: Calendar) : this(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR))

    fun toCalendar(): Calendar {
        // The calendar starts at the current instant in the default time zone. Only the date
        // fields change, so the time of day carries into toMillis and toSeconds.
        return Calendar.getInstance().apply {
            set(year, month - 1, dayOfMonth)
        }
    }

    fun parseToString(context: Context): String {
        val symbols = DateFormatSymbols().apply {
            // Replaces the month names so the MMMM pattern prints the strings from resources.
            months = context.resources.getStringArray(vk_auth_R.array.vk_months_full)
        }
        val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).apply { dateFormatSymbols = symbols }
        return formatter.format(toDate())
    }

    fun toSeconds(): Long {
        return toMillis() / 1000
    }

    fun toDate(): Date {
        return Date(toMillis())
    }

    fun toMillis(): Long {
        return toCalendar().timeInMillis
    }

    override fun toString(): String {
        // Pads day and month to two digits, so day 5, month 3, year 2001 gives "05.03.2001". The
        // year is not padded.
        val formattedDay = if (dayOfMonth >= 10) dayOfMonth else "0$dayOfMonth"
        val formatterMonth = if (month >= 10) month else "0$month"

        return "$formattedDay.$formatterMonth.$year"
    }
}
