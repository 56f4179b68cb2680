package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.stories.StoriesAction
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

}
