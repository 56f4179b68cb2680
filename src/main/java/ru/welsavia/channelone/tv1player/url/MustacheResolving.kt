package ru.welsavia.channelone.tv1player.url

import android.net.Uri
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils

/**
 * Puts each value, URL-encoded, in place of its mustache (case ignored); a random one gets a new
 * value at each place. Mustaches without a value are dropped, so the URL carries no braces.
 */
internal fun String.resolveMustaches(values: Map<Mustache, String?>): String {
    var url = MustacheUtils.replaceUniRandomMustaches(this)
    values.forEach { (mustache, value) ->
        if (value != null) url = url.replace(mustache.mustacheKey, Uri.encode(value), ignoreCase = true)
    }
    return url.replace(UNRESOLVED_MUSTACHE, "")
}

private val UNRESOLVED_MUSTACHE = Regex("\\{\\{[^}]*\\}\\}")

/**
 * The values every URL may carry: the client, its session and fresh random numbers.
 */
internal fun commonMustaches(): Map<Mustache, String?> = mapOf(
    Mustache.SESSION_ID to MustacheUtils.getSessionId(),
    Mustache.PR to MustacheUtils.getPR(),
    Mustache.SID to MustacheUtils.getSId(),
    Mustache.SDK_VERSION to MustacheUtils.getSdkVersion(),
    Mustache.OS to MustacheUtils.getOsNameAndVersion(),
    Mustache.OS_VERSION_MAJOR to MustacheUtils.getOsVersionMajor(),
    Mustache.OS_VERSION_MINOR to MustacheUtils.getOsVersionMinor(),
    Mustache.DEVICE_VENDOR to MustacheUtils.getDeviceVendor(),
    Mustache.DEVICE_MODEL to MustacheUtils.getDeviceModel(),
    Mustache.DEVICE_TYPE to MustacheUtils.getDeviceType(),
    Mustache.TNS_DEVICE_TYPE to MustacheUtils.getTnsDeviceType(),
    Mustache.TIMEZONE_OFFSET to MustacheUtils.getTimeZoneOffset(),
    Mustache.USER_ID to MustacheUtils.getUserId(),
    Mustache.APPLICATION_ID to MustacheUtils.getApplicationID(),
    Mustache.LPDID to MustacheUtils.getLpdid(),
    Mustache.EID3 to MustacheUtils.getEid3(),
    Mustache.IFA_TYPE to MustacheUtils.getIfaType(),
    Mustache.PAGE_URL to MustacheUtils.getPageUrl(),
    Mustache.EVENT_TYPE to MustacheUtils.getEventType(),
    Mustache.CACHE_BUSTING to MustacheUtils.getCacheBusting(),
    Mustache.RAND_U32INT to MustacheUtils.randomU32Int,
)
