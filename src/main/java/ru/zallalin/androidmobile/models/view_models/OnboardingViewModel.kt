package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.DataContentBoard
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.boarding.ContentBoarding
import ru.zallalin.androidmobile.models.stories.StoriesAction
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper

class OnboardingViewModel : ViewModel() {

    /**
     * A fresh LiveData is built from the flow on every read, so observers should hold one instance
     * rather than re-reading the property.
     */
    val accountInfo
        get() = authManager.accountInfo.asLiveData()

    fun addToFavourites(item: StoriesAction?) {
        // A null story action is ignored, so nothing is launched.
        if (item == null) {
            return
        }
        // The launch is tied to viewModelScope, so the add is cancelled if the view model is
        // cleared first.
        viewModelScope.launch {
            profileHelper.getFavoritesManager().addToFavorites(item.toFavoritesItem())
        }
    }

    /** The shorts' sound volume, kept while the onboarding's pages change (0 is muted). */
    private var soundValue = 0f

    fun getSoundValue() = soundValue

    fun setSoundValue(value: Float) {
        soundValue = value
    }

    /** The onboarding's shorts group by its alias; null when the server gives none. */
    fun getStoryGroupInfo(alias: String?) = liveData(Dispatchers.IO) {
        val profile = authManager.currentProfile.first()
        val response = networkClient.getStoriesGroupInfo(alias, profile.id, profile.isChild(), true)
        emit(if (response is ResultWrapper.Success) response.value else null)
    }

    // The slide onboarding's pages (OnboardingSlide*Fragment).

    /** The service's genres (the genre page). */
    fun getGenres() = App.repo.getGenresNew()

    /** The films offered on the recommendations page; null when they could not be loaded. */
    fun getContentBoarding(): LiveData<ContentBoarding?> = liveData(Dispatchers.IO) {
        val response = networkClient.getContentBoarding(authManager.currentProfile.first().isChild())
        emit(if (response is ResultWrapper.Success) response.value else null)
    }

    /** The featured films, whose posters fill the final page. */
    fun getFeatured(): LiveData<ResultWrapper<List<ContentItem>>> = liveData(Dispatchers.IO) {
        emit(when (val response = networkClient.getFeatured(authManager.currentProfile.first().isChild())) {
            is ResultWrapper.Success -> ResultWrapper.Success(response.value.orEmpty().filterNotNull())
            is ResultWrapper.GenericError -> response
            is ResultWrapper.NetworkError -> response
        })
    }

    /** The films chosen on the recommendations page, shown on the final page. */
    private val selectedItems = MutableLiveData<List<DataContentBoard>>()

    fun postSelectedItems(content: List<DataContentBoard>) {
        selectedItems.postValue(content)
    }

    fun getSelectedItems(): List<DataContentBoard>? = selectedItems.value
}
