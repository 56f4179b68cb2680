package ru.welsavia.channelone.tv1player.tracker.internal.model

import java.util.EnumMap
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.url.commonMustaches
import ru.welsavia.channelone.tv1player.url.resolveMustaches

/**
 * Resolves the mustaches of tracking URLs: the event's own values, the playback state set here,
 * the programme on air and the client's values.
 */
class TrackingMustacheResolver(private val timeCountsResolver: TimeCountsResolver) {

    private val state = EnumMap<Mustache, String>(Mustache::class.java)

    private fun flag(value: Boolean) = if (value) MustacheUtils.TRUE else MustacheUtils.FALSE

    fun setTimestampMsecMustache(timestampMsecMustache: String) { state[Mustache.TIMESTAMP_MSEC] = timestampMsecMustache }
    fun setTimestampMustache(timestampMustache: String) { state[Mustache.TIMESTAMP] = timestampMustache }
    fun setBitrate(bitratePlaying: Int) { state[Mustache.BITRATE] = bitratePlaying.toString() }
    fun setIsFullscreen(fullscreenMode: Boolean) { state[Mustache.IS_FULLSCREEN] = flag(fullscreenMode) }
    fun setEpgId(epgId: String) { state[Mustache.EPG_ID] = epgId }
    fun setDrmSystem(drmSystem: String) { state[Mustache.DRM_SYSTEM] = drmSystem }
    fun hasDrm(drm: Boolean) { state[Mustache.HAS_DRM] = flag(drm) }
    fun setWasBlackoutedMustache(wasBlackoutedMustache: Boolean) { state[Mustache.WAS_BLACKOUTED] = flag(wasBlackoutedMustache) }
    fun setWasGeoblocked(wasGeoblocked: Boolean) { state[Mustache.WAS_GEOBLOCKED] = flag(wasGeoblocked) }
    fun setStreamFormat(streamFormat: String) { state[Mustache.STREAM_FORMAT] = streamFormat }
    fun setCdnDomain(cdnDomain: String) { state[Mustache.CDN_DOMAIN] = cdnDomain }
    fun setStreamPath(path: String) { state[Mustache.STREAM_PATH] = path }
    fun setStreamPathParams(streamPathParams: String) { state[Mustache.STREAM_PATH_PARAMS] = streamPathParams }
    fun setPipAttribute(isOnPipMode: Boolean) { state[Mustache.IS_PIP] = flag(isOnPipMode) }
    fun setSubtitlesAttribute(isSubtitlesEnabled: Boolean) { state[Mustache.SUBTITLES_ENABLED] = flag(isSubtitlesEnabled) }
    fun setSdkConfigUrl(sdkConfigUrl: String) { state[Mustache.SDK_CONFIG_URL] = sdkConfigUrl }
    fun setStartMidRollSlotTime(currentTime: Long) { state[Mustache.MIDROLL_SLOT_START_TS] = currentTime.toString() }
    fun clearStartMidRollStartTime() { state.remove(Mustache.MIDROLL_SLOT_START_TS) }
    fun setSocdemParams(socdemParams: String) { state[Mustache.SOCDEM_PARAMS] = socdemParams }
    fun setGoogleAdId(googleAdId: String) { state[Mustache.ADV_ID] = googleAdId }

    fun createValidUrl(mustacheContainer: MustacheContainer, currentProgram: Program, urlSource: String): String {
        val values: MutableMap<Mustache, String?> = HashMap(commonMustaches())
        values.putAll(state)
        values[Mustache.PROGRAM_ID] = currentProgram.programId
        values[Mustache.PROGRAM_TITLE] = currentProgram.title
        values[Mustache.PROJECT_ID] = currentProgram.projectId
        values[Mustache.SEASON_ID] = currentProgram.seasonId
        values.putAll(mustacheContainer.timeCounterMustaches ?: timeCountsResolver.getTimerValues())
        mustacheContainer.adCounterMustaches?.let { values.putAll(it) }
        values.putAll(mustacheContainer.getMustachesForRequest())
        return urlSource.resolveMustaches(values)
    }
}
