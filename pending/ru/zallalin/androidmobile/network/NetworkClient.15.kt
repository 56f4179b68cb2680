package ru.zallalin.androidmobile.network

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.api.UILoggerEvent
import ru.zallalin.androidmobile.models.api_models.PostProfileId
import ru.zallalin.androidmobile.models.api_models.hashtags.Hashtag
import ru.zallalin.androidmobile.models.api_models.promo.PromoData
import ru.zallalin.androidmobile.models.api_models.promo.ResultPrimeVideoData

class NetworkClient : AbstractNetworkClient() {

    suspend fun getPrimeVideo(idOrAlias: String): ResultWrapper<ResultPrimeVideoData> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val contentLocales = localizationHelper.getAppContentLocalesForQuery()
        // first() suspends until the profile flow emits, then uses only that one value, so a later
        // profile switch does not affect this request.
        val profile = authManager.currentProfile.first()
        val isChild = profile.isChild

        return safeApiCall(
            dispatcher
        ) { api.getPrimeVideo(idOrAlias, locale, contentLocales, isChild) }
    }

    suspend fun getHashtagsByHashtagID(
        hashtagId: String,
        profileId: String,
        forKids: Boolean
    ): ResultWrapper<Hashtag> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val contentLocales = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(
            dispatcher
        ) { api.getOneHashtag(hashtagId, profileId, forKids, locale, contentLocales) }
    }

    suspend fun getPromoVideos(
        contentId: String,
        forKids: Boolean,
        genres: String,
        prerollsImpressions: Int,
        postrollsImpressions: Int,
    ): ResultWrapper<PromoData> {
        val event = UILoggerEvent.newBuilder().build()
        // The profile id comes from a newly built logger event, so callers of getPromoVideos
        // cannot choose it.
        val profile_id = event.getProfileId()
        val locale = localizationHelper.appInterfaceLocale.serverCode

        return safeApiCall(
            dispatcher
        ) {
            api.getPromoVideos(
                contentId,
                profile_id,
                forKids,
                locale,
                genres,
                prerollsImpressions,
                postrollsImpressions
            )
        }
    }

    /**
     * Star projection: callers can tell success from failure, but get no typed body.
     */
    suspend fun postPromoClipsEvent(clipId: String, profileId: String): ResultWrapper<*> {
        return safeApiCall(
            dispatcher
        ) {
            api.postPromoClipsEvent(
                clipId,
                PostProfileId(profileId)
            )
        }
    }

    suspend fun getProfileHistoryPlayback(profileId: String, contentId: String): ResultWrapper<Long> =
        safeApiCall(dispatcher) {
            api.getProfileHistoryPlayback(profileId, contentId)
        }
}
