/*
 * Supplies the "my start" screen with favourites and continue-watching lists as LiveData, and
 * forwards fetches and deletions to the managers obtained from profileHelper. Both lists are built
 * by mapping manager flows into UI item models, while requests and deletions run as coroutines in
 * viewModelScope.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.db.model_db.ContinueWatchingEntity
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.getUnderPosterBadges
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.MyFavoritesItemModel
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.toMyFavoritesItemModel
import ru.zallalin.androidmobile.ui.activities.main.viewmodels.MainViewModel

class MainMyStartViewModel : MainViewModel() {


    /**
     * Obtained once at construction, so every getContinueWatching call wraps this same flow in a
     * new LiveData.
     */
    private val cwFlow = profileHelper.getContinueWatchingManager().getContinueWatchingList()

    fun requestFavoritesList() {
        viewModelScope.launch {
            // first() suspends until the current profile emits once, then uses that single
            // snapshot of its id.
            val currentProfileId = authManager.currentProfile.first().id
            profileHelper.getFavoritesManager().requestFavoritesFromServer(currentProfileId)
        }
    }

    fun getFavoritesList(): LiveData<List<MyFavoritesItemModel>> {
        return profileHelper.run {
            getFavoritesManager().favorites.map {
                // An item with null badges passes null to the model rather than an empty list.
                it.map { favoritesItem: FavoritesItem ->
                    favoritesItem.toMyFavoritesItemModel(favoritesItem.badges?.let { badges: List<Badge> ->
                        badges.getUnderPosterBadges()
                    })
                }
            }.asLiveData()
        }
    }

    /**
     * Each call returns a new LiveData that runs on the IO dispatcher and emits one Boolean
     * result.
     */
    fun removeFavorites(item: MyFavoritesItemModel?) = liveData(Dispatchers.IO) {
        emit(removeFavoritesInner(item))
    }

    fun getContinueWatching(): LiveData<List<ContinueWatchingItemModel>> {
        return cwFlow.map {
            it.map { cw: ContinueWatchingEntity -> ContinueWatchingItemModel.buildFromCwEntity(cw) }
        }.asLiveData()
    }

    fun deleteContinueWatching(item: ContinueWatchingItemModel) {
        // Launched in viewModelScope, so the deletion is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            profileHelper.getContinueWatchingManager().deleteContinueWatching(item)
        }
    }

    private suspend fun removeFavoritesInner(item: MyFavoritesItemModel?): Boolean {
        // A null item yields false without contacting the favourites manager.
        if(item == null) return false
        return profileHelper.getFavoritesManager().removeFromFavorites(item.toFavoritesItem())
    }

}
