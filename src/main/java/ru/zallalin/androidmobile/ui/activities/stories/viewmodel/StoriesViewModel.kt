/*
 * Backs the stories screen with LiveData wrappers around network, notification-subscription,
 * favorites, account and deeplink calls. Most methods build a fresh liveData block on the IO
 * dispatcher that runs one request and emits a single value. Failures become null or no emission
 * at all. Profile-dependent calls first take the first value of authManager's current-profile
 * flow, so they wait until that flow has produced one. Every favorites check and add uses the one
 * manager obtained when the view model is created.
 */
package ru.zallalin.androidmobile.ui.activities.stories.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.deeplinkManager
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.helpers.NotifyMethodState
import ru.zallalin.androidmobile.helpers.ProfileHelper
import ru.zallalin.androidmobile.helpers.SubscribeMethod
import ru.zallalin.androidmobile.models.stories.StoriesAction
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.subscribeNotifyManager

class StoriesViewModel : ViewModel() {

    private val notifyManager = subscribeNotifyManager
    private val favoritesManager = profileHelper.getFavoritesManager()

    fun getStoryGroupInfo(alias: String?) = liveData(Dispatchers.IO) {
        val currentProfile = authManager.currentProfile.first()
        val isChild = currentProfile.isChild()
        val currentProfileId = currentProfile.id
        val response = networkClient.getStoriesGroupInfo(alias, currentProfileId, isChild, false)

        val contentInfo =
            if (response is ResultWrapper.Success) {
                // A successful response also stores the group's id and items in the shared
                // ProfileHelper instance before the content is emitted.
                ProfileHelper.getInstance().setStoriesGroupInfo(response.value.id, response.value.items)
                response.value
            } else null

        emit(contentInfo)
    }

    fun postWatchStory(storyId: String?, groupId: String?) = liveData(Dispatchers.IO) {
        val response = networkClient.postWatchStory(storyId, groupId)
        val storyPostWatch = if (response is ResultWrapper.Success) response.value else null

        emit(storyPostWatch)
    }

    fun postNotifySubscribeAllMethods() = liveData(Dispatchers.IO) {
        // The three subscribe requests are issued in turn inside this coroutine, SMS first, then
        // email, then push.
        val smsState = notifyManager.postNotifySubscribeMethod(SubscribeMethod.SMS)
        val emailState = notifyManager.postNotifySubscribeMethod(SubscribeMethod.EMAIL)
        val pushState = notifyManager.postNotifySubscribeMethod(SubscribeMethod.PUSH)
        // Combines the three states by priority: any RESTRICTED beats any OFF, and ON is emitted
        // only when neither appears; e.g. SMS ON, email OFF, push RESTRICTED yields RESTRICTED.
        when {
            (smsState == NotifyMethodState.RESTRICTED ||
                    emailState == NotifyMethodState.RESTRICTED ||
                    pushState == NotifyMethodState.RESTRICTED) -> {
                emit(NotifyMethodState.RESTRICTED)
            }
            (smsState == NotifyMethodState.OFF ||
                    emailState == NotifyMethodState.OFF ||
                    pushState == NotifyMethodState.OFF) -> {
                emit(NotifyMethodState.OFF)
            }
            else -> {
                emit(NotifyMethodState.ON)
            }
        }
    }

    fun refreshNotifyMethods() {
        subscribeNotifyManager.refreshNotifyMethods()
    }

    fun getAccountInfo() = authManager.accountInfo.asLiveData()

    fun getInFavourites(item: FavoritesItem) = favoritesManager.isInFavourites(item)

    fun addToFavourites(item: FavoritesItem) {
        viewModelScope.launch {
            favoritesManager.addToFavorites(item)
        }
    }

    /**
     * Emits false when the item is already a favourite, and true after a successful content fetch.
     * A failed fetch emits nothing, so observers get no value.
     */
    fun addToFavourites(action: StoriesAction) = liveData(Dispatchers.IO) {
        val isChild = authManager.currentProfile.first().isChild()
        if (getInFavourites(action.toFavoritesItem()))
            emit(false)
        else {
            // The parent alias takes precedence, so the favourite is built from the parent content
            // whenever the action has one.
            val contentAlias = action.parent_alias ?: action.content_alias
            val response = networkClient.getContentItem(contentAlias, isChild)
            when (response) {
                is ResultWrapper.Success -> {
                    // This is the FavoritesItem overload, which launches the add in
                    // viewModelScope, so true is emitted without waiting for the add to complete.
                    addToFavourites(response.value.toFavoritesItem())
                    emit(true)
                }
                else -> {}
            }

        }
    }

    /**
     * Runs the deeplink launch on the IO dispatcher and emits whatever result it returns.
     */
    fun launchDeeplink(deeplink: DeeplinkManager.Deeplink) = liveData(Dispatchers.IO) {
        emit(deeplinkManager.launchDeeplink(deeplink))
    }
}
