/*
 * Turns Unix timestamps in seconds into localized date and time labels built from string, plural
 * and array resources. langDateRelative handles the last four hours with "now", seconds, minutes
 * or hours ago, and hands anything else to langDate. langDate measures from the superapp API's
 * server time and labels today or yesterday before falling back to a day, month and optional year.
 * formatDate gives date-only text and reads the current year from the device clock instead. The
 * millisecond constants convert these seconds into Calendar time.
 */
package com.vk.superapp.utils

import android.content.Context
import android.content.res.Resources
import com.vk.superapp.bridges.getSuperappApi
import com.vk.superapp.ui.R
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

object WebTimeUtils {
    const val SEC = 1000L
    const val MIN = 60 * SEC
    const val HOUR = 60 * MIN
    const val DAY = 24 * HOUR
    const val WEEK = 7 * DAY
    const val MONTH = 30 * DAY
    const val YEAR = 365 * DAY

    /**
     * Same as langDate with forceShortMonth and allowDayAfterTomorrow both false.
     */
    fun langDate(time: Int, resources: Resources): String {
        return langDate(
            time, false, resources
        )
    }

    fun langDateRelative(time: Int, resources: Resources): String {
        // Age in seconds, from server milliseconds to seconds; a future time gives a negative d
        // and falls through to langDate.
        val d = (getSuperappApi().getServerTime() / 1000).toInt() - time
        if (d < 4 * 3600 && d >= 0) {
            if (d >= 3 * 3600) {
                return resources.getStringArray(R.array.date_ago_hrs)[2]
            }
            if (d >= 2 * 3600) {
                return resources.getStringArray(R.array.date_ago_hrs)[1]
            }
            if (d >= 3600) {
                return resources.getStringArray(R.array.date_ago_hrs)[0]
            }
            // For example, d = 150 gives 2.5, which roundToInt turns into 3 minutes.
            if (d >= 60) {
                val r = (d / 60f).roundToInt()
                return resources.getQuantityString(R.plurals.date_ago_mins, r, r)
            }
            // Ten seconds or less reads as "now". If the seconds plural fails to resolve, the
            // catch also falls back to "now".
            return if (d <= 10) resources.getString(R.string.date_ago_now) else try {
                resources.getQuantityString(R.plurals.date_ago_secs, d, d)
            } catch (e: Exception) {
                resources.getString(R.string.date_ago_now)
            }
        }
        return langDate(time, resources)
    }

    fun monthAndDataForceWithYear(
        context: Context,
        dt: Int,
        forceShortMonth: Boolean,
        isSystem: Boolean
    ): String {
        return formatDate(
            context, dt, forceShortMonth, true
        )
    }

    fun monthAndDate(
        context: Context,
        dt: Int,
        forceShortMonth: Boolean,
        isSystem: Boolean
    ): String {
        return formatDate(
            context, dt, forceShortMonth, false
        )
    }

    /**
     * The year is shown when withYear is set or the date falls in another year. Full month names
     * are used only when withYear is set and forceShortMonth is not. A date from another year
     * without withYear always gets short names.
     */
    private fun formatDate(
        context: Context,
        dt: Int,
        forceShortMonth: Boolean,
        withYear: Boolean
    ): String {
        val tm = Calendar.getInstance()
        val currentYear = tm[Calendar.YEAR]
        val resources = context.resources
        // dt times the Long SEC is Long arithmetic, so large second counts do not overflow Int.
        tm.timeInMillis = dt * SEC
        return if (tm[Calendar.YEAR] != currentYear || withYear) {
            resources.getString(
                R.string.date_format_day_month_year, tm[Calendar.DAY_OF_MONTH],
                resources.getStringArray(
                    if (!forceShortMonth && withYear) R.array.vk_months_full else R.array.months_short
                )[Math.min(
                    tm[Calendar.MONTH], 11
                )],
                tm[Calendar.YEAR]
            )
        } else resources.getString(
            R.string.date_format_day_month,
            tm[Calendar.DAY_OF_MONTH],
            resources.getStringArray(if (forceShortMonth) R.array.months_short else R.array.vk_months_full)[Math.min(
                tm[Calendar.MONTH], 11
            )]
        )
    }

