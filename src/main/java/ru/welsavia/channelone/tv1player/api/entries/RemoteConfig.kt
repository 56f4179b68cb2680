/*
 * Holds the remote player configuration as parsed from JSON with Gson, where every field mirrors
 * one key and most are nullable. Private underscore-prefixed fields keep the raw values, and
 * public computed properties turn them into ready-to-use values by filling in defaults,
 * multiplying seconds by 1000 and dropping null list elements. Each property getter recomputes on
 * every read and nothing is cached, so callers get a fresh list or mapped object each time. The
 * source order is the most involved conversion: getSourceOrder combines the per-geo and common
 * JSON lists into one SrcOrder of VideoType values.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import ru.welsavia.channelone.tv1player.api.mappers.OrbitMapper
import ru.welsavia.channelone.tv1player.api.model.GeoSrcOrder
import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.api.model.SrcOrder
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.util.TimeUtils.secondsToMs

data class RemoteConfig(
    @SerializedName("timezone_api_url") val timeZoneApiUrl: String?,
    @SerializedName("player_title") val title: String?,
    @SerializedName("streams_api_url") val apiUrl: String?,
    @SerializedName("streams_api_v2_url") val apiV2Url: String?,
    @SerializedName("streams_api_urls") val apiUrls: List<String>?,

    @SerializedName("tvis_url") val tvisServerUrl: String?,
    @SerializedName("tvis_display_at_max_gap_sec") val tvisDisplayAtMaxGapSec: Int?,

    @SerializedName("hls_session_url") val hlsSessionUrl: String?,
    @SerializedName("hls_session_urls") val hlsSessionUrls: List<String>?,
    @SerializedName("pauseroll_delay_sec") val pauseRollDelaySec: Int?,

    @SerializedName("drm_license_server_url") val apiSecureUrl: String?,

    @SerializedName("enable_ad_injections") private val _usingAdInjections: Boolean?,
    @SerializedName("ad_injections_url") val adInjectionScheduleUrl: String?,
    @SerializedName("ad_injections_urls") val adInjectionScheduleUrls: List<String>?,
    @SerializedName("orbits") private val _orbits: List<OrbitApiModel>?,
    @SerializedName("ad_injections_refresh_sec") private val _scheduleRefreshPeriodSec: Int?,
    @SerializedName("connect_timeout_sec") private val _connectTimeoutSec: Int?,
    @SerializedName("read_timeout_sec") private val _readTimeoutSec: Int?,
    @SerializedName("ad_send_cookies") private val _adSendCookies: Boolean?,
    @SerializedName("adfox_getid_url") val adfoxGetIdUrl: String?,

    @SerializedName("net_useragent") val userAgent: String?,

    @SerializedName("tracking") val tracking: Tracking?,

    @SerializedName("src_order") private val _src_order: List<String>?,
    @SerializedName("src_orders_by_geo") private val _srcOrderByGeo: List<GeoSrcOrderResult>?,
    @SerializedName("one_url_play_tries") private val _oneUrlPlayTries: Int?,

    @SerializedName("restrictions_api_url") private val _restrictionsApiUrl: String?,
    @SerializedName("restrictions_api_urls") private val _restrictionsApiUrls: List<String>?,
    @SerializedName("restrictions_replacement_url") private val _restrictionsReplacementUrl: String?,
    @SerializedName("restrictions_period_sec") private val _restrictionsRefreshPeriodSec: Int?,

    @SerializedName("min_buffer_sec") private val _minBufferSec: Int?,
    @SerializedName("max_buffer_sec") private val _maxBufferSec: Int?,
    @SerializedName("buffer_for_playback_sec") private val _maxBufferForPlayback: Int?,
    @SerializedName("buffer_for_playback_after_rebuffer_sec") private val _bufferForPlaybackAfterRebuffer: Int?,

    @SerializedName("epg_api_url") private val _epgUrl: String?,
    @SerializedName("enable_tns_heartbeat_during_ads") private val _enableTnsHeartbeatDuringAds: Boolean?,
    @SerializedName("timezone") val defaultTimezone: String?,

    @SerializedName("midrolls_disallowed_interval_sec") val _midRollOnStartTimeoutSec: Int?,
    @SerializedName("ad_prerolls_timeout_sec") val adPrerollsTimeoutSec: Int,
    @SerializedName("max_preroll_length_sec") val maxPrerollLengthSec: Int?,
    @SerializedName("max_ad_length_sec") val maxAdLengthSec: Long?,
    @SerializedName("caf_sender") val cafSender: CafSender?,
    @SerializedName("ads_config_object") val advertStream: AdvertStream?,

    @SerializedName("teleport_config") val teleportConfigEntry: TeleportConfigEntry?,
    @SerializedName("isMidrollSkipDisabled") private val _isMidrollSkipDisabled: Boolean?,
    @SerializedName("midroll_slot_duration_behaviour") val midrollSlotDurationBehaviour: MidrollSlotDurationBehaviour?,
    @SerializedName("message_if_no_first_play_or_ad_after_msec") private val _errorIfNoFirstPlayOrAdAfterMsec: Int?,
    @SerializedName("message_if_no_first_play_or_ad_text") private val _messageIfNoFirstPlayOrAdText: String?,

    @SerializedName("isAdGoToWarningEnabled") private val _isAdGoToWarningEnabled: Boolean?,

    @SerializedName("ability_to_change_target_region_in_partner_app") private val _abilityToChangeTargetRegionInPartnerApp: Boolean?,

    @SerializedName("epg_api_request_repeat_sec") private val _epgApiRequestRepeatSec: Long?,
    @SerializedName("epg_refresh_repeat_sec") private val _epgRefreshRepeatSec: Long?,

    @SerializedName("master_epg_id") private val _masterEpgId: Int?,
    @SerializedName("use_tvis_module") private val _useTvisModule: Boolean?,

    @SerializedName("preload_next_creative_on_quartile") private val _adLoadOnQuartile: Int?,

    @SerializedName("forced_capping_enabled") private val _isForcedCappingEnabled: Boolean?,
    @SerializedName("forced_capping_max_bitrate_kbps") private val _forcedCappingMaxBitrateKbps: Int?,
    @SerializedName("forced_capping_config_url") private val _forcedCappingConfigUrl: String?,
    @SerializedName("forced_capping_config_load_after_player_start_msec") private val _forcedCappingConfigLoadAfterPlayerStartMsec: Long?,
    @SerializedName("forced_capping_config_reload_after_msec") private val _forcedCappingConfigReloadAfterMsec: Long?,
    @SerializedName("aesthete_capping_enabled") private val _aestheteCappingEnabled: Boolean?,
    @SerializedName("aesthete_capping_max_bitrate_kbps") private val _aestheteCappingMaxBitrateKbps: Int?,

    @SerializedName("auto_capping_enabled") private val _autoCappingEnabled: Boolean?,

    @SerializedName("preload_midroll_interval_sec") private val _preloadMidrollIntervalSec: Int?,
    @SerializedName("prerolls_interval_sec") val prerollsIntervalSec: Int?,

    @SerializedName("allowed_countries") private val _allowedCountries: List<String>?,
    @SerializedName("forbidden_countries") private val _forbiddenCountries: List<String>?,
    @SerializedName("geo_restrictions_replacement_mime_type") private val _geoRestrictionsReplacementMimeType: String?,
    @SerializedName("geo_restrictions_replacement_url") private val _geoRestrictionsReplacementUrl: String?,

    @SerializedName("is_use_mulitvast") private val _isUseMultiVast: Boolean?,
    @SerializedName("valvoro_slug") private val _valvoroSlug: String?,
    @SerializedName("channel_slug") private val _channelSlug: String?,
    @SerializedName("soc_dem") val socdem: SocdemEntry?,

    @SerializedName("allowed_advert_domains") private val _allowedAdvertDomains: List<String>?,
    @SerializedName("video_player_configuration") val videoPlayerConfiguration: VideoPlayerConfigurationModel?,
    @SerializedName("uid_mark_object") val watermark: Watermark?,
    @SerializedName("vast_wrapper_limit") private val _vastWrapperLimit: Int?,
    @SerializedName("ads_priority") private val _adsPriority: String?,
) {

    // Converts seconds to milliseconds with a default of 0 when the key is absent: 5 becomes 5000,
    // null becomes 0.
    val pauseRollDelay: Int
        get() = pauseRollDelaySec?.let { it * 1000 } ?: 0

    // Returned as is with no millisecond conversion, unlike the neighbouring getters; an absent
    // key gives 30.
    val midRollOnStartTimeoutSec: Int
        get() = _midRollOnStartTimeoutSec ?: 30

    // Same seconds-to-milliseconds rule as pauseRollDelay: 60 gives 60000, null gives 0.
    val scheduleRefreshPeriod: Int
        get() = _scheduleRefreshPeriodSec?.let { it * 1000 } ?: 0

    val readTimeout: Int
        get() = _readTimeoutSec?.let { it * 1000 } ?: 0

    val connectTimeout: Int
        get() = _connectTimeoutSec?.let { it * 1000 } ?: 0

    val isAdSendCookies: Boolean
        get() = _adSendCookies ?: false

    val isUsingAdInjections: Boolean
        get() = _usingAdInjections ?: false

    // Defaults to 1 when the key is absent.
    val maxTriesForOneUrl: Int
        get() = _oneUrlPlayTries ?: 1

    // Built anew by getSourceOrder on every read.
    val srcOrder: SrcOrder
        get() = getSourceOrder()

    // An absent key gives an empty string rather than null, so callers cannot tell "absent" from
    // "empty".
    val restrictionsApiUrl: String
        get() = _restrictionsApiUrl ?: ""

    val restrictionsApiUrls: List<String>
        get() = _restrictionsApiUrls ?: emptyList()

    val restrictionsReplacementUrl: String
        get() = _restrictionsReplacementUrl ?: ""

    // The value is widened to Long before multiplying, so the product is computed as a Long: 120
    // gives 120000; an absent key gives 60000.
    val restrictionsRefreshPeriod: Long
        get() = _restrictionsRefreshPeriodSec?.let { it.toLong() * 1000 } ?: 60_000

    // Despite the Sec suffix the result is in milliseconds (3 gives 3000), and it stays null when
    // absent so the caller can keep its own default; the three buffer getters below follow the
    // same rule.
    val minBufferSec: Int?
        get() = _minBufferSec?.let { val result = it * 1000; result }

    val maxBufferSec: Int?
        get() = _maxBufferSec?.let { val result = it * 1000; result }

    val bufferForPlayback: Int?
        get() = _maxBufferForPlayback?.let { val result = it * 1000; result }

    val bufferForPlaybackAfterRebuffer: Int?
        get() = _bufferForPlaybackAfterRebuffer?.let { val result = it * 1000; result }

    val isEnableTnsHeartbeatDuringAds: Boolean
        get() = _enableTnsHeartbeatDuringAds ?: false

    val epgUrl: String
        get() = _epgUrl ?: ""

    val isMidrollSkipDisabled: Boolean
        get() = _isMidrollSkipDisabled ?: false

    // Converts each non-null entry of src_orders_by_geo into a GeoSrcOrder, pairing its geo list
    // (nulls dropped, absent becomes empty) with its own converted source order. The top-level
    // src_order becomes the common order. Both go through generateSrcOrderByJsonData, so a missing
    // or empty list in either place yields SrcOrder.defaultSourceOrder() instead of an empty
    // order.
    private fun getSourceOrder(): SrcOrder {
        val srcOrderByGeo: MutableList<GeoSrcOrder> = ArrayList()
        // filterNotNull drops null elements, which Gson can place in a list for JSON nulls even
        // though the declared element type is non-null.
        _srcOrderByGeo?.filterNotNull()?.forEach { jsonEntry ->
            srcOrderByGeo.add(
                GeoSrcOrder(
                    jsonEntry.geo?.filterNotNull() ?: emptyList(),
                    generateSrcOrderByJsonData(jsonEntry.srcOrder)
                )
            )
        }

        val common: List<VideoType> = generateSrcOrderByJsonData(_src_order)

        return SrcOrder(srcOrderByGeo, common)
    }

    // Maps each string case-insensitively to a VideoType and keeps the input order and length.
    // Unrecognised names are kept as VideoType.UNKNOWN, not removed: ["hls", "dash", "mpd"] gives
    // [HLS, UNKNOWN, MPD]. A null or empty list returns the default order instead.
    private fun generateSrcOrderByJsonData(data: List<String>?): List<VideoType> {
        return if (data.isNullOrEmpty()) SrcOrder.defaultSourceOrder()
        else data.map { scrOrder ->
            when {
                // The comparisons are exact whole-string matches, so "MPDP" never matches the MPD
                // branch.
                scrOrder.equals("MPDP", ignoreCase = true) -> VideoType.MPDP
                scrOrder.equals("MPD", ignoreCase = true) -> VideoType.MPD
                scrOrder.equals("HLS", ignoreCase = true) -> VideoType.HLS
                else -> VideoType.UNKNOWN
            }
        }
    }

    // Each non-null entry is mapped through OrbitMapper into a new list on every read; an absent
    // key gives an empty list.
    val orbits: List<Orbit>
        get() = _orbits?.filterNotNull()?.map { OrbitMapper.map(it) } ?: ArrayList()

    // Multiplies the raw value by 1000 and stays null when absent: 4 gives 4000.
    val errorIfNoFirstPlayOrAdAfterMsec: Int?
        get() = _errorIfNoFirstPlayOrAdAfterMsec?.let { it * 1000 }

    val messageIfNoFirstPlayOrAdText: String?
        get() = _messageIfNoFirstPlayOrAdText

    // Defaults to true, so this warning is on unless the config explicitly sends false.
    val isAdGoToWarningEnabled: Boolean
        get() = _isAdGoToWarningEnabled ?: true

    val abilityToChangeTargetRegionInPartnerApp: Boolean
        get() = _abilityToChangeTargetRegionInPartnerApp ?: false

    // The value is converted by secondsToMs; an absent key gives 10000.
    val epgRefreshRepeatSec: Long
        get() = _epgRefreshRepeatSec?.let { it.secondsToMs() } ?: 10 * 1000L

    // The value is converted by secondsToMs; an absent key gives 300000.
    val epgApiRequestRepeatSec: Long
        get() = _epgApiRequestRepeatSec?.let { it.secondsToMs() } ?: 5 * 60 * 1000L

    // The numeric id is turned into its decimal string, and an absent key gives an empty string.
    val masterEpgId: String
        get() = _masterEpgId?.toString() ?: ""

    // Defaults to true when the key is absent, unlike most Boolean flags here.
    val useTvisModule: Boolean
        get() = _useTvisModule ?: true

    // Defaults to 3 when absent.
    val adLoadOnQuartile: Int
        get() = _adLoadOnQuartile ?: 3

    // Comparing with true treats both null and false as disabled.
    val isForcedCappingEnabled: Boolean
        get() = _isForcedCappingEnabled == true

    val forcedCappingMaxBitrateKbps: Int?
        get() = _forcedCappingMaxBitrateKbps

    val forcedCappingConfigUrl: String?
        get() = _forcedCappingConfigUrl

    // An absent key gives 30000 ms.
    val forcedCappingConfigLoadAfterPlayerStartMsec: Long
        get() = _forcedCappingConfigLoadAfterPlayerStartMsec ?: TimeUnit.SECONDS.toMillis(30)

    // An absent key gives 300000 ms.
    val forcedCappingConfigReloadAfterMsec: Long
        get() = _forcedCappingConfigReloadAfterMsec ?: TimeUnit.MINUTES.toMillis(5)

    val isAestheteCappingEnabled: Boolean
        get() = _aestheteCappingEnabled == true

    val aestheteCappingMaxBitrateKbps: Int?
        get() = _aestheteCappingMaxBitrateKbps

    // Left nullable, so callers can tell an absent key from an explicit false.
    val autoCappingEnabled: Boolean?
        get() = _autoCappingEnabled

    val allowedCountries: List<String>
        get() = _allowedCountries?.filterNotNull() ?: emptyList()

    val forbiddenCountries: List<String>
        get() = _forbiddenCountries?.filterNotNull() ?: emptyList()

    // An absent key falls back to the MIME_TYPE_MP4 constant.
    val geoRestrictionsReplacementMimeType: String
        get() = _geoRestrictionsReplacementMimeType ?: MIME_TYPE_MP4

    val geoRestrictionsReplacementUrl: String?
        get() = _geoRestrictionsReplacementUrl

    val isUseMultiVast: Boolean
        get() = _isUseMultiVast ?: false

    val valvoroSlug: String
        get() = _valvoroSlug ?: ""

    val channelSlug: String
        get() = _channelSlug ?: ""

    val allowedAdvertDomains: List<String>
        get() = _allowedAdvertDomains?.filterNotNull() ?: emptyList()

    // Returned in seconds as sent, with 3 as the default.
    val preloadMidrollIntervalSec: Int
        get() = _preloadMidrollIntervalSec ?: 3

    // Stays null when absent, leaving the limit to the caller.
    val vastWrapperLimit: Int?
        get() = _vastWrapperLimit

    val adsPriority: String
        get() = _adsPriority ?: ""

    // Holds the fallback MIME type used by geoRestrictionsReplacementMimeType.
    private companion object {
        const val MIME_TYPE_MP4 = "video/mp4"
    }
}
