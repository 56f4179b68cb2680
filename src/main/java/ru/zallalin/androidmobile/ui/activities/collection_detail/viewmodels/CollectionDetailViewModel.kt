package ru.zallalin.androidmobile.ui.activities.collection_detail.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.CollectionItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

class CollectionDetailViewModel : ViewModel() {

    private val _collection = MutableLiveData<CollectionItem?>()
    val collection: LiveData<CollectionItem?>
        get() = _collection

    fun requestCollection(alias: String?) {
        viewModelScope.launch {
            val response = networkClient.getCollection(authManager.currentProfile.first().isChild(), alias)
            _collection.value = (response as? ResultWrapper.Success)?.value
        }
    }
}
