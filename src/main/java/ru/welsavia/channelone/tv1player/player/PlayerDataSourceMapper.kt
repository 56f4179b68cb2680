/*
 * Builds the PlayerDataSource for a live stream from a PlayerConfiguration plus the source, DRM,
 * geo and orbit-dependent data. The public mapper first derives restriction and geo-block info and
 * obtains one Retrofit client. It then sorts configured ad positions into pre-, mid- and
 * pause-roll lists and creates the ad-injection and restriction repositories, which share that
 * client and the error listener. Private helpers each map one slice of the configuration.
 * Restriction info must exist before the restrictions repository is requested, because the
 * repository is only created when that info is valid. Absent optional strings become empty strings
 * and absent geo info becomes an empty GeoInfo, so the result carries no nulls for them.
 */
package ru.welsavia.channelone.tv1player.player

import retrofit2.Retrofit

import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.api.RetrofitOkHttpClient
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.api.model.AdObject.Companion.toAdObject
import ru.welsavia.channelone.tv1player.api.model.GeoBlockApiInfo
import ru.welsavia.channelone.tv1player.api.model.RestrictionsApiInfo
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.AdvertInjectionsRepository
import ru.welsavia.channelone.tv1player.util.CollectionUtils
import ru.welsavia.channelone.tv1player.util.RestrictionsRepository

object PlayerDataSourceMapper {

