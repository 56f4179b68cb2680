/*
 * Supplies the values for URL placeholders: device, OS, app and time facts read from Android and
 * the SDK, random numbers, and two process-wide identifiers. The session ID and the value behind
 * getPR are held in mutable object state; they stay empty until their regenerate methods run, and
 * each later regenerate call replaces them. replaceUniRandomMustaches puts a fresh random number
 * in place of each occurrence of its placeholder, and replaceRandomMustachesFromParams applies
 * that to every value of a parameter map.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri
import android.os.Build

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import kotlin.random.Random

import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.providers.AdFoxProvider
import ru.welsavia.channelone.tv1player.providers.SocdemProvider
import ru.welsavia.channelone.tv1player.tracker.TrackerSettings
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.DeviceUtils
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.MacAddressHelper

object MustacheUtils {
    const val TRUE = "1"

    const val FALSE = "0"
    const val NO_DATA = ""
    const val UNDEFINED_BRACKET_VALUE = "-1"

    private const val TNS_DEVICE_TYPE_ANDROID = "3"
    private const val EVENT_TYPE_LIVE = "1"

    /**
     * Shared by every caller in the process until regenerateSessionId replaces it.
     */
    private var sessionId: String? = null
    private var pr: String? = null

    /**
     * Joins the device type, user ID and MAC into one colon-separated string; a null MAC is
     * written as the text "null".
     */
    @JvmStatic
    fun getEid3(): String {
        val eid3 = "dvtp:${getTnsDeviceType()}" +
            ":adid:${getUserId()}" +
            ":mac:${getDeviceMac()}"

        Loggi.d("EID_3", "eid3 is: $eid3")
        return eid3
    }

    fun getLpdid(): String? {
        return ValvoroSDK.instance?.applicationContext?.let { applicationContext ->
            AdFoxProvider.getLpdid(applicationContext)
        }
    }

    /**
     * Epoch milliseconds with a random number appended, for example "1700000000000" plus "12345"
     * gives "170000000000012345".
     */
    fun regenerateSessionId() {
        sessionId = Date().time.toString() + randomU32Int
    }

    fun getSessionId(): String {
        return sessionId ?: NO_DATA
    }

    fun regeneratePR() {
        pr = randomU32Int
    }

    fun getPR(): String {
        return pr ?: NO_DATA
    }

    fun getIfaType(): String {
        return "sessionid"
    }

    fun getSdkVersion(): String {
        return Uri.encode("5.9.1")
    }

    fun getOsNameAndVersion(): String {
        return getDeviceOS() + " " + Build.VERSION.RELEASE
    }

    fun getOsVersionMajor(): String {
        // For a release of "8.1.0" this gives "8", and for "13" it gives "13".
        return Uri.encode(Build.VERSION.RELEASE?.substringBefore(".").orEmpty())
    }

    fun getOsVersionMinor(): String {
        // For "8.1.0" this gives "1.0"; a release with no dot gives the fallback "0.0".
        return Uri.encode(Build.VERSION.RELEASE?.substringAfter(".", "0.0").orEmpty())
    }

    fun getDeviceVendor(): String {
        return Build.MANUFACTURER.orEmpty()
    }

    fun getDeviceModel(): String {
        return Build.MODEL.orEmpty()
    }

    /**
     * rawOffset is in milliseconds and ignores daylight saving, so UTC+3 gives 10800000 / 1000 =
     * "10800".
     */
    fun getTimeZoneOffset(): String {
        val tz = TimeZone.getDefault()
        return (tz.rawOffset / 1000).toString()
    }

    fun getTimestamp(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
        return sdf.format(Calendar.getInstance().time)
    }

    fun getUserId(): String {
        return TrackerSettings.getUserId().orEmpty()
    }

    fun getSId(): String {
        return UUID.randomUUID().toString()
    }

    fun getCurrentUserTime(): String {
        val millis = Calendar.getInstance().timeInMillis
        return (millis / 1000L).toString()
    }

    fun getCurrentUserTimeMsec(): String {
        val millis = Calendar.getInstance().timeInMillis
        return millis.toString()
    }

    fun getPlayHead(dateInMillis: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
        return sdf.format(dateInMillis)
    }

    /**
     * Joins eight signed random ints without a separator, so the result can contain minus signs
     * and vary in length.
     */
    fun getCacheBusting(): String {
        return List(RANDOM_SIZE) {
            Random.nextInt()
        }.joinToString("")
    }

    /**
     * Draws a new value on each read, in the range 1 to Int.MAX_VALUE - 1, because the upper bound
     * of nextInt is exclusive.
     */
    val randomU32Int: String
        get() = Random.nextInt(1, Int.MAX_VALUE).toString()

    fun getPageUrl(): String {
        return FALSE
    }

    fun getTnsDeviceType(): String {
        return TNS_DEVICE_TYPE_ANDROID
    }

    fun getEventType(): String {
        return EVENT_TYPE_LIVE
    }

    fun getDeviceOS(): String {
        return DeviceUtils.getType(ValvoroSDK.instance).os
    }

    fun getDeviceType(): String {
        return DeviceUtils.getType(ValvoroSDK.instance).type
    }

    private fun getDeviceMac(): String? {
        return MacAddressHelper.getMacAddress()
    }

    fun getApplicationID(): String {
        return try {
            ValvoroSDK.instance?.applicationContext?.packageName?.let {
                Uri.encode(it)
            } ?: NO_DATA
        } catch (exception: Exception) {
            Loggi.e("GET_APPLICATION_ID_ERROR: ", exception)
            NO_DATA
        }
    }

    /**
     * Each value is rewritten under its existing key, so the set of keys does not change.
     */
    fun replaceRandomMustachesFromParams(params: MutableMap<String, String>) {
        params.forEach { (paramKey, paramValue) ->
            val newValue = replaceUniRandomMustaches(paramValue)
            params[paramKey] = newValue
        }
    }

    /**
     * Replaces the occurrences one at a time, ignoring case, so each one gets its own random
     * number; for example, two occurrences give two different numbers. The loop ends when indexOf
     * finds no more occurrences.
     */
    fun replaceUniRandomMustaches(oldUrl: String): String {
        var newUrl = oldUrl
        var mustachePos: Int
        do {
            mustachePos = newUrl.indexOf(Mustache.INSTANT_RAND_U32INT_UNI.mustacheKey, ignoreCase = true)
            if (mustachePos < 0) break
            newUrl = newUrl.replaceFirst(Mustache.INSTANT_RAND_U32INT_UNI.mustacheKey, randomU32Int, ignoreCase = true)
        } while (true)
        return newUrl
    }

    /**
     * Returns an empty map when no SDK instance exists.
     */
    fun getSocdemParams(epgId: String): Map<String, String> {
        val context = ValvoroSDK.instance
                ?: return emptyMap()

        return SocdemProvider.getSocdemParamsByEpgId(context, epgId)
    }

    private const val RANDOM_SIZE = 8
}