    fun langDate(time: Int, forceShortMonth: Boolean, resources: Resources): String {
        return langDate(
            time, forceShortMonth, false, resources
        )
    }

    /**
     * Today covers local midnight of the server day up to 24 hours later, and yesterday covers the
     * 24 hours before that midnight. Any other time gets a day and month, plus the year when it
     * differs from the server year. Every branch adds the hour and minute, with a separate "at"
     * string for 1 a.m.
     */
    fun langDate(
        time: Int,
        forceShortMonth: Boolean,
        allowDayAfterTomorrow: Boolean,
        resources: Resources
    ): String {
        val d: String
        val mills = time * SEC
        // The per-thread Calendar is mutated below. initialValue guarantees get() returns an
        // instance.
        val calendar = calendar.get()!!
        calendar.timeInMillis = getSuperappApi().getServerTime()
        val currentYear = calendar[Calendar.YEAR]
        // Truncating to local midnight gives the boundary that today and yesterday are measured
        // from.
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val timeStartOfDay = calendar.timeInMillis
        val timeStartOfTomorrow = timeStartOfDay + 24 * 60 * 60 * 1000
        val timeStartOfPrevDay = timeStartOfDay - 24 * 60 * 60 * 1000
        // From here on the calendar holds the formatted time, not the server time.
        calendar.timeInMillis = mills
        d = if (allowDayAfterTomorrow && mills >= DAY && mills < DAY) String.format(
            Locale.ENGLISH,
            "%s %s %d:%02d",
            resources.getString(R.string.day_after_tomorrow),
            resources.getString(if (calendar[Calendar.HOUR_OF_DAY] == 1) R.string.date_at_1am else R.string.date_at),
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE]
        ) else if (timeStartOfTomorrow <= mills && mills < DAY) String.format(
            Locale.ENGLISH,
            "%s %s %d:%02d",
            resources.getString(R.string.tomorrow),
            resources.getString(if (calendar[Calendar.HOUR_OF_DAY] == 1) R.string.date_at_1am else R.string.date_at),
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE]
        ) else if (timeStartOfDay <= mills && mills < timeStartOfTomorrow) {
            String.format(
                Locale.ENGLISH, "%s %s %d:%02d",
                resources.getString(R.string.today),
                resources.getString(if (calendar[Calendar.HOUR_OF_DAY] == 1) R.string.date_at_1am else R.string.date_at),
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE]
            )
        } else if (timeStartOfPrevDay <= mills && mills < timeStartOfDay) {
            String.format(
                Locale.ENGLISH, "%s %s %d:%02d",
                resources.getString(R.string.yesterday),
                resources.getString(if (calendar[Calendar.HOUR_OF_DAY] == 1) R.string.date_at_1am else R.string.date_at),
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE]
            )
        } else {
            val date = if (calendar[Calendar.YEAR] != currentYear) {
                resources.getString(
                    R.string.date_format_day_month_year, calendar[Calendar.DAY_OF_MONTH],
                    resources.getStringArray(R.array.months_short)[Math.min(
                        calendar[Calendar.MONTH], 11
                    )],
                    calendar[Calendar.YEAR]
                )
            } else {
                resources.getString(
                    R.string.date_format_day_month,
                    calendar[Calendar.DAY_OF_MONTH],
                    resources.getStringArray(if (forceShortMonth) R.array.months_short else R.array.vk_months_full)[Math.min(
                        calendar[Calendar.MONTH], 11
                    )]
                )
            }
            date + String.format(
                Locale.ENGLISH, " %s %d:%02d",
                resources.getString(if (calendar[Calendar.HOUR_OF_DAY] == 1) R.string.date_at_1am else R.string.date_at),
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE]
            )
        }
        // Resets the shared thread-local calendar so no fields carry over to the next call on this
        // thread.
        calendar.clear()
        return d
    }

    /**
     * Each thread gets its own mutable Calendar, created once on first use.
     */
    private val calendar: ThreadLocal<Calendar> = object : ThreadLocal<Calendar>() {
        override fun initialValue(): Calendar {
            return Calendar.getInstance()
        }
    }
}