    @JvmStatic
    fun mapDataToLivePlayerDataSource(
        sourceInfo: SourceInfo,
        drmInfo: DrmInfo?,
        playerConfiguration: PlayerConfiguration,
        isAutoPlaybackMainVideo: Boolean,
        geoInfo: GeoInfo?,
        orbitDependentlyDataSource: OrbitDependentlyDataSource?,
        secondaryApiErrorListener: SecondaryApiErrorListener,
        needToShowPreRollSlot: Boolean
    ): PlayerDataSource {
        // Computed first because the same object feeds getRestrictionsRepository and is also
        // stored in the returned data source.
        val restrictionsApiInfo = mapRestrictionsApiInfo(playerConfiguration, orbitDependentlyDataSource)
        val geoBlockApiInfo = mapGeoBlockApiInfo(playerConfiguration)
        // Int timeouts from the configuration are widened to Long, and this single client is
        // handed to both repositories below.
        val retrofit = RetrofitOkHttpClient.getClient(
            ValvoroSDK.instance,
            playerConfiguration.connectTimeout.toLong(),
            playerConfiguration.readTimeout.toLong()
        )

        //Mapping ads
        val preRollAdObjects = arrayListOf<AdObject>()
        // Each list keeps the configuration order of its ads, and all three start empty, so a
        // configuration without an advertStream yields three empty lists.
        val midRollAdObjects = arrayListOf<AdObject>()
        val pauseRollAdObjects = arrayListOf<AdObject>()
        val advertStream = playerConfiguration.advertStream

        // Only non-null positions whose type is exactly "ad_position" are used. Inside each
        // position, null ads and any null conversion results are dropped by mapNotNull.
        advertStream?.adPositions
            ?.asSequence()
            ?.filterNotNull()
            ?.filter { it.type == "ad_position" }
            ?.forEach { adPosition ->
                val adObjects = adPosition.ads
                    .mapNotNull { it?.let { ad -> ad.toAdObject() } }
                // Positions other than these three strings are ignored. Repeated positions append:
                // a "preroll" entry with 2 ads followed by another with 1 ad gives a preroll list
                // of 3.
                when (adPosition.position) {
                    "preroll" -> preRollAdObjects.addAll(adObjects)
                    "midroll" -> midRollAdObjects.addAll(adObjects)
                    "pauseroll" -> pauseRollAdObjects.addAll(adObjects)
                }
            }

        val valvoroTeleportConfiguration = playerConfiguration.valvoroTeleportConfiguration
        // The video title doubles as the ad caption and is passed on as the data source's title.
        val adsCaptionMessage = playerConfiguration.videoTitle ?: ""
        val pauseRollDelaySec: Int = playerConfiguration.pauseRollDelay
        val tvisServerUrl = playerConfiguration.tvisServerUrl ?: ""
        val displayTvisAtGapSec: Int = playerConfiguration.tvisDisplayAtMaxGapSec
        val isUseAdInjections = playerConfiguration.isUsingAdInjections
        val isAdSendCookies = playerConfiguration.isAdSendCookies
        val adfoxGetIdUrl = playerConfiguration.adfoxGetIdUrl ?: ""
        // When orbitDependentlyDataSource is null, the repository is created with a null main
        // schedule URL rather than being skipped.
        val advertInjectionsRepository = getAdvertInjectionsRepository(
            retrofit,
            orbitDependentlyDataSource,
            secondaryApiErrorListener
        )
        // May be null, unlike the ad-injection repository above.
        val restrictionsRepository = getRestrictionsRepository(
            retrofit,
            restrictionsApiInfo,
            secondaryApiErrorListener
        )
        val scheduleRefreshPeriod = playerConfiguration.scheduleRefreshPeriod
        val midrollOnStartTimeout = playerConfiguration.midrollOnStartTimeout
        // Guarantees the data source never holds a null GeoInfo.
        val notNullableGeoInfo = geoInfo ?: GeoInfo.createEmptyGeoInfo()
        val loadControlsProperties = mapLoadControlSettings(playerConfiguration)
        val isEnableTnsHeartbeatDuringAds = playerConfiguration.isEnableTnsHeartbeatDuringAds
        val isPlayInBackground = playerConfiguration.isPlayingInBackground
        val isProgressBarVisible = playerConfiguration.isProgressBarVisible
        val isAdGoToWarningEnabled = playerConfiguration.isAdGoToWarningEnabled
        val isUsingTvisModule = playerConfiguration.useTvisModule
        val valvoroSlug = playerConfiguration.valvoroSlug
        val googleAdId = playerConfiguration.googleAdId

        // Template parameters keyed by the Mustache keys. The ad id falls back to an empty string
        // so the map has no null values.
        val adsCustomParametersMap: Map<String, String> = mapOf(
            Mustache.VALVORO_SLUG.getMustacheKey() to valvoroSlug,
            Mustache.ADV_ID.getMustacheKey() to (googleAdId ?: "")
        )
        val epgId = playerConfiguration.epgId

        // preRollUrls, pauseRollUrls and midRollUrls receive AdObject lists, not plain URL
        // strings.
        return PlayerDataSource(
            sourceInfo = sourceInfo,
            drmInfo = drmInfo,
            valvoroTeleportConfiguration = valvoroTeleportConfiguration,
            title = adsCaptionMessage,
            pauseRollDelay = pauseRollDelaySec,
            tvisServerUrl = tvisServerUrl,
            tvisDisplayAtMaxGapSec = displayTvisAtGapSec,
            preRollUrls = preRollAdObjects,
            pauseRollUrls = pauseRollAdObjects,
            midRollUrls = midRollAdObjects,
            isUsingAdInjections = isUseAdInjections,
            isAdSendCookies = isAdSendCookies,
            isAutoPlaybackMainVideo = isAutoPlaybackMainVideo,
            isPlayingInBackground = isPlayInBackground,
            needToShowPreRollSlot = needToShowPreRollSlot,
            needToShowProgressBar = isProgressBarVisible,
            adfoxGetIdUrl = adfoxGetIdUrl,
            advertInjectionsRepository = advertInjectionsRepository,
            restrictionsRepository = restrictionsRepository,
            adScheduleRefreshPeriod = scheduleRefreshPeriod,
            adMidrollTimeout = midrollOnStartTimeout,
            geoInfo = notNullableGeoInfo,
            restrictionsApiInfo = restrictionsApiInfo,
            geoBlockApiInfo = geoBlockApiInfo,
            loadControlsProperties = loadControlsProperties,
            isEnableTnsHeartbeatDuringAds = isEnableTnsHeartbeatDuringAds,
            isAdGoToWarningEnabled = isAdGoToWarningEnabled,
            useTvisModule = isUsingTvisModule,
            mustacheParams = adsCustomParametersMap,
            epgId = epgId
        )
    }

