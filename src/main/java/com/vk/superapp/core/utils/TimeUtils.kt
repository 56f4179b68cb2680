/*
 * Computes day, week, month and year boundaries in milliseconds, reads the device time-zone
 * offset, builds relative "ago" and day labels from Android resources, and converts dates to and
 * from strings. The boundary and labelling methods write into one shared Calendar, clear its time
 * fields to midnight, and then move or read its fields. Each result therefore comes from the state
 * set within that same call. langDateRelative handles the last four hours itself and hands
 * everything else to langDateRelativeDays. Parsing and printing catch exceptions and return null
 * or an empty string.
 */
package com.vk.superapp.core.utils

import android.content.res.Resources

import com.vk.core.util.threadLocal
import com.vk.superapp.core.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.abs
import kotlin.math.roundToInt

object TimeUtils {

    const val SEC = 1000L
    const val MIN = SEC * 60
    const val HOUR = MIN * 60
    const val DAY = HOUR * 24
    const val YEAR = DAY * 365

    /**
     * Each method sets the time on this shared instance before reading it, so a call's result
     * depends on no other call running in between.
     */
    private val calendar: Calendar by lazy {
        Calendar.getInstance()
    }

    private val defaultDateFormat by threadLocal {
        SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    fun getStartOfDay(time: Long): Long {
        calendar.timeInMillis = time
        clearTimeFields()
        return calendar.timeInMillis
    }

    /**
     * Adds a fixed 24 hours minus 1 ms to midnight, so 00:00:00.000 gives 23:59:59.999.
     */
    fun getEndOfDay(time: Long) = getStartOfDay(time) + DAY - 1

    fun getStartOfWeek(time: Long): Long {
        calendar.timeInMillis = time
        clearTimeFields()
        // Moves back within the same calendar week to the calendar's first day of the week, which
        // depends on the locale.
        calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
        return calendar.timeInMillis
    }

    fun getEndOfWeek(time: Long): Long {
        // The week end is a fixed seven days after the week start, minus 1 ms.
        return getStartOfWeek(time) + 7 * DAY - 1
    }

    fun getStartOfMonth(time: Long): Long {
        calendar.timeInMillis = time
        clearTimeFields()
        calendar[Calendar.MONTH] = calendar[Calendar.MONTH]
        // Sets the day to 1, keeping the cleared midnight time.
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        return calendar.timeInMillis
    }

    fun getEndOfMonth(time: Long): Long {
        calendar.timeInMillis = time
        clearTimeFields()
        // Setting the day past the last one rolls over to the first of next month (31 + 1 in
        // January gives 1 February); minus 1 ms is the month's end. Time fields are cleared
        // first, so that instant is midnight.
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1
        return calendar.timeInMillis - 1
    }

    fun getStartOfYear(time: Long): Long {
        calendar.timeInMillis = time
        clearTimeFields()
        // The minimum DAY_OF_YEAR is 1, so this gives midnight on the first day of the year.
        calendar[Calendar.DAY_OF_YEAR] = calendar.getMinimum(Calendar.DAY_OF_YEAR)
        return calendar.timeInMillis
    }

    fun getEndOfYear(time: Long): Long {
        calendar.timeInMillis = time
        clearTimeFields()
        // Uses the same roll-over as the month end: the day after the last day of the year is the
        // next year's first day, and minus 1 ms gives the end of the year.
        calendar[Calendar.DAY_OF_YEAR] = calendar.getActualMaximum(Calendar.DAY_OF_YEAR) + 1
        return calendar.timeInMillis - 1
    }

    fun getYesterdayMidnight(): Long {
        calendar.time = Date()
        clearTimeFields()
        // Today's midnight minus one day.
        calendar.add(Calendar.DATE, -1)
        return calendar.timeInMillis
    }

    fun getMonthAgo(): Long {
        calendar.time = Date()
        clearTimeFields()
        // Calendar.add clamps the day to the shorter month, so a run on the 31st lands on the last
        // day of the previous month.
        calendar.add(Calendar.MONTH, -1)
        return calendar.timeInMillis
    }

    fun getTimeZoneOffset(): Int {
        val timeZone = TimeZone.getDefault()
        val date = Date()
        // The offset is in milliseconds: the raw offset, plus DST savings when daylight time is in
        // effect right now.
        var offset = TimeZone.getDefault().rawOffset
        if (timeZone.inDaylightTime(date)) {
            offset += timeZone.dstSavings
        }
        return offset
    }

    fun getTimeZoneOffsetFormatted(): String {
        val offset = getTimeZoneOffset()
        val token = if (offset >= 0) '+' else '-'
        // For +5:30 the offset is 19800000 ms, giving 5 hours and 30 minutes, so the output is
        // "+05:30". A negative offset uses '-' and the absolute value.
        val hours = abs(offset) / 3600000
        val minutes = abs(offset) / 60000 % 60
        val result = StringBuilder()
        result.append(token)
        if (hours < 10) result.append('0')
        result.append(hours)
        result.append(':')
        if (minutes < 10) result.append('0')
        result.append(minutes)
        return result.toString()
    }

    fun langDateRelative(dt: Int, res: Resources, exactTime: Boolean = false): String {
        // dt is in Unix seconds. A future dt makes secAgo negative, so it skips the "ago" branch.
        val secAgo = (System.currentTimeMillis() / 1000).toInt() - dt
        val text = when {
            // Only the range from 0 up to but not including 4 hours is handled here. Whole hours
            // map to fixed array entries, and anything older goes to the day-based labels.
            secAgo < 4 * 3600 && secAgo >= 0 ->
                when {
                    secAgo >= 3 * 3600 -> res.getStringArray(R.array.vk_date_ago_hrs)[2]
                    secAgo >= 2 * 3600 -> res.getStringArray(R.array.vk_date_ago_hrs)[1]
                    secAgo >= 3600 -> res.getStringArray(R.array.vk_date_ago_hrs)[0]
                    secAgo >= 60 -> {
                        // Minutes are rounded, so 90 s gives 1.5, which rounds to 2 minutes.
                        val mins = (secAgo / 60f).roundToInt()
                        res.getQuantityString(R.plurals.vk_date_ago_mins, mins, mins)
                    }
                    secAgo <= 10 -> res.getString(R.string.vk_date_ago_now)
                    else -> try {
                        res.getQuantityString(R.plurals.vk_date_ago_secs, secAgo, secAgo)
                    } catch (ex: Exception) {
                        res.getString(R.string.vk_date_ago_now)
                    }
                }
            else -> langDateRelativeDays(dt * 1000L, res, exactTime)
        }
        return text
    }

    fun langDateRelativeDays(date: Long, res: Resources, exactTime: Boolean): String {
        // today, tomorrow and yesterday are midnight boundaries taken from the current time. The
        // calendar is then pointed at date, so the field reads below refer to date.
        calendar.timeInMillis = System.currentTimeMillis()
        clearTimeFields()
        val currentYear = calendar.get(Calendar.YEAR)
        val today = calendar.timeInMillis
        val tomorrow = today + DAY
        val yesterday = today - DAY
        calendar.timeInMillis = date
        var text = when {
            // The three windows are each one day wide, measured from the current midnight. Other
            // dates show the day and month, and the year as well only when it differs from the
            // current year.
            tomorrow <= date && date < tomorrow + DAY -> res.getString(R.string.vk_tomorrow)
            today <= date && date < tomorrow -> res.getString(R.string.vk_today)
            yesterday <= date && date < today -> res.getString(R.string.vk_yesterday)
            calendar[Calendar.YEAR] != currentYear -> res.getString(
                R.string.vk_date_format_day_month_year,
                calendar[Calendar.DAY_OF_MONTH],
                res.getStringArray(R.array.vk_months_short)[minOf(calendar[Calendar.MONTH], 11)],
                calendar[Calendar.YEAR]
            )
            else -> res.getString(
                R.string.vk_date_format_day_month,
                calendar[Calendar.DAY_OF_MONTH],
                res.getStringArray(R.array.vk_months_full)[minOf(calendar[Calendar.MONTH], 11)]
            )
        }
        // Appends the resource word for "at" and the time, as "%s %d:%02d", so 9 h 5 min gives
        // "<at> 9:05".
        if (exactTime) {
            text += " " + String.format(
                Locale.ENGLISH,
                "%s %d:%02d",
                res.getString(R.string.vk_date_at),
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE]
            )
        }
        return text
    }

    /**
     * Zeroes the time of day only and leaves the date fields untouched.
     */
    private fun clearTimeFields() {
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }

    fun parseDate(stringDate: String?, format: SimpleDateFormat = defaultDateFormat): Long? {
        // Null or empty input gives null, and so does any parse exception. The default format
        // reads text like year-month-day.
        return if (stringDate.isNullOrEmpty()) {
            null
        } else try {
            format.parse(stringDate)?.time
        } catch (ignored: Exception) {
            null
        }
    }

    fun parseTimestampToDate(timestamp: Long, format: SimpleDateFormat = defaultDateFormat): String {
        // Any formatting failure gives an empty string instead of throwing.
        return try {
            format.format(Date(timestamp))
        } catch (ignored: Exception) {
            ""
        }
    }
}
