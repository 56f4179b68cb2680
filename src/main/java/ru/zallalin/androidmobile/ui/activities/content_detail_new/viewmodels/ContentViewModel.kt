/*
 * Holds the state of a content detail screen and fetches what it shows. requestContentData is the
 * entry point: it loads the item on the IO dispatcher, posts it, then starts the progress request
 * and rebuilds the showcase flows keyed by hashtag id. It then waits for the similar list and the
 * metadata before it emits the network response. Results reach the host through LiveData set with
 * postValue, or through replay-one shared flows. requestData fills a showcase only for keys that
 * initRecommendations created, and the similar row only after setSimilar has run.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail_new.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.helpers.Event
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.content_detail_new.models.ContentMetaData
import ru.zallalin.androidmobile.ui.activities.content_detail_new.models.toContentMetaData
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.toShowcaseItem
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.PlaybackData
import ru.zallalin.network.model.content.ContentProgress
import ru.zallalin.network.model.content.ProgressItem
import ru.zallalin.network.model.hashtag.HashtagItem

class ContentViewModel() : ViewModel() {

    /**
     * Keeps one replayed value and drops the oldest, so a collector that starts late still gets
     * the latest metadata or the null that marks a failed load.
     */
    private val _contentMetaData: MutableSharedFlow<ContentMetaData?> = MutableSharedFlow(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Serves both as the showcase key and as the id of the first recommendation tab; requestData
     * sends this id to the cached similar list instead of the hashtag endpoint.
     */
    private val RECOMMENDATION_ID: String = "recommendation"

    private val _content = MutableLiveData<ContentItem>()
    val content: LiveData<ContentItem>
        get() = _content

    /**
     * postValue lets this be called from the IO coroutine of requestContentData; observers get the
     * value later on the main thread.
     */
    private fun setContent(value: ContentItem?) =
        _content.postValue(value)

    /**
     * Written only by setSimilar and read by setRecommendationsData to fill the similar showcase.
     */
    val similar = MutableLiveData<List<ContentItem>>()

    /** The host's call to load the content again; its value is fromRefresh (on an error, true closes the screen). */
    val updateInfoEvent = MutableLiveData<Boolean>()

    /** The host's call to give the menu the focus again. */
    val moveToMenuEvent = MutableLiveData<Event<Unit>>()

    private val _recommendationItems = MutableLiveData<List<HashtagItem>>()
    val recommendationItems: LiveData<List<HashtagItem>>
        get() = _recommendationItems

    /**
     * Gets the whole progress response, but only when requestContentProgress ran with last not
     * equal to true.
     */
    val contentProgress: MutableLiveData<ContentProgress> = MutableLiveData<ContentProgress>()

    /**
     * Has two modes. When last is true, it posts the first progress item and looks for the episode
     * whose uid matches its content_id. Otherwise it posts the whole progress, updates history and
     * works out which season to open. A null progress response posts nothing.
     */
    private fun setContentProgress(contentItem: ContentItem?, contentProgress: ContentProgress?, last: Boolean?) {

        contentProgress?.let { progressValue ->
            val progress = progressValue.data?.items ?: listOf()
            if (last == true) {
                if (progress.isNotEmpty()) {
                    lastProgressItem.postValue(progress[0])
                    contentItem?.let { item ->
                        item.items?.let { seasons ->
                            seasons.forEach { season ->
                                season.items?.let { seasonItems ->
                                    seasonItems.forEach { item ->
                                        progress[0].apply {
                                            if (content_id == item.uid) {
                                                lastContentItem.postValue(item)
                                                // This labelled return leaves only the innermost
                                                // let, so the search goes on with the next seasons.
                                                return@let
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                this.contentProgress.postValue(progressValue)
                updateHistoryList(progressValue)
                if (progress.isNotEmpty()) {
                    contentItem?.let { item ->
                        item.items?.let { seasons ->
                            for (seasonIndex in (seasons.size - 1) downTo 0) {
                                val seasonItems = seasons[seasonIndex].items ?: listOf()
                                for (item in seasonItems) {
                                    // A null progress counts as 0, so an episode with no progress
                                    // value is never treated as watched.
                                    progress
                                        .filter { it.progress ?: 0 > 0 }
                                        .apply {
                                            forEach { progressItem ->
                                                progressItem.apply {
                                                    if (content_id == item.uid) {
                                                        // Keeps a null content_id from matching an episode
                                                        // whose uid is also null.
                                                        if (content_id != null) {
                                                            _lastSeasonPosition.postValue(seasonIndex)
                                                            // Returns from the whole function, so the fallback
                                                            // to season 0 below does not run.
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                }
                            }

                            // No season had a watched episode, so the first season is selected.
                            _lastSeasonPosition.postValue(0)
                        }
                    }
                } else {
                    _lastSeasonPosition.postValue(0)
                }
            }
        }
    }

    val lastProgressItem = MutableLiveData<ProgressItem>()
    val lastContentItem = MutableLiveData<ContentItem>()

    private val _lastSeasonPosition = MutableLiveData(0)
    val lastSeasonPosition: LiveData<Int>
        get() = _lastSeasonPosition

    /**
     * A null list changes nothing, and the recommendation tabs stay as they were.
     */
    private fun setSimilar(value: List<ContentItem>?) {
        value?.let {
            similar.postValue(it)
            setRecommendations(it)
        }
    }

    /**
     * Builds the tab list. The similar tab comes first and appears only when the list is not
     * empty. One tab per hashtag of the current content follows, with its label formatted from the
     * alias. The hashtags come from _content.value.
     */
    private fun setRecommendations(list: List<ContentItem>) {
        val itemList = mutableListOf<HashtagItem>()
        if (list.isNotEmpty()) {
            itemList.add(
                HashtagItem(
                    RECOMMENDATION_ID,
                    localizationHelper.getString(R.string.name_hashtag_string_constant_default),
                    localizationHelper.getString(R.string.menu_item_similar)
                )
            )
        }

        val hashTags: List<HashtagItem> = _content.value?.hashtags ?: listOf()
        hashTags.forEach {
                itemList.add(
                    HashtagItem(
                        it.id,
                        localizationHelper.getString(R.string.name_hashtag_string_constant, it.alias),
                        it.title
                    )
            )
        }
        _recommendationItems.postValue(itemList)
    }

    /**
     * A missing profile or content is sent as an empty id. A failed request is ignored, and no
     * LiveData changes.
     */
    fun requestContentProgress(content: ContentItem?, last: Boolean? = null) {
        val profileId = profileHelper.selected?._id ?: ""
        val contentId = content?.uid ?: ""
        viewModelScope.launch {
            val result = networkClient.getContentProgress(profileId, contentId, last)
            if (result is ResultWrapper.Success) {
                setContentProgress(content, result.value, last)
            }
        }
    }

    //POST
    fun postFavourite(content: ContentItem?, isAdd: Boolean): LiveData<Boolean> = liveData(context = Dispatchers.IO) {
        // In this case and when the item is already in the requested state, nothing is emitted, so
        // observers get no value.
        if (content == null) return@liveData
        val isChanged: Boolean
        val contentItem = content.toFavoritesItem()
        val contain = profileHelper.getFavoritesManager().isInFavourites(item = contentItem)
        if (contain == isAdd) return@liveData
        else {
            // The manager's boolean result is both stored in needUpdateCW and emitted.
            isChanged = if (!isAdd) profileHelper.getFavoritesManager().removeFromFavorites(item = contentItem)
            else profileHelper.getFavoritesManager().addToFavorites(item = contentItem)
            profileHelper.needUpdateCW = isChanged
            emit(isChanged)
        }
    }

    /**
     * Emits the network result exactly as returned, with the success or the error wrapper.
     */
    fun postLike(profileId: String?, productId: String?, like: Boolean) = liveData(context = Dispatchers.IO) {
        emit(
            networkClient.postContentRated(profileId = profileId, contentId = productId, like = like)
        )
    }

    /**
     * On success the similar request and the metadata request run one after the other inside this
     * block, so the response is emitted only after both finish. The progress request runs on its
     * own.
     */
    fun requestContentData(alias: String) = liveData(context = Dispatchers.IO) {
        val childMode = profileHelper.isChildSelected
        val uiLocale = localizationHelper.appInterfaceLocale.serverCode
        val contentLocales = localizationHelper.appContentLocalesForQuery
        val response = networkClient.getContentItem(
            contentAlias = alias,
            childMode = childMode,
            uiLocale = uiLocale,
            contentLocales = contentLocales
        )

        if (response is AbstractNetworkClient.ResultWrapper.Success) {
            val contentItem = response.value
            setContent(contentItem)
            // Progress is requested only for content that has child items (seasons).
            if (!contentItem.items.isNullOrEmpty()) {
                requestContentProgress(content = contentItem)
            }

            // Showcase flows must be rebuilt before the host calls requestData with the new
            // hashtag ids.
            initRecommendations(contentItem.hashtags ?: emptyList())
            requestSimilarML(content = contentItem)
            requestContentMetaData(contentItem)
        }

        emit(value = response)
    }

    /**
     * Drops the flows of earlier content. Hashtags with a null id share the "" key, and duplicate
     * ids keep one flow.
     */
    private fun initRecommendations(hashtags: List<HashtagItem>) {
        showcaseItems.clear()
        showcaseItems[RECOMMENDATION_ID] = MutableSharedFlow(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        hashtags.forEach { hashtagItem ->
            showcaseItems[hashtagItem.id ?: ""] = MutableSharedFlow(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
    }

    /**
     * Each call starts a new request and emits its result once.
     */
    fun getStreamData(url: String): LiveData<AbstractNetworkClient.ResultWrapperSupport<PlaybackData>> =
        liveData(Dispatchers.IO) {
            val result: AbstractNetworkClient.ResultWrapperSupport<PlaybackData> = networkClient.getStreamData(url = url)
            emit(result)
        }

    private suspend fun requestSimilarML(content: ContentItem?) {
        val childMode = profileHelper.isChildSelected
        val uiLocale = localizationHelper.appInterfaceLocale.serverCode
        val contentLocales = localizationHelper.appContentLocalesForQuery
        val profileId = profileHelper.selected?._id

        val responseFromML = networkClient.getSimilarsML(
            contentId = content?.uid,
            uiLocale = uiLocale,
            childMode = childMode,
            profileId = profileId,
            contentLocales = contentLocales
        )

        if (responseFromML is AbstractNetworkClient.ResultWrapper.Success) {
            // ML results are used only when there are at least four. For example, three results
            // fall through to the regular similar list.
            if (responseFromML.value.size > 3) {
                setSimilar(responseFromML.value)
                return
            }
        }

        // Too few ML results: use the regular similar list instead
        val similarsLink = content?.similarUrl
        val response = networkClient.getSimilars(
            similarsUrl = similarsLink,
            uiLocale = uiLocale,
            childMode = childMode,
            contentLocales = contentLocales
        )

        // On failure an empty list is posted, which removes the similar tab but keeps the hashtag
        // tabs.
        if (response is AbstractNetworkClient.ResultWrapper.Success) setSimilar(response.value) else setSimilar(
            emptyList()
        )
    }

    private fun updateHistoryList(contentProgress: ContentProgress) {
        // Runs apart from the caller and is not awaited, so a failure here does not stop the
        // progress update.
        viewModelScope.launch {
            profileHelper.updateHistoryList(contentProgress = contentProgress)
        }
    }

    /**
     * Filled only by initRecommendations, and each key holds one replay-one flow.
     */
    internal val showcaseItems = hashMapOf<String, MutableSharedFlow<List<ShowcaseItem>>>()

    /**
     * Returns null for an id that has no flow. Each call wraps the flow in a new LiveData that
     * first gets the last replayed list.
     */
    fun getShowcaseItems(id: String): LiveData<List<ShowcaseItem>>? {
        return showcaseItems[id]?.asLiveData()
    }

    private fun requestHashtag(hashtagId: String) {
        viewModelScope.launch {

            val profileId = profileHelper.selected?._id
            val isChildSelected = profileHelper.isChildSelected
            val locale = localizationHelper.appInterfaceLocale.serverCode
            val contentLocales = localizationHelper.appContentLocalesForQuery

            val response = networkClient.getHashtag(
                uid = hashtagId,
                profileId = profileId,
                isChildSelected = isChildSelected,
                locale = locale,
                contentLocales = contentLocales
            )

            // A failed request leaves hashtag null, so an empty list is emitted and the showcase
            // is cleared, not left stale.
            val hashtag = if (response is AbstractNetworkClient.ResultWrapper.Success) response.value else null

            showcaseItems[hashtagId]?.let { flow ->
                val mappedItems = hashtag?.items?.map { it.toShowcaseItem() } ?: listOf()
                // With a one-slot buffer that drops the oldest value, tryEmit does not fail and
                // does not suspend.
                flow.tryEmit(mappedItems)
            }
        }
    }

    fun requestData(id: String) {
        if (id == RECOMMENDATION_ID) {
            setRecommendationsData()
        } else {
            requestHashtag(id)
        }
    }

    private fun setRecommendationsData() {
        viewModelScope.launch {
            showcaseItems[RECOMMENDATION_ID]?.let { flow ->
                val mappedItems = similar.value?.map { it.toShowcaseItem() } ?: listOf()
                flow.tryEmit(mappedItems)
            }
        }
    }
    
    fun getContentMetaData(): LiveData<ContentMetaData?> {
        return _contentMetaData.asLiveData()
    }

    /**
     * Emits null on any result that is not Success, so an observer can tell a failed load from one
     * not yet finished.
     */
    private suspend fun requestContentMetaData(content: ContentItem?) {
        val alias: String? = content?.alias

        when (val response = networkClient.getContentMetaItem(alias = alias)) {
            is AbstractNetworkClient.ResultWrapperSupport.Success -> {
                // The mapping may itself give null, which reaches observers the same way as a
                // failed response.
                val contentMetaData: ContentMetaData? = response.value.toContentMetaData()
                _contentMetaData.emit(contentMetaData)
            }
            else -> {
                _contentMetaData.emit(null)
            }
        }
    }
}
