/*
 * Loads the onboarding data (featured content items, genres and a content boarding object) from
 * networkClient and publishes each one through its own LiveData. requestData starts three
 * independent coroutines in viewModelScope. Each one queries with the current profile flag,
 * interface language code and content regions. Results can arrive in any order, and a failed
 * response leaves the matching LiveData unchanged.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.Genre
import ru.zallalin.network.model.onboarding.ContentBoarding

class OnboardingViewModel: ViewModel() {

    /**
     * Private mutable holders; the public properties below return these same instances, so
     * observers see every posted value.
     */
    private val featuredData = MutableLiveData<List<ContentItem>>()
    private val genresData = MutableLiveData<List<Genre>>()
    private val contentBoardingData = MutableLiveData<ContentBoarding>()

    val featured: LiveData<List<ContentItem>>
        get() = featuredData

    val genres: MutableLiveData<List<Genre>>
        get() = genresData

    val contentBoarding: MutableLiveData<ContentBoarding>
        get() = contentBoardingData

    /**
     * Each call launches fresh requests without cancelling earlier ones, so for each LiveData the
     * last response posted wins.
     */
    fun requestData(){
        requestFeatured()
        requestGenres()
        requestContentBoarding()
    }

    private fun requestFeatured(){
        // Parameters are read before launch, so a request uses the profile and locale state from
        // the moment it started.
        val isAdult = profileHelper.isChildSelected
        val language = localizationHelper.appInterfaceLocale.serverCode
        val region = localizationHelper.appContentLocalesForQuery
        viewModelScope.launch {
            // Only a Success result posts its value; any other result is dropped silently. The
            // coroutine is cancelled when the ViewModel is cleared.
            when(val response = networkClient.getFeatured(isAdult, language, region)){
                is AbstractNetworkClient.ResultWrapper.Success ->{
                    featuredData.postValue(response.value)
                }
                else -> {}
            }
        }
    }

    private fun requestGenres(){
        val isAdult = profileHelper.isChildSelected
        val language = localizationHelper.appInterfaceLocale.serverCode
        val region = localizationHelper.appContentLocalesForQuery
        viewModelScope.launch {
            // Genres and content boarding return ResultWrapperSupport, unlike featured, so their
            // Success check uses a different type.
            when(val response = networkClient.getGenres(isAdult, language, region)){
                is AbstractNetworkClient.ResultWrapperSupport.Success ->{
                    genresData.postValue(response.value)
                }
                else -> {}
            }
        }
    }

    private fun requestContentBoarding(){
        val isAdult = profileHelper.isChildSelected
        val language = localizationHelper.appInterfaceLocale.serverCode
        val region = localizationHelper.appContentLocalesForQuery
        viewModelScope.launch {
            when(val response = networkClient.getContentBoarding(isAdult, language, region)){
                is AbstractNetworkClient.ResultWrapperSupport.Success ->{
                    contentBoardingData.postValue(response.value)
                }
                else -> {}
            }
        }
    }

}
