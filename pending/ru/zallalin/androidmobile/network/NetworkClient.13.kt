package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.api.UILoggerEvent
import ru.zallalin.androidmobile.data.samples.PlayNextResponse
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentProgressAll
import ru.zallalin.androidmobile.models.api_models.PostWatchStory
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.api_models.catchup.main.ResultMultiplexAllCatchups
import ru.zallalin.androidmobile.models.api_models.catchup.seasons.CatchupSeasonStreams
import ru.zallalin.androidmobile.models.api_models.search_models.ResultPersonSearchModel
import ru.zallalin.androidmobile.models.stories.StoriesPostWatch

/**
 * Every method returns its result wrapped by safeApiCall running on dispatcher.
 */
class NetworkClient : AbstractNetworkClient() {
    suspend fun getMobileSearchPersons(query: String, limit: Int): ResultWrapper<ResultPersonSearchModel> {
        // The locale is read before safeApiCall, on the calling coroutine, not on dispatcher.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        return safeApiCall(dispatcher) {
            api.getMobileSearchPersons(query, locale, limit)
        }
    }

    suspend fun postWatchStory(
        storyId: String,
        groupId: String,
    ): ResultWrapper<StoriesPostWatch> {
        // The profile id comes from a logger event built here rather than from the caller, unlike
        // getPlayNext, which takes profileId as an argument.
        val loggerEvent = UILoggerEvent.newBuilder().build()
        val profileId = loggerEvent.getProfileId()

        return safeApiCall(dispatcher) {
            api.postWatchStory(
                PostWatchStory(
                    profileId,
                    storyId,
                    groupId,
                ),
            )
        }
    }

    suspend fun getPlayNext(
        productId: String,
        profileId: String,
        forKids: Boolean,
        skip: Int,
        limit: Int
    ): ResultWrapper<PlayNextResponse> {
        // Both locale values are read before safeApiCall, on the calling coroutine, not on
        // dispatcher.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getPlayNext(
                productId,
                profileId,
                locale,
                langs,
                forKids,
                skip,
                limit,
            )
        }
    }

    suspend fun getContentProgress(
        profileId: String,
        contentId: String,
        last: Boolean?,
    ): ResultWrapper<ContentProgressAll> {
        // A null last is passed on unchanged.
        return safeApiCall(dispatcher) {
            api.getContentProgress(
                profileId,
                contentId,
                last,
            )
        }
    }

    suspend fun getMultiplexAllCatchups(
        category: String,
        forKids: Boolean,
        skip: Int,
        limit: Int
    ): ResultWrapper<ResultMultiplexAllCatchups> {
        return safeApiCall(dispatcher) {
            api.getMultiplexAllCatchups(category, forKids, skip, limit)
        }
    }

    suspend fun getMultiplexCatchup(
        catchupId: String,
        forKids: Boolean,
        channelId: String
    ): ResultWrapper<DetailCatchupItem?> {
        return safeApiCall(dispatcher) {
            // The parameter order here differs from the api call: channelId goes before forKids,
            // so keep each argument matched by name when editing either signature.
            api.getMultiplexCatchup(catchupId, channelId, forKids)
        }
    }

    suspend fun getMultiplexSeasonCatchup(
        catchupId: String,
        forKids: Boolean,
        season: String,
        channelId: String?
    ): ResultWrapper<CatchupSeasonStreams> {
        return safeApiCall(dispatcher) {
            api.getMultiplexSeasonCatchup(catchupId, forKids, season, channelId)
        }
    }
}
