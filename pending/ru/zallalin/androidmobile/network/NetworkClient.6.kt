package ru.zallalin.androidmobile.network

import java.text.SimpleDateFormat
import java.util.Locale
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ChannelsCategoryModel
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.DeleteProfileChannelFavorites
import ru.zallalin.androidmobile.models.api_models.PostProfileChannelFavorites
import ru.zallalin.androidmobile.models.api_models.PostProfileFavourites
import ru.zallalin.androidmobile.models.api_models.WatchedContent
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelProgram
import ru.zallalin.androidmobile.network.datamodel.WrappedServerResponse

class NetworkClient : AbstractNetworkClient() {

    /**
     * Each call builds its own SimpleDateFormat, so no formatter instance is shared between
     * coroutines. Minutes are dropped, so "+0530" -> "+05" -> 5 and "-0930" -> -9.
     */
    suspend fun getCategoryByChannel(channelId: String, forKids: Boolean): ResultWrapper<ChannelsCategoryModel> {
        // Whole-hour UTC offset taken from the "Z" pattern, e.g. "+0300" -> "+03" -> 3
        val tzString = SimpleDateFormat("Z", Locale(
            "ru",
            "RU"
        )).format(System.currentTimeMillis()).take(3).toInt()
        
        // The offset is computed once, before the switch to dispatcher, so the request carries the
        // device zone at the moment of the call.
        return safeApiCall(dispatcher) {
            api.getSelections(channelId, tzString, forKids)
        }
    }
    
    suspend fun getChannelDetail(channelId: String, forKids: Boolean): ResultWrapper<ChannelDetail> {
        // Whole-hour UTC offset taken from the "Z" pattern, e.g. "+0300" -> "+03" -> 3
        val tzString = SimpleDateFormat("Z", Locale(
            "ru",
            "RU"
        )).format(System.currentTimeMillis()).take(3).toInt()

        return safeApiCall(dispatcher) {
            api.getChannelDetail(channelId, tzString, forKids)
        }
    }
    
    suspend fun getChannelEPG(channelId: String, forKids: Boolean): ResultWrapper<List<ChannelProgram>> {
        // Whole-hour UTC offset taken from the "Z" pattern, e.g. "+0300" -> "+03" -> 3
        val tzString = SimpleDateFormat("Z", Locale(
            "ru",
            "RU"
        )).format(System.currentTimeMillis()).take(3).toInt()

        return safeApiCall(dispatcher) {
            api.getChannelEPG(channelId, tzString, forKids)
        }
    }

    suspend fun postFavouritesAdd(profileId: String, productId: String): ResultWrapper<Any> {
        return safeApiCall(dispatcher) {
            api.postProfileFavourites(profileId, PostProfileFavourites(productId))
        }
    }

    suspend fun getProfileHistoryList(profileId: String): ResultWrapper<ArrayList<WatchedContent>> {
        return safeApiCall(dispatcher) {
            api.getProfileHistoryList(profileId)
        }
    }

    suspend fun postFavouritesDelete(profileId: String, productId: String): ResultWrapper<Any> {
        return safeApiCall(dispatcher) {
            // Removal sends the same body type that adding does.
            api.deleteProfileFavourites(profileId, PostProfileFavourites(productId))
        }
    }

    /**
     * Channel favourites return WrappedServerResponse, unlike the ResultWrapper used by the other
     * calls.
     */
    suspend fun postChannelFavouritesAdd(profileId: String, productId: String): WrappedServerResponse<Unit> = wrappedServerResponseSafeApiCall(dispatcher) {
        api.postProfileChannelFavourites(profileId, PostProfileChannelFavorites(productId))
    }

    suspend fun postFavoritesChannelsDelete(profileId: String, channelId: String): WrappedServerResponse<Unit> = wrappedServerResponseSafeApiCall(dispatcher) {
        // The delete body takes a list, so a single channel goes as a one-element list.
        api.deleteProfileFavoriteChannels(profileId, DeleteProfileChannelFavorites(listOf(channelId)))
    }

    suspend fun getContentItem(
        alias: String,
        forKids: Boolean
    ): ResultWrapper<ContentItem> {
        // Both locale values are read on the caller's context, before the dispatcher switch.
        val interfacePrimary = localizationHelper.appInterfaceLocale.serverCode
        val contentPrimary = localizationHelper.getAppContentLocalesForQuery()

        return safeApiCall(dispatcher) {
            api.getContent(alias, forKids, interfacePrimary, contentPrimary)
        }
    }
}
