package ru.zallalin.androidmobile.network

import kotlinx.coroutines.flow.first
import retrofit2.Response
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.models.models_request.PostProfileContentRated
import ru.zallalin.androidmobile.models.models_request.PostProfileHistoryPlayback

/*
 * Sends counter, playback, history and rating requests to the API through safeApiCall.
 */
class NetworkClient : AbstractNetworkClient() {
    /**
     * Arguments are passed positionally, mostly as Strings, so their order must match
     * api.callTnsCounter exactly; a swap still compiles.
     */
    suspend fun callTnsCounter(
        idlc: String,
        typeContent: Int,
        timestamp: Long,
        typeEvent: Int,
        userId: String,
        hid: String,
        appId: String,
        appVersion: String,
        osNameAndVersion: String,
        urlc: String,
        media: String,
        dvt: String
    ): ResultWrapper<Any> = safeApiCall(dispatcher){
        api.callTnsCounter(
            idlc,
            typeContent,
            timestamp,
            typeEvent,
            userId,
            hid,
            appId,
            appVersion,
            osNameAndVersion,
            urlc,
            media,
            dvt
        )
    }

    suspend fun callPlaybackLogger(
        contentId: String,
        productId: String,
        delta: Long? = null,
        position: Long? = null,
        promoData: PromoItem? = null,
        linkedContentId: String? = null
    ): ResultWrapper<Response<Unit>> {
        // Both flows are awaited outside safeApiCall, so this suspends until each emits once, and
        // any exception here reaches the caller instead of becoming a ResultWrapper.
        val profile = authManager.currentProfile.first()
        val account = authManager.accountInfo.first()
        val profileId = profile.id
        val accountId = account.id
        val accountType = account.type
        // Stat values are read once per call, so one request never mixes old and new shared
        // values.
        val environment = StatCommonData.environment
        val eventProducer = StatCommonData.eventProducer
        val deviceType = StatCommonData.deviceType
        val deviceId = StatCommonData.deviceId
        val platformId = StatCommonData.platformId

        return safeApiCall(dispatcher){
            // Without promoData, every promo-derived argument is sent as null, as is
            // linkedContentId when omitted.
            api.callPlaybackPromoLogger(
                environment,
                eventProducer,
                profileId,
                accountId,
                accountType,
                contentId,
                deviceType,
                deviceId,
                platformId,
                productId,
                delta,
                position,
                promoData?.clsParam,
                promoData?.title,
                promoData?.id,
                promoData?.promoting_content?.id,
                promoData?.promoting_content?.cls,
                promoData?.promoting_content?.alias,
                linkedContentId
            )
        }
    }

    suspend fun postProfileHistoryPlayback(profileId: String, contentId: String, position: Long, delta: Long, speed: Float, authToken: String): ResultWrapper<Any> = safeApiCall(dispatcher){
        // playerSessionId is read inside the block, when the request is built, not when this
        // function is entered.
        val data = PostProfileHistoryPlayback(
            profileId,
            contentId,
            position,
            delta,
            speed,
            StatCommonData.playerSessionId
        )
        api.postProfileHistoryPlayback(data, authToken)
    }

    /**
     * The return type is inferred from api.getContentRated.
     */
    suspend fun getContentRated(profileId: String) = safeApiCall(dispatcher) { api.getContentRated(profileId) }
    suspend fun postContentRated(profileId: String, contentId: String, like: Boolean): ResultWrapper<Any> = safeApiCall(dispatcher) { api.postContentRated(PostProfileContentRated(profileId, contentId, like)) }
}
