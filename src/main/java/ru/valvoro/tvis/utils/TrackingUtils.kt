/*
 * Supplies device, time, session and app values as strings for tracking, read from Build, the
 * default time zone, the clock and the context. Several are URI-encoded so they can be placed
 * directly into a URI.
 */
package ru.valvoro.tvis.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import kotlin.random.Random
import ru.valvoro.tvis.tracking.TrackerSettings

object TrackingUtils {

    const val OS_NAME = "Android"
    const val NO_DATA = ""
    const val TRUE = "1"
    const val FALSE = "0"
    const val UNDEFINED_BRACKET_VALUE = "-1"

    private const val DEVICE_TYPE_TV = "stb"
    private const val DEVICE_TYPE_TABLET = "tablet"
    private const val DEVICE_TYPE_MOBILE = "mobile"
    private const val TNS_DEVICE_TYPE_ANDROID = "3"
    private const val EVENT_TYPE_LIVE = "1"

    fun getOsVersionMajor(): String {
        val osVersion: String? = Build.VERSION.RELEASE
        // For release 13.0.1 this yields 13; a null release yields an empty string.
        return Uri.encode(osVersion?.substringBefore(".") ?: "")
    }

    fun getOsVersionMinor(): String {
        val osVersion: String? = Build.VERSION.RELEASE
        // For 13.0.1 this yields 0.1; a release with no dot, such as 14, yields 0.0.
        return Uri.encode(osVersion?.substringAfter(".", "0.0") ?: "")
    }

    fun getDeviceVendor(): String {
        val vendor: String? = Build.MANUFACTURER
        return vendor ?: ""
    }

    fun getDeviceModel(): String {
        val model: String? = Build.MODEL
        return model ?: ""

    }

    fun getTimeZoneOffset(): String {
        val tz = TimeZone.getDefault()
        // The raw offset leaves out daylight saving, so UTC+3 gives 10800 all year.
        val rawOffsetInSec = tz.rawOffset/1000
        return rawOffsetInSec.toString()
    }

    fun getTimestamp(): String {

        val fullDate = Calendar.getInstance().time

        val df = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        )
        // Formatted in the device's default time zone and locale, with milliseconds and a numeric
        // offset such as +0300.
        return df.format(fullDate)
    }

    fun getUserId(context: Context): String {
        return TrackerSettings.getUserId(context) ?: ""
    }

    /**
     * Every call returns a new random UUID, so a caller needing one id per session must keep the
     * value.
     */
    fun getSId(): String {
        return UUID.randomUUID().toString()
    }

    fun getCurrentUserTime(): String {
        val currentTime = Calendar.getInstance().timeInMillis
        // Whole seconds since the epoch; integer division drops the milliseconds.
        return (currentTime/1000).toString()
    }

    fun getCurrentUserTimeMsec(): String {
        val cal = Calendar.getInstance()
        return cal.timeInMillis.toString()
    }

    fun getPlayHead(frameTimestamp: Long): String {

        val df = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        )
        // frameTimestamp is taken as epoch milliseconds and formatted with the same pattern as
        // getTimestamp.
        return df.format(frameTimestamp)
    }

    fun getCacheBusting(): String {
        // Generate 8-digits cachebuster
        return (0 until 8).map { Random.nextInt(10) }.joinToString("")
    }

    fun getPageUrl(): String {
        // do not set page_url for APP
        return "0"
    }

    fun getApplicationID(context: Context): String {
        return try {
            // Any failure while reading the package name yields an empty string.
            Uri.encode(context.applicationContext?.packageName ?: "")
        } catch (e:Exception) {
            ""
        }
    }

    fun getRandomU32Int(): Int {
        // The range runs from 0 to Int.MAX_VALUE inclusive, so the result is never negative.
        return (0..Int.MAX_VALUE).random()
    }

    fun getIfaType(): String {
        return "sessionid"
    }

    fun getSDKVersion(): String {
        return Uri.encode("1.1.3")
    }

}
