package ru.zallalin.androidmobile.network

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.api.UILoggerEvent
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.CustomerUUIDMindbox
import ru.zallalin.androidmobile.models.api_models.HeroesResult
import ru.zallalin.androidmobile.models.api_models.PostUUIDMindbox
import ru.zallalin.androidmobile.models.api_models.UUIDMindbox
import ru.zallalin.androidmobile.models.api_models.catchups.ResultCatchupSearchModel
import ru.zallalin.androidmobile.models.api_models.search_models.ResultChannelSearchModel
import ru.zallalin.androidmobile.models.api_models.search_models.ResultContentSearchModel

class NetworkClient: AbstractNetworkClient() {

    // region Mindbox
    suspend fun postUUIDMindbox(uuid: String): ResultWrapper<Any> {
        // Suspends until accountInfo emits; it is read before safeApiCall, so a failure here is
        // not turned into a ResultWrapper.
        val accountId = authManager.accountInfo.first().id
        return safeApiCall(dispatcher) {
            api.postUUIDMindbox(postUUIDMindbox = PostUUIDMindbox(CustomerUUIDMindbox(UUIDMindbox(accountId))), pushToken = uuid)
        }
    }
    // endregion


    // region Heroes
    suspend fun getLineHeroes(forKids: Boolean): ResultWrapper<HeroesResult> {
        // The `!!` throws if no interface locale is set, and since it runs before safeApiCall the
        // exception reaches the caller unwrapped.
        val langServerCode = localizationHelper.getAppInterfaceLocale()!!.serverCode
        val langQueryLine = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getHeroes(forKids, langServerCode, langQueryLine)
        }
    }
    // endregion

    // region Search

    suspend fun getMobileSearch(query: String, limit: Int, skip: Int): ResultWrapper<ResultContentSearchModel> {
        // Reads the current profile once per call, so a profile switch applies only to later
        // searches.
        val isChild = authManager.currentProfile.first().isChild

        val langServerCode = localizationHelper.getAppInterfaceLocale()!!.serverCode

        // Nothing is set on the builder, so platformId and deviceFamily are its default values.
        val uiLoggerEvent = UILoggerEvent.newBuilder().build()
        // Always false for this request; channel results come from getMobileSearchChannel.
        val ignoreChannels = false
        return safeApiCall(dispatcher) {
            api.getMobileSearch(
                query = query,
                platformId = uiLoggerEvent.platformId,
                deviceFamily = uiLoggerEvent.deviceFamily,
                isChild = isChild,
                ignoreChannels = ignoreChannels,
                locale = langServerCode,
                page = skip,
                limit = limit
            )
        }

    }

    suspend fun getSearchCatchup(
        query: String,
        limit: Int,
        skip: Int
    ): ResultWrapper<ResultCatchupSearchModel> {
        // Unlike the other searches, this one sends no profile or locale.
        return safeApiCall(dispatcher) {
            api.getSearchCatchup(
                query = query,
                limit = limit,
                page = skip
            )
        }
    }

    suspend fun getMobileSearchChannel(
        query: String,
        limit: Int,
        skip: Int
    ): ResultWrapper<ResultChannelSearchModel> {
        val isChild = authManager.currentProfile.first().isChild
        return safeApiCall(dispatcher) {
            api.getMobileSearchChannel(
                query = query,
                isChild = isChild,
                limit = limit,
                page = skip
            )
        }
    }

    // endregion
}