    /**
     * orbitDds only supplies the schedule URL; everything else comes from the caller.
     */
    private fun getAdvertInjectionsRepository(
        retrofitClient: Retrofit,
        orbitDds: OrbitDependentlyDataSource?,
        secondaryApiErrorListener: SecondaryApiErrorListener
    ): AdvertInjectionsRepository = AdvertInjectionsRepository.createInstance(
        retrofitClient = retrofitClient,
        mainSourceUrl = orbitDds?.adInjectionsScheduleUrl,
        errorListenerOfPlayerSecondaryApi = secondaryApiErrorListener
    )

    /**
     * Returns null when restrictionsApiInfo.isValid() is false. Otherwise
     * CollectionUtils.createValidList merges the single URL and the URL list into the list the
     * repository receives.
     */
    private fun getRestrictionsRepository(
        retrofitClient: Retrofit,
        restrictionsApiInfo: RestrictionsApiInfo,
        secondaryApiErrorListener: SecondaryApiErrorListener
    ): RestrictionsRepository? {
        var restrictionsRepository: RestrictionsRepository? = null
        if (restrictionsApiInfo.isValid()) {
            val restrictionsUrl: List<String> = CollectionUtils.createValidList(
                restrictionsApiInfo.restrictionsApiUrl,
                restrictionsApiInfo.restrictionsApiUrls
            )
            restrictionsRepository = RestrictionsRepository.createInstance(
                retrofit = retrofitClient,
                restrictionsApiUrls = restrictionsUrl,
                secondaryApiErrorListener = secondaryApiErrorListener
            )
        }
        return restrictionsRepository
    }

    /**
     * The restrictions URL comes only from the orbit data, and the refresh period is normalised by
     * getRestrictionRefreshPeriod before being stored.
     */
    private fun mapRestrictionsApiInfo(
        playerConfiguration: PlayerConfiguration,
        orbitDds: OrbitDependentlyDataSource?
    ): RestrictionsApiInfo {
        val restrictionsRefreshPeriod = getRestrictionRefreshPeriod(playerConfiguration)
        val restrictionsUrl: String = orbitDds?.adRestrictionsApiUrl ?: ""
        // Always empty here, so the single orbit URL is the only restrictions endpoint this mapper
        // contributes.
        val restrictionsUrls: List<String> = listOf()
        val restrictionsReplacementUrl: String = playerConfiguration.restrictionsReplacementUrl ?: ""
        return RestrictionsApiInfo(
            restrictionsApiUrl = restrictionsUrl,
            restrictionsApiUrls = restrictionsUrls,
            restrictionsReplacementUrl = restrictionsReplacementUrl,
            restrictionsRefreshPeriod = restrictionsRefreshPeriod
        )
    }

    /**
     * A straight copy of the four geo-restriction fields, with no defaults applied.
     */
    private fun mapGeoBlockApiInfo(playerConfiguration: PlayerConfiguration) = GeoBlockApiInfo(
        allowedCountries = playerConfiguration.allowedCountries,
        forbiddenCountries = playerConfiguration.forbiddenCountries,
        geoRestrictionsReplacementMimeType = playerConfiguration.geoRestrictionsReplacementMimeType,
        geoRestrictionsReplacementUrl = playerConfiguration.geoRestrictionsReplacementUrl
    )

    // Periods below 10 seconds fall back to one minute
    private fun getRestrictionRefreshPeriod(playerConfiguration: PlayerConfiguration): Long =
        if (playerConfiguration.restrictionsRefreshPeriod < 10000L) {
            // The comparison is strict. For example, 9999 becomes 60000.
            60000L
        } else {
            // A configured 10000 or any larger value is used unchanged, such as 30000 staying
            // 30000.
            playerConfiguration.restrictionsRefreshPeriod
        }

    /**
     * bufferForPlaybackSec feeds both the initial playback buffer and the after-rebuffer buffer,
     * so the two always match.
     */
    private fun mapLoadControlSettings(playerConfiguration: PlayerConfiguration) = LoadControlsProperties(
        minBufferMsec = playerConfiguration.minBufferSec,
        maxBufferMsec = playerConfiguration.maxBufferSec,
        bufferForPlaybackMsec = playerConfiguration.bufferForPlaybackSec,
        bufferForPlaybackAfterRebufferMsec = playerConfiguration.bufferForPlaybackSec
    )
}
