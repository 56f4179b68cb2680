/*
 * Holds the player screen's state and loads what a playback needs. A PlayerContentItem passes
 * through requestProductData: the parent product is reused or fetched, the played child is stored,
 * similars and the play-next item are resolved, a resume position and promo rolls are fetched, and
 * the result is published in playbackFlow. State lives in three StateFlows (product, played
 * content, playback), exposed as LiveData that skip nulls. Tracks, speed, position, rolls,
 * play-next and similars are held in MutableLiveData, mostly written with postValue so coroutines
 * on any thread can update them. The product stored at the end of one request is what the next
 * request compares against to choose the resume position and the play-next type.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.config.SpeedItem
import ru.zallalin.androidmobile.config.SpeedModel
import ru.zallalin.androidmobile.data.findChild
import ru.zallalin.androidmobile.data.indexOfEpisodeByUid
import ru.zallalin.androidmobile.data.player.PlayerAdditionalItem
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.data.player.PlayerOfflineItem
import ru.zallalin.androidmobile.data.player.PlayerPlayNextItem
import ru.zallalin.androidmobile.data.player.toPlayerPlayNextItem
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.data.settings.PlayerTracksInfo
import ru.zallalin.androidmobile.data.settings.setSelectedId
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.PlayBackWithPromo
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions
import ru.zallalin.androidmobile.models.api_models.promo.PromoData
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoStreamOptions
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.PlaybackResultWrapper
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem
import ru.zallalin.androidmobile.auth.data.AccountInfo
import kotlin.Pair

class PlayerViewModel : ViewModel() {

    private val _playerTracksInfo = MutableLiveData<PlayerTracksInfo>()

    /**
     * The child (episode) of the current product that is being played; requestProductData writes
     * it.
     */
    private val contentFlow: MutableStateFlow<ContentItem?> = MutableStateFlow(null)
    /**
     * The parent product of the played item; it is written by setContent at the end of
     * requestProductData and read at the start of the next call as the previous product.
     */
    private val productFlow: MutableStateFlow<ContentItem?> = MutableStateFlow(null)
    /**
     * The last PlayBackWithPromo built by requestProductData; being a StateFlow, it holds only the
     * latest value.
     */
    private val playbackFlow: MutableStateFlow<PlayBackWithPromo?> = MutableStateFlow(null)

    private val _selectedSpeed = MutableLiveData(SpeedItem.SPEED_USUAL)
    private val _playbackPosition = MutableLiveData<Long>()

    val playerTracksInfo: LiveData<PlayerTracksInfo>
        get() = _playerTracksInfo

    /**
     * StateFlow nulls are dropped, and distinctUntilChanged stops equal consecutive values from
     * reaching observers twice.
     */
    fun getProduct(): LiveData<ContentItem> = productFlow
        .filterNotNull()
        .asLiveData()
        .distinctUntilChanged()

    fun getContent(): LiveData<ContentItem> = contentFlow
        .filterNotNull()
        .asLiveData()
        .distinctUntilChanged()

    fun getPlayback(): LiveData<PlayBackWithPromo> = playbackFlow
        .filterNotNull()
        .asLiveData()
        .distinctUntilChanged()

    /**
     * Writes to productFlow, not contentFlow; a MutableStateFlow ignores a value equal to the one
     * it already holds.
     */
    internal suspend fun setContent(value: ContentItem?) {
        productFlow.emit(value)
    }

    /**
     * The profile's audio or subtitle language is stored before the selection is applied, and the
     * same PlayerTracksInfo object is posted again so observers of playerTracksInfo get notified.
     */
    fun setPlayerTrackItemSelected(item: PlayerTrackItem?) {
        if (item == null) return

        val info = _playerTracksInfo.value
        setCurrentProfileLanguage(item)

        when(item.type) {
            PlayerTrackItem.Type.VIDEO -> info?.video?.setSelectedId(item.id)
            PlayerTrackItem.Type.AUDIO -> info?.audio?.setSelectedId(item.id)
            PlayerTrackItem.Type.SUBTITLE -> info?.subtitle?.setSelectedId(item.id)
            PlayerTrackItem.Type.NONE -> {}
        }
        setPlayerTracksInfo(info)
    }

    private fun setCurrentProfileLanguage(item: PlayerTrackItem) {
        // A track with no format or language gives an empty string here.
        val language = item.format?.language.orEmpty()
        when(item.type) {
            PlayerTrackItem.Type.VIDEO,
            PlayerTrackItem.Type.NONE -> {}
            PlayerTrackItem.Type.AUDIO-> profileHelper.setProfileAudioLanguage(language)
            PlayerTrackItem.Type.SUBTITLE -> profileHelper.setProfileSubtitlesLanguage(language)
        }
    }

    /**
     * NONE, or a track list missing from the info, maps to an empty list, so observers never get
     * null.
     */
    fun getTrackItemsByType(type: PlayerTrackItem.Type): LiveData<List<PlayerTrackItem>> = playerTracksInfo.map {
        when (type) {
            PlayerTrackItem.Type.VIDEO -> it.video
            PlayerTrackItem.Type.AUDIO -> it.audio
            PlayerTrackItem.Type.SUBTITLE -> it.subtitle
            PlayerTrackItem.Type.NONE -> null
        } ?: emptyList()
    }

    fun setPlayerTracksInfo(item: PlayerTracksInfo?) {
        // postValue can be called from any thread; if several values are posted before the main
        // thread runs, only the last is delivered.
        _playerTracksInfo.postValue(item)
    }

    fun setSelectedSpeed(item: SpeedItem) = _selectedSpeed.postValue(item)

    /**
     * Builds one SpeedModel per SpeedItem and flags the one whose id matches the selection. For
     * example, choosing a faster speed gives a list where only that entry is true.
     */
    fun getSpeedItems(): LiveData<List<SpeedModel>> = _selectedSpeed.map { selected ->
        SpeedItem.values().map { SpeedModel(it, it.id == selected.id) }
    }

    fun resolveSelectedSpeedValue() = setSelectedSpeed(SpeedItem.SPEED_USUAL)

    val selectedSpeed: LiveData<SpeedItem>
        get() = _selectedSpeed

    /**
     * A null position is ignored, so the last posted position stays.
     */
    fun setPlaybackPosition(position: Long?) {
        position?.let {
            _playbackPosition.postValue(it)
        }
    }

    val playbackPosition: LiveData<Long>
        get() = _playbackPosition

    //PROMO VIDEOS
    private val promoVideos = MutableLiveData<PromoData>()

    private val _prerolls = MutableLiveData<List<PromoItem>>()
    private val _postrolls = MutableLiveData<List<PromoItem>>()


    /**
     * Returns null when the product can't be had (it isn't cached and the fetch fails); in that
     * case nothing is emitted or posted. The product and content read here are the previous ones,
     * because productFlow is only updated at the end.
     */
    private suspend fun requestProductData(item: PlayerContentItem, castState: Int?): PlayBackWithPromo? {
        val currentProfile = authManager.currentProfile.first()
        val isChild = currentProfile.isChild()
        val profileId = currentProfile.id
        val product = productFlow.firstOrNull()
        val content = contentFlow.firstOrNull()
        // The alias is preferred, and the product id is used when there is no alias.
        val productAlias = item.productAlias ?: item.productId

        // The product is reused only when its uid matches the alias; otherwise it is fetched for
        // the current profile's child flag.
        val jobProduct = if (product != null && product.uid == productAlias) {
            product
        } else {
            (networkClient.getContentItem(productAlias, isChild) as? ResultWrapper.Success)?.value
        }

        return jobProduct?.let { currentProduct ->
            if (content != null) {
                // Analytics get the content that was playing before this request, not the new one.
                analytics.postPlayNext(content)
            }
            val child = currentProduct.findChild(item.uid)
            if (child != null) {
                contentFlow.emit(child)
            }

            // Similars are launched in the background and not awaited, while the play-next item is
            // awaited before playback is built.
            requestSimilars(product, currentProduct)
            requestPlayNext(currentProduct, item.id)

            val genresAsStr = currentProduct.getGenresAsString()

            // With no previous product the previous index is Int.MIN_VALUE, whose +1 can't equal a
            // real episode index. Example: previous episode at index 3 and selected at index 4 of
            // the same product gives a start from 0.
            val previousParent = product?.indexOfEpisodeByUid(content?.uid) ?: Int.MIN_VALUE
            val selectedParent = currentProduct.indexOfEpisodeByUid(child?.uid)
            // the next episode of the same product is played from the start
            val isPreviousPlayedInFlow = (product?.uid == currentProduct.uid && (previousParent + 1) == selectedParent)

            // Otherwise the profile's watch history is asked; a failed or empty answer gives 0.
            val playPosition = (if (isPreviousPlayedInFlow) 0L else getProfileHistoryPlaybackPosition(profileId, item.id)) ?: 0L

            // EMPTY when there was no previous product or it equals the new one. Otherwise, with a
            // saved position of 1200 it is PLAY_NEXT_PROGRESS, and with 0 it is PLAY_NEXT.
            val nextPlayType = if (product == null || product == currentProduct) {
                UtilWithoutContext.PlayNextType.EMPTY
            } else if (playPosition > 0) {
                UtilWithoutContext.PlayNextType.PLAY_NEXT_PROGRESS
            } else {
                 UtilWithoutContext.PlayNextType.PLAY_NEXT
            }

            _playerPlayNextType.postValue(nextPlayType)

            // promo is requested only while no cast session is connected
            val promo = if (castState == null || castState == CAST_STATE_NO_DEVICES_AVAILABLE || castState == CAST_STATE_NOT_CONNECTED) {
                requestPromo(item, isChild, genresAsStr)
            } else {
                null
            }
            val playback = PlayBackWithPromo(item, promo, playPosition)

            // Playback is emitted before the product is stored, so the next request compares
            // against this product.
            playbackFlow.emit(playback)
            setContent(currentProduct)
            return playback
        }
    }

    /**
     * Runs on IO and emits only a non-null result; when the product can't be had, the LiveData
     * never gets a value.
     */
    fun requestProductDataForContent(item: PlayerContentItem, castState: Int?): LiveData<PlayBackWithPromo> = liveData(Dispatchers.IO) {
        val promo = requestProductData(item, castState)
        promo?.let { emit(it) }
    }

    fun requestPlayerItem(item: PlayerAdditionalItem) {
        // The work is tied to viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch { requestPlayerItemBlock(item) }
    }

    fun getPrerolls(): LiveData<List<PromoItem>> = _prerolls

    fun getPostrolls(): LiveData<List<PromoItem>> = _postrolls

    /**
     * Returns null when the promo-video experiment disables it or the request fails; on success it
     * posts the prerolls, postrolls and the whole PromoData before returning it.
     */
    private suspend fun requestPromo(item: PlayerContentItem?, isKidsProfile: Boolean, genresAsStr: String?): PromoData? {
        val info = authManager.getAccountInfo().first()
        val isVirtualClient = info.virtual
        val isDisablePromoVideo = experimentsHandler.isDisablePromoVideo()

        if (isDisablePromoVideo) return null

        val product = item?.productType
        // Movies ask with 0 for both; other products pass the counters that postPromoClipsEvent
        // increments.
        val preroll = if(product == ProductType.MOVIE) 0 else StatCommonData.getPreroll()
        val postroll = if(product == ProductType.MOVIE) 0 else StatCommonData.getPostroll()

        val promoVideosWrapper = (networkClient.getPromoVideos(
            item?.id,
            isKidsProfile,
            genresAsStr,
            preroll,
            postroll
        ) as? ResultWrapper.Success)?.value
        return promoVideosWrapper?.let { promoData ->
            if (isVirtualClient) {
                // Virtual clients lose every preroll of class CreativePreroll; postrolls are kept.
                promoData.prerolls = promoData.prerolls?.filter { it.cls != CREATIVE_PREROLL }
            }
            setPrerolls(promoData.prerolls)
            setPostrolls(promoData.postrolls)
            setPromoVideos(promoData)
            return promoData
        }
    }

    /**
     * The next episode inside the series wins; the network play-next is asked only when there is
     * none. A failed query posts null and clears the previous item.
     */
    private suspend fun requestPlayNext(product: ContentItem, contentId: String?) {
        val lastContent = getLastContentInProduct(product, contentId)
        if (lastContent != null) {
            setPlayerPlayNextItem(lastContent.toPlayerPlayNextItem(product.uid))
            return
        }
        setPlayerPlayNextItem(queryPlayNextItem(product))
    }

    /**
     * Returns null if either call fails; only the first item of the play-next answer is used.
     */
    private suspend fun queryPlayNextItem(product: ContentItem?): PlayerPlayNextItem? {
        val currentProfile = authManager.currentProfile.first()
        val isChild = currentProfile.isChild()
        val profileId = currentProfile.id

        val playNextWrapper = (networkClient.getPlayNext(
            product?.uid,
            profileId,
            isChild,
            0,
            1
        ) as? ResultWrapper.Success)?.value ?: return null

        val playNextItem = playNextWrapper.items.firstOrNull()
        val playNextDetails = (networkClient.getContentItem(playNextItem?.id, isChild) as? ResultWrapper.Success)?.value
        return playNextDetails?.toPlayerPlayNextItem(playNextItem?.id)
    }

    /**
     * Only SERIES products qualify. Episodes of non-preview seasons are flattened in order, so the
     * episode after the last one of a season is the first of the next season. Example: [S1: e1,
     * e2], [S2: e3] with target e2 gives e3.
     */
    private fun getLastContentInProduct(contentItem: ContentItem, targetId: String?): ContentItem? {
        if (contentItem.productType != ProductType.SERIES) return null
        val itemsToFindTarget = contentItem
            .items
            ?.filterNot { it.isPreview == true }
            ?.flatMap { it.items.orEmpty() }
            .orEmpty()
        val targetIndex = itemsToFindTarget.indexOfFirst { it.uid == targetId }
        // A missing target or the last episode gives null, and so does a next episode that is a
        // preview or an announcement; later episodes are not searched.
        return if (targetIndex != -1 && targetIndex != itemsToFindTarget.lastIndex) {
            val selectedItem = itemsToFindTarget[targetIndex + 1]
            if (selectedItem.isPreview || selectedItem.getAnnouncement()) {
                null
            } else {
                selectedItem
            }
        } else {
            null
        }
    }

    /**
     * A failed request gives null.
     */
    private suspend fun getProfileHistoryPlaybackPosition(
        profileID: String?,
        uid: String?
    ): Long? = (networkClient.getProfileHistoryPlayback(profileID, uid) as? ResultWrapper.Success)?.value

    fun changePromoInFavourites(item: PromoItem, add: Boolean) {
        // Hands off to the suspend overload (the argument order differs) in viewModelScope.
        viewModelScope.launch { changePromoInFavourites(add, item) }
    }

    /**
     * True while any favourite's id equals the id of the promoted content; it updates as the
     * favourites flow changes.
     */
    fun getPromoInFavourites(postroll: PromoItem?): LiveData<Boolean> = profileHelper
        .getFavoritesManager()
        .favorites
        .asLiveData()
        .map { favourites ->
            favourites.any { it.id == postroll?.promoting_content?.id }
        }

    /**
     * Toggles the promoted content in the profile's favourites and emits whether its state changed.
     */
    fun postFavourite(item: PromoItem?): LiveData<Boolean> = liveData(Dispatchers.IO) {
        // A null item emits nothing.
        item ?: return@liveData
        val wasIn = profileHelper.getFavoritesManager().isInFavourites(item.toFavoritesItem(null))
        changePromoInFavourites(!wasIn, item)
        // The state is read again after the change, so false means the toggle didn't take effect.
        emit(profileHelper.getFavoritesManager().isInFavourites(item.toFavoritesItem(null)) != wasIn)
    }

    private fun setPromoVideos(value: PromoData?) = promoVideos.postValue(value)

    private fun setPrerolls(value: List<PromoItem>?) = _prerolls.postValue(value)

    private fun setPostrolls(value: List<PromoItem>?) = _postrolls.postValue(value)

    /**
     * Unlike the posting setters, setValue changes the value at once and must run on the main
     * thread.
     */
    fun clearPostrollList() = _postrolls.setValue(emptyList())

    fun clearPrerollList() = _prerolls.setValue(emptyList())

    /**
     * The content item by its id, from the network; null when it can't be had. Its watching
     * progress comes with its playback (requestProductDataForContent).
     */
    fun requestContentItemWithProgress(id: String?): LiveData<ContentItem?> = liveData(Dispatchers.IO) {
        // The child flag comes from the current profile.
        val isChild = authManager.currentProfile.first().isChild()
        emit((networkClient.getContentItem(id, isChild) as? ResultWrapper.Success)?.value)
    }

    fun requestPromoStreamOptions(clipId: String?): LiveData<ResultWrapper<PromoStreamOptions>> = liveData(Dispatchers.IO) {
        requestPromoStreamOptions(clipId)
    }

    /**
     * The preroll and postroll counters grow only for their creative classes and only when the
     * stored product isn't a movie; a missing product counts as not a movie. The event is then
     * sent with the current profile id.
     */
    fun postPromoClipsEvent(item: PromoItem?) {
        if (item == null) return

        viewModelScope.launch {
            val product = productFlow.firstOrNull()
            val isMovieProduct = product?.productType == ProductType.MOVIE
            when(item.cls) {
                CREATIVE_PREROLL -> { if (!isMovieProduct) { StatCommonData.incrementPreroll() } }
                CREATIVE_POSTROLL -> { if (!isMovieProduct) { StatCommonData.incrementPostroll() } }
            }

            val id = item.id
            val currentProfile = authManager.currentProfile.first()
            val profileId = currentProfile.id
            networkClient.postPromoClipsEvent(id, profileId)
        }
    }

    /**
     * Nullable so that a failed play-next lookup can clear a previously posted item.
     */
    private val _playerPlayNextItem = MutableLiveData<PlayerPlayNextItem?>()
    private val _playerPlayNextType = MutableLiveData<UtilWithoutContext.PlayNextType>()

    val playerPlayNextItem: LiveData<PlayerPlayNextItem?>
        get() = _playerPlayNextItem

    val playerPlayNextType: LiveData<UtilWithoutContext.PlayNextType>
        get() = _playerPlayNextType

    fun setPlayerPlayNextType(value: UtilWithoutContext.PlayNextType) {
        _playerPlayNextType.postValue(value)
    }

    private fun setPlayerPlayNextItem(value: PlayerPlayNextItem?) {
        _playerPlayNextItem.postValue(value)
    }

    fun getNextDownloads(playerItem: PlayerOfflineItem?): LiveData<DownloadedContentItem?> = liveData(Dispatchers.IO) {
        NextDownloadsBlock(playerItem, this@PlayerViewModel).run(this)
    }

    /**
     * The list order decides what comes next: with [(1,1), (1,2), (2,1)], current (1,2) gives
     * (2,1), while current (2,1) or an unknown pair gives null.
     */
    internal fun getNextEpisode(episodes: List<DownloadedContentItem>, currentSeason: Int, currentEpisode: Int): DownloadedContentItem? {
        val index = episodes.indexOfFirst { it.season == currentSeason && it.episode == currentEpisode }
        return if (index != -1 && index + 1 < episodes.size) {
            episodes[index + 1]
        } else {
            null
        }
    }

    fun getStreamOptions(streamOptions: String?): LiveData<ResultWrapper<TvChannelStreamOptions>> = liveData(Dispatchers.IO) {
        getStreamOptions(streamOptions)
    }

    fun getDefaultLanguages(): LiveData<Pair<String?, String?>> = liveData(Dispatchers.IO) {
        defaultLanguages()
    }

    fun sendFeedbackEvent(
        reasons: HashSet<String>,
        block: BlockElement,
        additionalString: String?,
        actionAttributesStr: String?
    ) {
        // HashSet has no defined order, so the order of the reasons in the text may vary between
        // calls.
        val reasonsText = reasons.joinToString(", ")
        analytics.sendFormEvent(reasonsText, actionAttributesStr, additionalString, block)
    }

    private val _similars = MutableLiveData<List<ContentItem>>()
    val similars: LiveData<List<ContentItem>>
        get() = _similars

    /**
     * Null is ignored, so the previous list stays.
     */
    internal fun setSimilars(value: List<ContentItem>?) {
        value?.let {
            _similars.postValue(it)
        }
    }

    fun getPlaybackOptions(playback: String?): LiveData<ResultWrapper<PlaybackOptions>> = liveData(Dispatchers.IO) {
        PlaybackOptionsBlock(playback).run(this)
    }

    fun getPlaybackOptions(playerItem: PlayerPlayNextItem?): LiveData<PlaybackResultWrapper<PlayerContentItem?>> = liveData(Dispatchers.IO) {
        getPlaybackOptions(playerItem)
    }

    private fun requestSimilars(previousProduct: ContentItem?, product: ContentItem?) {
        // Note that the block takes the new product first and the previous one second.
        viewModelScope.launch { requestSimilarsBlock(product, previousProduct) }
    }

    fun getAccountInfo(): LiveData<AccountInfo> = authManager.getAccountInfo().asLiveData()

    /**
     * Nothing is emitted until a product has been stored in productFlow.
     */
    fun getEpisodeListBySeasonId(seasonId: String?): LiveData<List<ContentDetailSeriaModel>> = SeasonEpisodesFlow(productFlow.filterNotNull(), seasonId).asLiveData()

    fun getContentItemById(id: String?): LiveData<ContentItem?> = ContentItemByIdFlow(productFlow.filterNotNull(), id).asLiveData()

    fun getPaymentInfo(): LiveData<PaymentInfo> = authManager.getPaymentInfo().asLiveData()

    fun launchDeeplink(deeplink: DeeplinkManager.Deeplink): LiveData<DeeplinkManager.ProcessingResultOfDeeplink> = liveData(Dispatchers.IO) {
        launchDeeplink(deeplink)
    }

    companion object {
        /**
         * Compared against the cast state passed to requestProductData; these two values, or a
         * null state, allow promo.
         */
        private const val CAST_STATE_NO_DEVICES_AVAILABLE = 1
        private const val CAST_STATE_NOT_CONNECTED = 2
        /**
         * Promo item classes checked against PromoItem.cls when filtering prerolls and counting
         * clip events.
         */
        private const val CREATIVE_PREROLL = "CreativePreroll"
        private const val CREATIVE_POSTROLL = "CreativePostroll"
    }
}
