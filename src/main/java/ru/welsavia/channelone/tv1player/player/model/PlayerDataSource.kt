/*
 * Bundles the settings for one player session: the media source with optional DRM and peer-to-peer
 * configuration, ad lists and timing, geo and restriction data, and load-control properties. Only
 * sourceInfo and videoId are var, so just these can be reassigned on an existing instance. As a
 * data class it gets equals, hashCode and copy over every constructor property.
 */
package ru.welsavia.channelone.tv1player.player.model

import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.api.model.GeoBlockApiInfo
import ru.welsavia.channelone.tv1player.api.model.RestrictionsApiInfo
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.util.AdvertInjectionsRepository
import ru.welsavia.channelone.tv1player.util.PlaybackPosition
import ru.welsavia.channelone.tv1player.util.RestrictionsRepository

data class PlayerDataSource @JvmOverloads constructor(
    var sourceInfo: SourceInfo,
    val drmInfo: DrmInfo? = null,
    val valvoroTeleportConfiguration: ValvoroTeleportConfiguration? = null,
    var videoId: Int = 0,
    val title: String,
    val videoPlaybackPosition: PlaybackPosition = PlaybackPosition.emptyPlaybackPosition,
    val isAutoPlaybackMainVideo: Boolean,
    val pauseRollDelay: Int,
    val tvisServerUrl: String,
    val tvisDisplayAtMaxGapSec: Int,
    val preRollUrls: ArrayList<AdObject>,
    val pauseRollUrls: ArrayList<AdObject>,
    val midRollUrls: ArrayList<AdObject>,
    val isUsingAdInjections: Boolean = false,
    val isAdSendCookies: Boolean,
    val isPlayingInBackground: Boolean,
    val needToShowPreRollSlot: Boolean,
    val needToShowProgressBar: Boolean,
    val adfoxGetIdUrl: String,
    val advertInjectionsRepository: AdvertInjectionsRepository? = null,
    val restrictionsRepository: RestrictionsRepository? = null,
    val adScheduleRefreshPeriod: Int = 20_000,
    val adMidrollTimeout: Long = 30_000L,
    val geoInfo: GeoInfo = GeoInfo.createEmptyGeoInfo(),
    val restrictionsApiInfo: RestrictionsApiInfo,
    val geoBlockApiInfo: GeoBlockApiInfo,
    val loadControlsProperties: LoadControlsProperties,
    val isEnableTnsHeartbeatDuringAds: Boolean,
    val isAdGoToWarningEnabled: Boolean = true,
    val useTvisModule: Boolean = true,
    val mustacheParams: Map<String, String> = HashMap(),
    val bracketParams: Map<String, String> = HashMap(),
    val epgId: String,
) {
    // Validity rests solely on restrictionsApiInfo; no other field is checked.
    fun isValidRestrictionApiConfigData() = restrictionsApiInfo.isValid()

}
