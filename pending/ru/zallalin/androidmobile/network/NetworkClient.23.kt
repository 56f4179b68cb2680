package ru.zallalin.androidmobile.network

import retrofit2.Response
import ru.zallalin.androidmobile.analytics.info.AnalyticsAdditionalParameters
import ru.zallalin.androidmobile.api.ChannelsPlaybackLoggerEvent
import ru.zallalin.androidmobile.api.PlaybackLoggerEvent
import ru.zallalin.androidmobile.helpers.StatCommonData

/**
 * Sends player and promo logger events through the inherited api; each request runs inside
 * safeApiCall on the inherited dispatcher.
 */
class NetworkClient : AbstractNetworkClient() {

    // The player session values are taken when the call is built, not when the request runs.
    suspend fun callTvLogger(event: ChannelsPlaybackLoggerEvent, param: AnalyticsAdditionalParameters): ResultWrapper<Any> {
        val playerSessionId = StatCommonData.playerSessionId
        // Advances the shared counter once per call, before the request runs, so a request that
        // later fails still uses up its number.
        val playerSessionCount = StatCommonData.getPlayerSequenceNumberAndIncrement()
        return safeApiCall(dispatcher) {
            // Unlike the session values, the event getters here are evaluated inside the block, on
            // the dispatcher.
            api.call24tvLogger(
                event.channelId,
                event.isCatchup,
                event.isCurrent,
                event.delta,
                event.position,
                event.channelTitle,
                event.programTitle,
                event.source,
                event.getProfileId(),
                event.getAccountId(),
                param.sessionId,
                event.deviceType,
                event.getAccountType(),
                event.deviceId,
                event.deviceModel,
                event.deviceVendor,
                event.deviceLanguage,
                event.userOS,
                event.userOSVersion,
                event.version,
                event.getProfileForChild(),
                param.trafficSource,
                param.requestReferer,
                event.environment,
                event.eventTime,
                event.clientVersion,
                event.eventProducer,
                event.platformId,
                "YOUR_API_KEY",
                param.sequenceNumber,
                playerSessionId,
                playerSessionCount,
                event.catchupId,
                event.programId
            )
        }
    }

    // Account and device fields are resolved before the request is handed to safeApiCall.
    suspend fun callPlaybackLogger(playbackLoggerEvent: PlaybackLoggerEvent): ResultWrapper<Response<Unit>> {
        // These getters run on the caller's coroutine, before the switch to the dispatcher.
        val environment = playbackLoggerEvent.environment
        val eventProducer = playbackLoggerEvent.eventProducer
        val accountType = playbackLoggerEvent.getAccountType()
        val profileId = playbackLoggerEvent.getProfileId()
        val accountId = playbackLoggerEvent.getAccountId()
        val deviceType = playbackLoggerEvent.deviceType
        val deviceUid = playbackLoggerEvent.deviceId
        val platformId = playbackLoggerEvent.platformId
        return safeApiCall(dispatcher) {
            // If promoData is null, every promo field below is sent as null; the same holds for
            // the promoting_content fields when only that is null.
            api.callPlaybackPromoLogger(
                environment, eventProducer,
                profileId, accountId, accountType,
                playbackLoggerEvent.contentId, deviceType, deviceUid,
                platformId, playbackLoggerEvent.productId, playbackLoggerEvent.delta, playbackLoggerEvent.position,
                playbackLoggerEvent.promoData?.clsParam, playbackLoggerEvent.promoData?.title,
                playbackLoggerEvent.promoData?.id, playbackLoggerEvent.promoData?.promoting_content?.id,
                playbackLoggerEvent.promoData?.promoting_content?.cls, playbackLoggerEvent.promoData?.promoting_content?.alias,
                playbackLoggerEvent.linkedContentId
            )
        }
    }

}
