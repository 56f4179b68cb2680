/*
 * Holds the favourites list in LiveData for the start screen. setFavourites replaces the list.
 * addFavourites appends to the current list in place and posts it again. removeFavourites first
 * asks the network client to delete the item for the current profile, and changes the local list
 * only when that call succeeds. getDownloads builds a JSON array from the checked downloads.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.utils.UtilWithContext

class MainMyStartViewModel: MainViewModel() {

    private val favouritesData = MutableLiveData<ArrayList<ShowcaseItem>>()
    val favourites: LiveData<ArrayList<ShowcaseItem>> get() = favouritesData

    fun setFavourites(items: List<ShowcaseItem>?){
        // A non-ArrayList input is copied into a new ArrayList so later adds still apply.
        favouritesData.postValue((items as? ArrayList<ShowcaseItem>) ?: items?.let { ArrayList(it) })
    }

    fun addFavourites(item: ShowcaseItem?){
        // value is the last list applied, so an add made right after a postValue that has not run
        // yet works on the older list.
        val oldItems = favouritesData.value
        if (item != null) {
            // If no list was ever set, oldItems is null, so the item is dropped and null is
            // posted.
            oldItems?.add(item)
            favouritesData.postValue(oldItems)
        }
    }

    fun removeFavourites(itemId: String?) {
        // GlobalScope.launch runs on a background dispatcher, so the network call stays off the
        // main thread.
        GlobalScope.launch {
            val removed = App.getNetworkClient().deleteFromFavourites(App.getCurrentProfileId(), itemId)
            if (removed) {
                val oldItems = favouritesData.value
                // Only the first item with a matching id is removed; with no match, the same list
                // is posted unchanged.
                val removedItem = oldItems?.find { it.id == itemId }
                if (oldItems != null) {
                    removedItem?.let { oldItems.remove(it) }
                }
                favouritesData.postValue(oldItems)
            }
        }
    }

    fun getDownloads(): JSONArray {
        val context = App.getContext()
        val utilWithContext = UtilWithContext(context)
        return utilWithContext.getJsonArrayDownloadsForSerial(utilWithContext.getAllCheckedDownloadsString())
    }
}
