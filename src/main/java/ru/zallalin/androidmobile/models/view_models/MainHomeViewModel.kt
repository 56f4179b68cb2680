package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseRowItem
import ru.zallalin.androidmobile.models.api_models.PromoBanner
import ru.zallalin.androidmobile.ui.activities.main.viewmodels.MainViewModel

class MainHomeViewModel : MainViewModel() {

    private val featuredData = MutableLiveData<ArrayList<ShowcaseItem>>()
    val featured: LiveData<ArrayList<ShowcaseItem>> get() = featuredData

    fun setFeatured(items: List<ShowcaseItem>?){
        // A list that is not an ArrayList is copied into a new ArrayList, so its items are kept.
        // postValue lets this be called off the main thread.
        featuredData.postValue((items as? ArrayList<ShowcaseItem>) ?: items?.let { ArrayList(it) })
    }


    private val mainData = MutableLiveData<ArrayList<ShowcaseRowItem>>()
    val main: LiveData<ArrayList<ShowcaseRowItem>> get() = mainData

    fun setMain(items: List<ShowcaseRowItem>?){
        // Same rule as setFeatured: a non-ArrayList input is copied into a new ArrayList.
        mainData.postValue((items as? ArrayList<ShowcaseRowItem>) ?: items?.let { ArrayList(it) })
    }


    private val collectionsData = MutableLiveData<ShowcaseRowItem>()
    val collections: LiveData<ShowcaseRowItem> get() = collectionsData

    fun setCollections(item: ShowcaseRowItem?) {
        collectionsData.postValue(item)
    }

    private val promoBannersData = MutableLiveData<ArrayList<PromoBanner>>()
    /**
     * Exposes the MutableLiveData itself, so callers can also write to it.
     */
    val promoBanners get() = promoBannersData

    fun setPromoBanners(items: ArrayList<PromoBanner>) {
        promoBannersData.postValue(items)
    }
}
