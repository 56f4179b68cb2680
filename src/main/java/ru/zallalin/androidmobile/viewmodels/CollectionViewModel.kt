/*
 * Holds the collection currently shown and delegates collection loading by alias, locale and
 * content language to the network client.
 */
package ru.zallalin.androidmobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.network.CallbackResponse
import ru.zallalin.network.model.CollectionItem

class CollectionViewModel : ViewModel() {
    private val mutableContent = MutableLiveData<CollectionItem>()
    /**
     * Read-only view of mutableContent, so only setContent can change it.
     */
    val content: LiveData<CollectionItem> = mutableContent

    fun setContent(value: CollectionItem) {
        // Assigning value directly requires calling on the main thread.
        this.mutableContent.value = value
    }

    fun getCollection(alias: String?, locale: String, contentLang: String):
            LiveData<CallbackResponse<CollectionItem>> =
        networkClient.getCollection(alias, locale, contentLang)
}
