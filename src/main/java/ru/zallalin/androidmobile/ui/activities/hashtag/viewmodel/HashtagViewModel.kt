/*
 * Fetches hashtag data for the selected profile and app locales, exposing each result as LiveData.
 * Each request method reads profile and locale settings on the calling thread, then runs the
 * network call on the IO dispatcher inside a liveData builder and emits the successful value or
 * null.
 */
package ru.zallalin.androidmobile.ui.activities.hashtag.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.hashtag.HashtagItem
import ru.zallalin.network.model.hashtag.HashtagListData

class HashtagViewModel : ViewModel() {

    fun requestHashtagList(): LiveData<HashtagListData?> {

        // Request parameters are captured at call time, before the coroutine starts
        val profileId = profileHelper.selected?._id
        val isChild = profileHelper.isChildSelected
        val interfaceCode = localizationHelper.getAppInterfaceLocale().serverCode
        val locales = localizationHelper.appContentLocalesForQuery

        return liveData (Dispatchers.IO){
            // Fetches only the first page: offset 0 with up to INITIAL_HASHTAG_SIZE (20) items.
            val result = networkClient.getHashtagList(profileId, isChild, 0, INITIAL_HASHTAG_SIZE, interfaceCode, locales)

            // Any result that is not Success becomes null, so observers cannot tell kinds of
            // failure apart.
            emit(if (result is AbstractNetworkClient.ResultWrapper.Success) result.value else null)
        }
    }

    /**
     * Each call builds a new LiveData, so calling it again issues a new request.
     */
    fun requestHashtag(hashtagId: String): LiveData<HashtagItem?> {
        val profileId = profileHelper.selected?._id
        val isChild = profileHelper.isChildSelected
        val interfaceCode = localizationHelper.getAppInterfaceLocale().serverCode
        val locales = localizationHelper.appContentLocalesForQuery

        return liveData (Dispatchers.IO){
            val result = networkClient.getHashtag(hashtagId, profileId, isChild, interfaceCode, locales)

            emit(if (result is AbstractNetworkClient.ResultWrapper.Success) result.value else null)
        }
    }

    companion object{
        private const val INITIAL_HASHTAG_SIZE = 20
    }
}
