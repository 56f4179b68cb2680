/*
 * Keeps the current profile's favourites in one in-memory state flow, and every read, flow view
 * and membership check is derived from it. Adding and removing first call the server for the
 * item's type and change the local list only when that call succeeds, then emit a new copied list.
 * requestFavoritesFromServer replaces the whole list with server data, while clearFavoritesList
 * empties it locally. Items are matched by id alone.
 */
package ru.zallalin.androidmobile.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

class FavoritesManager {

    /**
     * Starts empty until requestFavoritesFromServer or addToFavorites emits.
     */
    private val mutableFavorites = MutableStateFlow<List<FavoritesItem>>(listOf())

    suspend fun addToFavorites(item: FavoritesItem): Boolean {
        // Waits for the first profile emitted, suspending until one exists.
        val profileId = authManager.currentProfile.first().id
        val list = mutableFavorites.value.toMutableList()

        // Any entry with the same id blocks the add, whatever its type.
        if (list.find { it.id == item.id } != null) return false

        val result = when (item.itemType) {
            FavoritesType.CONTENT -> {
                networkClient
                    .postFavouritesAdd(profileId, item.id) is ResultWrapper.Success
            }
            FavoritesType.CHANNEL -> {
                val response = networkClient
                    .postChannelFavouritesAdd(profileId, item.id)

                response.success
            }
            else -> false
        }

        if (!result) return false

        // New favourites go to the front, so after an add the list no longer holds content before
        // channels.
        list.add(0, item)

        mutableFavorites.emit(list)

        return true
    }

    suspend fun removeFromFavorites(item: FavoritesItem): Boolean {
        val profileId = authManager.currentProfile.first().id
        val list = mutableFavorites.value.toMutableList()

        val foundItem = list.find { it.id == item.id } ?: return false

        val result = when (item.itemType) {
            FavoritesType.CONTENT -> {
                networkClient.postFavouritesDelete(profileId, item.id) is ResultWrapper.Success
            }
            FavoritesType.CHANNEL -> {
                // The matched entry is removed, but the request uses the type of the argument.
                networkClient.postFavoritesChannelsDelete(profileId, item.id).success
            }
            else -> false
        }

        if (!result) return false

        list.remove(foundItem)

        mutableFavorites.emit(list)

        return true
    }

    val favorites: Flow<List<FavoritesItem>>
        get() = mutableFavorites

    /** The favourites now held (content, then channels). */
    val favoritesList: List<FavoritesItem>
        get() = mutableFavorites.value

    val favoriteContent: Flow<List<FavoritesItem>>
        get() = mutableFavorites.map { list ->
            list.filterNot { it.itemType == FavoritesType.CHANNEL }
        }
    val favoriteChannels: Flow<List<FavoritesItem>>
        get() = mutableFavorites.map { list ->
            list.filter { it.itemType == FavoritesType.CHANNEL }
        }

    /**
     * Sets the value directly, so it needs no coroutine.
     */
    fun clearFavoritesList() {
        mutableFavorites.value = listOf()
    }

    suspend fun requestFavoritesFromServer(profileId: String?) {
        val currentAccount = authManager.getAccountInfo().first()

        // For a virtual account the existing list is left as it is.
        if (currentAccount.virtual) {
            return
        }

        val favoriteContentResponse = networkClient.getFavouritesContent(profileId)

        val favoritesList: MutableList<FavoritesItem> = mutableListOf()

        // A failed content request just leaves content out. If both requests fail, an empty list
        // replaces the current one.
        if (favoriteContentResponse is ResultWrapper.Success) {
            // distinct drops repeated response entries before they are converted.
            favoritesList.addAll(favoriteContentResponse.value.distinct().map { it.toFavoritesItem() })
        }

        val favoriteChannelsResponse = networkClient.getFavoriteChannels(profileId)

        if (favoriteChannelsResponse.success) {
            val favoriteChannelsList = favoriteChannelsResponse.data?.items ?: listOf()

            favoritesList.addAll(favoriteChannelsList.distinct().map { it.toFavoritesItem() })
        }

        mutableFavorites.emit(favoritesList)
    }

    fun isInFavourites(item: FavoritesItem?): Boolean {
        if (item == null) return false

        return when (item.itemType) {
            FavoritesType.CONTENT,
            FavoritesType.CHANNEL -> mutableFavorites.value.any { it.id == item.id }
            else -> false
        }
    }

    fun isInFavoritesFlow(item: FavoritesItem?): Flow<Boolean> {
        return mutableFavorites
            .map { list ->
                list.any { it.id == item?.id }
            }
    }
}
