/*
 * Holds one program of a channel's schedule and travels between Android components as a
 * Parcelable. Times come in two forms: epoch-second fields (actual_start_ts, actual_stop_ts, ts)
 * and "HH:mm" clock strings (start_time, stop_time). getStartTs picks the epoch start, which
 * isCatchup, isNotStarted and day_date build on. isTimeInBorder and getTimeUntilEnd compare only
 * the time of day. The live flag is left out of the parcel, so it is false again after each
 * unparcel.
 */
package ru.zallalin.androidmobile.models.api_models.channels

import android.annotation.SuppressLint
import android.os.Parcelable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

@SuppressLint("ParcelCreator")
@Parcelize
data class ChannelProgramItem(
    val id: String?,
    private val title: String?,
    val start_time: String?,
    val stop_time: String?,
    val is_catchup: Boolean?,
    private val poster: String?,
    private val actual_start_ts: Long?,
    val actual_stop_ts: Long?,
    val ts: Long?,
    val rating_age: String?,
    val description: String?,
    val season_number: Int?,
    val episode_number: Int?,
    val source_id: String?,
) : Parcelable {
    fun getTitle() = title?.trim()
    fun getPoster() = poster?.replace("http://", "https://")
    /**
     * Prefers actual_start_ts and falls back to ts; it is null only when both are.
     */
    fun getStartTs() = actual_start_ts ?: ts

    fun isCatchup(): Boolean {
        val currentTime = Date().time / 1000
        val startTime = getStartTs()
        if (startTime != null) {
            // The end is the start plus the getCurrentShowDuration result divided by 1000, to
            // match the seconds of startTime. The program counts as catch-up only once now has
            // reached that end, and a null start gives false.
            val finishTime = (startTime + UtilWithoutContext.getCurrentShowDuration(
                start_time.toString(),
                stop_time.toString()
            ) / 1000)
            return (currentTime >= startTime && currentTime >= finishTime)
        }
        return false
    }

    /**
     * True while the start, in seconds like Date().time / 1000, is still ahead.
     */
    fun isNotStarted(): Boolean = (getStartTs() ?: 0) > Date().time / 1000

    /** The start's day as "yyyy-MM-dd" in the device's time zone, the form the TV guide's day menu holds. */
    val day_date: String?
        get() = getStartTs()?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(it * 1000)) }

    /** Whether the TV guide row shows this program as the one playing; set by ChannelEpgAdapter. */
    @IgnoredOnParcel
    private var live = false

    fun setLive(live: Boolean) {
        this.live = live
    }

    @SuppressLint("SimpleDateFormat")
    fun isTimeInBorder(): Boolean {
        // Only hours and minutes are parsed, so all three values land on the same reference day
        // and the program's date plays no part.
        val dateFormat = SimpleDateFormat("HH:mm", Locale("ru", "RU"))
        val currentTime = dateFormat.format(Calendar.getInstance().time)
        try {
            // A null start or stop, like a parse failure below, makes the check false.
            val startTime = dateFormat.parse(start_time ?: return false)
            val finishTime = dateFormat.parse(stop_time ?: return false)
            val curTime = dateFormat.parse(currentTime)

            // Example: with start 10:00 and stop 11:00, any now from 10:00 through 11:00 inclusive
            // gives true, and 11:01 gives false.
            if (startTime.compareTo(finishTime) <= 0) {
                val checkFinish: Long = finishTime.time - curTime.time
                val checkStart: Long = curTime.time - startTime.time
                if (checkFinish < 0 || checkStart < 0) {
                    return false
                }
                return true
            } else {
                // The interval wraps past midnight
                if (curTime.time >= finishTime.time && curTime.time <= startTime.time) {
                    // With start 23:00 and stop 01:00, now 12:00 lies between them and gives
                    // false, while 00:30 gives true; exactly 01:00 or 23:00 also gives false.
                    return false
                }
                return true
            }
        } catch (e: ParseException) {
            return false
        }
    }

    /**
     * Takes now in epoch seconds and returns milliseconds. With actual_stop_ts 1000 and timestamp
     * 940 the result is 60000, and it turns negative once timestamp passes the stop.
     */
    fun getTimeUntilEndActual(timestamp: Long): Long {
        val stopTimestamp = actual_stop_ts
        return if (stopTimestamp != null) {
            (stopTimestamp - timestamp) * 1000
        } else {
            getTimeUntilEnd(timestamp)
        }
    }

    /**
     * Measures in milliseconds from the clock time of timestamp to stop_time and never returns
     * less than 1000. It also returns 1000 for a null or unparsable stop_time.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getTimeUntilEnd(timestamp: Long): Long {
        val dateFormat = SimpleDateFormat("HH:mm", Locale("ru", "RU"))
        val curTime = timestamp * 1000
        val currentTimeFormatted = dateFormat.format(curTime)
        return try {
            val finishTime = dateFormat.parse(stop_time ?: return 1000L)
            val startElevenTime = dateFormat.parse("00:00")
            // SimpleDateFormat is lenient by default, so "24:00" parses to the next day's
            // midnight, 24 hours after "00:00".
            val finishElevenTime = dateFormat.parse("24:00")
            val currentTime = dateFormat.parse(currentTimeFormatted)
            if (currentTime.compareTo(finishTime) <= 0) {
                maxOf(finishTime.time - currentTime.time, 1000L)
            } else {
                // Here stop is earlier in the day than now, so it is taken as tomorrow: now 23:30
                // and stop 00:15 give 30 plus 15 minutes, which is 2700000.
                maxOf(finishElevenTime.time - currentTime.time + (finishTime.time - startElevenTime.time), 1000L)
            }
        } catch (e: ParseException) {
            1000L
        }
    }
}
