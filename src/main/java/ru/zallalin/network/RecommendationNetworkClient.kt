package ru.zallalin.network

import okhttp3.Interceptor
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.ContinueWatchingRowItem

/**
 * The launcher recommendations' client: the featured items for the home screen's channel and the
 * continue-watching row for Watch Next, as the background work asks for them.
 */
class RecommendationNetworkClient(connectivityInterceptor: Interceptor?, url: String) :
    AbstractNetworkClient(connectivityInterceptor, url) {

    /** The featured items, or null when the request fails. */
    fun getFeaturedSync(forKids: Boolean, locale: String, contentLang: String): List<ContentItem>? =
        try {
            api.getFeaturedSync(forKids, locale, contentLang).execute().body()
        } catch (e: Exception) {
            null
        }

    suspend fun getContinueWatching(forKids: Boolean, locale: String, contentLang: String) =
        safeApiCall { api.getContinueWatching(forKids, locale, contentLang) }
}
