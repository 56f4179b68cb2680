package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.CollectionItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ContinueWatchingRowItem
import ru.zallalin.androidmobile.models.api_models.DeleteProfilePlayback
import ru.zallalin.androidmobile.network.datamodel.FavoritesChannelRowItem
import ru.zallalin.androidmobile.network.datamodel.WrappedServerResponse

// Suspending calls that load collections, continue-watching rows, favourites and favourite
// channels, each routed through a shared safe-call wrapper.
class NetworkClient : AbstractNetworkClient() {

    /**
     * A null alias is passed to the API unchanged.
     */
    suspend fun getCollection(forKids: Boolean, alias: String?): ResultWrapper<CollectionItem> {
        // Locales are resolved before switching to the request dispatcher
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(getDispatcher()) {
            getApi().getCollection(alias, forKids, locale, langs)
        }
    }

    suspend fun getContinueWatching(forKids: Boolean): ResultWrapper<ContinueWatchingRowItem> {
        // Locales are read again on every call, so a language change applies to the next request.
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(getDispatcher()) {
            getApi().getContinueWatching(forKids, locale, langs)
        }
    }

    /**
     * No interface locale or content languages are sent here. The return type is inferred from
     * safeApiCall.
     */
    suspend fun deleteContinueWatching(profileId: String, productId: String) =
        safeApiCall(getDispatcher()) {
            getApi().deleteProfilePlayback(DeleteProfilePlayback(profileId, productId))
        }

    suspend fun getFavouritesContent(profileId: String): ResultWrapper<List<ContentItem>> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(getDispatcher()) {
            getApi().getProfileFavourites(profileId, locale, langs)
        }
    }

    suspend fun getFavoriteChannels(profileId: String): WrappedServerResponse<FavoritesChannelRowItem> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        // Unlike the other loaders, this goes through the wrapped-server-response variant, so
        // callers get a WrappedServerResponse rather than a ResultWrapper.
        return wrappedServerResponseSafeApiCall(getDispatcher()) {
            getApi().getProfileFavouriteChannels(profileId, locale, langs)
        }
    }

}
