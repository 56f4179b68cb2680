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
        // A list that is not an ArrayList becomes null here, so observers must handle null.
        // postValue lets this be called off the main thread.
        featuredData.postValue(items as? ArrayList<ShowcaseItem>)
    }


    private val mainData = MutableLiveData<ArrayList<ShowcaseRowItem>>()
    val main: LiveData<ArrayList<ShowcaseRowItem>> get() = mainData

    fun setMain(items: List<ShowcaseRowItem>?){
        // Same cast rule as setFeatured: a non-ArrayList input is posted as null.
        mainData.postValue(items as? ArrayList<ShowcaseRowItem>)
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
