/*
 * Holds the state behind a child questionnaire screen: the user's current selection as LiveData,
 * the items of the last questionary fetched, and two calls that report a profile feature trigger
 * and completion. contentItems stays empty until a getContentQuestionary request succeeds. Both
 * profile calls read the current profile once and discard the network result.
 */
package ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.questionary.ContentQuestionary
import ru.zallalin.androidmobile.models.questionary.ItemContentQuestionary
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

class ChildQuestionnaireViewModel : ViewModel() {
    /**
     * postValue can be called from any thread; if several posts land before the main thread runs,
     * observers see only the last list.
     */
    private var selectedItems = MutableLiveData<List<ItemContentQuestionary>>()

    fun postSelectedItems(content: List<ItemContentQuestionary>) {
        selectedItems.postValue(content)
    }

    val selectionItems: LiveData<List<ItemContentQuestionary>>
        get() = selectedItems

    /** The items of the last questionary loaded; the final step tops its cards up with them. */
    var contentItems: List<ItemContentQuestionary> = emptyList()
        private set

    // Emits the loaded questionary, or null when the request fails
    fun getContentQuestionary(gender: String?, birthday: String?): LiveData<ContentQuestionary?> = liveData<ContentQuestionary?>(Dispatchers.IO) {
        val response = networkClient.getContentQuestionary(gender, birthday)
        if (response is ResultWrapper.Success) {
            // Set before emit, so an observer reacting to the emitted questionary already sees the
            // matching contentItems.
            contentItems = response.value.items
            emit(response.value)
        }
        else emit(null)
    }

    fun getProfileFeatureTrigger(childForm: String) {
        viewModelScope.launch {
            // first() takes the current profile and stops collecting, so later profile changes do
            // not repeat the call.
            val profile = authManager.getCurrentProfile().first()
            networkClient.getProfileFeatureTrigger(profile.id, childForm)
        }
    }

    fun getProfileFeatureComplete(childForm: String) {
        viewModelScope.launch {
            val profile = authManager.getCurrentProfile().first()
            networkClient.getProfileFeatureComplete(profile.id, childForm)
        }
    }
}
