package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.TrendingLineContentResponse
import ru.zallalin.androidmobile.models.api_models.featured_replace_banner.FeaturedReplaceBanner

/**
 * Every request sends the interface locale's server code and the content locales, read anew on
 * each call, so a language change applies to the next request.
 */
class NetworkClient : AbstractNetworkClient() {

    // Локали считаются до вызова safeApiCall, запрос к API выполняется внутри него
    suspend fun getFeaturedRecommendations(
        selectionId: String,
        profileId: String,
        forKids: Boolean
    ): ResultWrapper<List<ContentItem>> {
        // These reads run on the caller's context, not on dispatcher, and anything they throw is
        // raised before safeApiCall runs, so it reaches the caller directly.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getFeaturedRecommendations(
                selectionId,
                profileId,
                forKids,
                locale,
                langs
            )
        }
    }

    /**
     * Same arguments and locale handling as getFeaturedRecommendations; only the API method called
     * differs.
     */
    suspend fun getFeaturedRecommendationsExperiment(
        selectionId: String,
        profileId: String,
        forKids: Boolean
    ): ResultWrapper<List<ContentItem>> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getFeaturedRecommendationsExperiment(
                selectionId,
                profileId,
                forKids,
                locale,
                langs
            )
        }
    }

    /**
     * No selection or profile is sent here, only the kids flag and the locales.
     */
    suspend fun getLineTrendingContent(forKids: Boolean): ResultWrapper<TrendingLineContentResponse> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getLineTrendingContent(
                forKids,
                locale,
                langs
            )
        }
    }

    suspend fun getFeaturedReplaceBanner(forKids: Boolean): ResultWrapper<FeaturedReplaceBanner> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getFeaturedReplaceBanner(
                forKids,
                locale,
                langs
            )
        }
    }
}
