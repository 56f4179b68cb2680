package ru.zallalin.androidmobile.network

import android.content.Context
import javax.inject.Inject
import ru.zallalin.androidmobile.analytics.info.AnalyticsAdditionalParameters
import ru.zallalin.androidmobile.api.UILoggerEvent
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.models.api_models.PostContentNotifyResponse
import ru.zallalin.androidmobile.models.models_request.PostCdpDeletedNotification
import ru.zallalin.androidmobile.models.models_request.PostCdpWatchedNotification

/**
 * Each call runs through safeApiCall on the inherited dispatcher and returns a ResultWrapper
 * instead of throwing.
 */
class NetworkClient @Inject constructor(
    context: Context,
) : AbstractNetworkClient(context) {

    /**
     * Parameters arrive as channelId, profileId, but the api call takes profileId first, so keep
     * the order when editing either side.
     */
    suspend fun getChannelNotifySubscribe(
        channelId: String,
        profileId: String,
    ) = safeApiCall(dispatcher) { api.getNotifyChannelSubscribe(profileId, channelId) }

    /**
     * eventTime may be null and is passed through unchanged.
     */
    suspend fun deleteChannelNotifySubscribe(
        channelId: String,
        profileId: String,
        eventTime: Long?
    ) = safeApiCall(dispatcher) { api.deleteNotifyChannelSubscribe(profileId,channelId,eventTime) }

    suspend fun deleteNotifyMethodState(
        param: String
    ): ResultWrapper<PostContentNotifyResponse> = safeApiCall(dispatcher) { api.deleteNotifySubscribe(param) }

    suspend fun getCDPPulls(profileId: String) = safeApiCall(dispatcher) { api.getCDPPulls(profileId) }

    /**
     * All ids in pullIds go in one request; an empty list is sent as is.
     */
    suspend fun postCDPPullsWatched(pullIds: List<String>, profileId: String) =
        safeApiCall(dispatcher) {
            api.postCDPPullsWatched(
                postCdpWatchedNotification = PostCdpWatchedNotification(pullIds),
                profileId = profileId
            )
        }

    /**
     * A single id is wrapped in a one-element list, since the request body carries a list.
     */
    suspend fun postCDPPullsDelete(pullsId: String, profileId: String) =
        safeApiCall(dispatcher) {
            api.postCDPPullsDeleted(
                postCdpDeletedNotification = PostCdpDeletedNotification(listOf(pullsId)),
                profileId = profileId
            )
        }

    suspend fun postLoggerEvent(
        event: UILoggerEvent,
        account: AccountInfo?,
        profile: ProfileInfo?,
        abExperiments: Pair<String, String>?,
        param: AnalyticsAdditionalParameters,
    ) {
        // Player session values are taken before the request is dispatched
        val playerSessionId = StatCommonData.getPlayerSessionId()
        // Called once per event before the request runs, so each call advances the player sequence
        // whether or not the send succeeds.
        val playerSequenceNumberAndIncrement = StatCommonData.getPlayerSequenceNumberAndIncrement()
        // The result of safeApiCall is dropped; postLoggerEvent returns Unit, so a failed send is
        // never reported to the caller.
        safeApiCall(dispatcher) {
            // A null abExperiments, account or profile sends null for every field taken from it;
            // the event itself is still sent.
            api.getLoggerEvent(
                actionId = event.actionId,
                actionResult = event.actionResult,
                actionAttribute = event.actionAttribute,
                actionAttributesStr = event.actionAttributesStr,
                actionAttributesAbTag = event.actionAttributesAbTag,
                actionParameter = event.actionParameter,
                productId = event.productId,
                contentId = event.contentId,
                contentType = event.contentType,
                virtualProfileId = event.virtualProfileId,
                customFieldStr1 = event.customFieldStr1,
                customFieldStr2 = event.customFieldStr2,
                screenTypeName = event.screenTypeName,
                screenAttributes = event.screenAttributes,
                refererScreenTypeName = event.refererScreenTypeName,
                refererScreenAttributes = event.refererScreenAttributes,
                blockType = event.blockType,
                blockAttributes = event.blockAttributes,
                blockAttributesIndex = event.blockAttributesIndex,
                elementType = event.elementType,
                elementAttributes = event.elementAttributes,
                elementAttributesIndex = event.elementAttributesIndex,
                elementAttributesText = event.elementAttributesText,
                abTestId = abExperiments?.first,
                abTestVariant = abExperiments?.second,
                version = event.version,
                accountId = account?.id,
                accountType = account?.type,
                profileId = profile?.id,
                forKidsAnalytics = profile?.forKidsAnalytics,
                sessionId = param.sessionId,
                trafficSource = param.trafficSource,
                requestReferer = param.requestReferer,
                environment = event.environment,
                eventTime = event.eventTime,
                clientVersion = event.clientVersion,
                deviceVendor = event.deviceVendor,
                deviceModel = event.deviceModel,
                deviceType = event.deviceType,
                deviceId = event.deviceId,
                deviceLanguage = event.deviceLanguage,
                userOS = event.userOS,
                userOSVersion = event.userOSVersion,
                eventProducer = event.eventProducer,
                platformId = event.platformId,
                projectToken = "YOUR_PROJECT_TOKEN",
                sequence = param.sequenceNumber,
                playerSessionId = playerSessionId,
                playerSequence = playerSequenceNumberAndIncrement
            )
        }
    }

}
