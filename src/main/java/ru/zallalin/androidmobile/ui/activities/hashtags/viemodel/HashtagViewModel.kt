/*
 * Loads hashtags for the current profile on the IO dispatcher and hands them to the UI as
 * LiveData, keeping fetched hashtags in a map keyed by ID. The list call turns each raw hashtag
 * into a row whose content is a cold Flow, which reads the map first and calls the network only on
 * a miss. The single-hashtag lookup also checks the map before fetching. A failed call yields null
 * or an empty list rather than an error.
 */
package ru.zallalin.androidmobile.ui.activities.hashtags.viemodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.hashtags.Hashtag
import ru.zallalin.androidmobile.models.api_models.hashtags.HashtagAllData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

class HashtagViewModel: ViewModel() {

    private val mHashtags = HashMap<String, Hashtag>()

    /**
     * Only the first page is requested (limit 20, skip 0). A failed response emits null, and a
     * success with null items still emits a HashtagAllData whose items are null.
     */
    fun getAllHashtagsToFlow(): LiveData<HashtagAllData?> = liveData(context = Dispatchers.IO) {

        val profile = authManager.currentProfile.first()

        var hashtags: HashtagAllData? = null

        when (val response = networkClient.getAllHashtags(profileId = profile.id, limit = 20, skip = 0, forKids = profile.isChild())) {
            is ResultWrapper.Success -> {
                // Every row gets the size of this page's list as its total, so with 3 items each
                // row's itemsTotal is 3. No row's item flow is collected here.
                hashtags = HashtagAllData(items = response.value.items?.map { rawHashtag ->
                        PagedRowData(
                            rawHashtag.title, rawHashtag.getAlias(), rawHashtag.getId(),
                            rawHashtag.text_color, response.value.items?.size, false,
                            items = createDataByRowHashtag(rawHashtag.getId())
                        )
                }?.toMutableList())
            }
            else -> {}
        }

        emit(hashtags)
    }

    /**
     * Emits the cached value when the ID is already a key and otherwise fetches. A null or empty
     * ID is never stored, so it is fetched every time.
     */
    fun getHashtagByHashtagID(hashtagID: String?): LiveData<Hashtag?> = liveData(context = Dispatchers.IO) {
        val profile = authManager.currentProfile.first()

        // A cached hashtag is emitted without asking the network again
        if (mHashtags.containsKey(hashtagID)) {
            emit(mHashtags[hashtagID])
            return@liveData
        }

        var hashtag: Hashtag? = null

        when (val response = networkClient.getHashtagsByHashtagID(hashtagId = hashtagID, profileId = profile.id, forKids = profile.isChild())) {
            is ResultWrapper.Success -> {
                if (!hashtagID.isNullOrEmpty()) mHashtags[hashtagID] = response.value
                hashtag = response.value
            }

            else -> {}
        }

        emit(hashtag)
    }

    /**
     * After clearing, later lookups and row flows fetch again.
     */
    fun clearHashtagsMap() {
        mHashtags.clear()
    }

    /**
     * Runs only when collected, and runs again on each collection. On a miss it stores the result
     * under the ID the response reports. A failure emits an empty list.
     */
    private fun createDataByRowHashtag(hashtagId: String?): Flow<List<ContentItem>> = flow {

        val hashtag: Hashtag? = if (mHashtags[hashtagId] != null) mHashtags[hashtagId]
        else {
            val profile = authManager.currentProfile.first()

            when (val response = networkClient.getHashtagsByHashtagID(hashtagId = hashtagId, profileId = profile.id, forKids = profile.isChild())) {
                is ResultWrapper.Success -> {
                    mHashtags[response.value.getId()] = response.value
                    response.value
                }

                else -> null
            }
        }
        emit(hashtag?.items ?: emptyList())
    }

    data class PagedRowData(private val mTitle: String?,
                                val alias: String?,
                                private val hashtagID: String?,
                                val mTextColor: String?,
                                private var itemsTotal: Int?,
                                private val isActive: Boolean,
                                private val items: Flow<List<ContentItem>>
        ): HashtagsRowData(title = mTitle,  alias = alias, hashtagID = hashtagID, textColor = mTextColor) {

        /**
         * A null total reads as 0.
         */
        var itemsTotalCount : Int
            get() = itemsTotal ?: 0
            set(value) {
                itemsTotal = value
            }

        val flow: Flow<List<ContentItem>>
            get() { return items }
    }

    /**
     * Title and text color are public, while alias and ID are read-only through aliasL and
     * hashtagId.
     */
    abstract class HashtagsRowData (

        val title: String?,
        private val alias: String?,
        private val hashtagID: String?,
        val textColor: String?
    ) {
        val aliasL: String? get() = alias
        val hashtagId: String? get() = hashtagID
    }
}
