/*
 * Holds the state behind a content detail screen: the content item, its similars, metadata,
 * hashtags, like flag, watch progress, season and episode selection, downloads, favourites,
 * subscription notifications, banners and trailers. Many public methods either launch work in
 * viewModelScope or wrap a suspend helper in a liveData builder on the IO dispatcher, then post
 * results into LiveData or replayed shared flows. The item given to setContent is the shared
 * source: trailer lookup, last-progress refresh and the item and episode lookups all read it from
 * contentFlow. Progress requests fill seasonSelectorFlow, and the season and episode setters copy
 * and re-emit its latest value, so they wait until a first selection exists.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.data.samples.BannerClickType
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItemType
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.db.model_db.EntityDownloadState
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.helpers.Event
import ru.zallalin.androidmobile.helpers.NotifyMethodState
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ContentMetaData
import ru.zallalin.androidmobile.models.api_models.ContentProgressAll
import ru.zallalin.androidmobile.models.api_models.ContentProgressItem
import ru.zallalin.androidmobile.models.api_models.RatedContentAll
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.models.api_models.banner_main.ActionBannerMain
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMain
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMainSectionItem
import ru.zallalin.androidmobile.models.api_models.hashtags.Hashtag
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadSeasonState
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState
import ru.zallalin.androidmobile.subscribeNotifyManager
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentPositionsData

/**
 * Screen-scoped view model; the suspend helpers marked internal are also called with this instance
 * by the builders in requestContentItem and getBannerContent.
 */
class ContentDetailViewModel : ViewModel() {

    /**
     * Saved scroll position of the hashtag list, written by saveHashtagsPosition and read back
     * through hashtagPosition.
     */
    private var positionHashtag = 0

    /**
     * Fired by UtilWithoutContext.checkProfileHistoryForReview, which receives this LiveData
     * directly; wrapped in Event so an observer can tell a new request from a replay.
     */
    private val _showAppReviewEvent = MutableLiveData<Event<Boolean>>()
    val showAppReviewEvent: LiveData<Event<Boolean>>
        get() = _showAppReviewEvent

    /**
     * Replay of 1 with DROP_OLDEST keeps only the newest item, so emit never suspends and any late
     * collector gets the current content at once.
     */
    private val contentFlow = MutableSharedFlow<ContentItem>(
        replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Each read of this property builds a new LiveData; distinctUntilChanged stops it from passing
     * on an item equal to the one it last delivered.
     */
    val content: LiveData<ContentItem>
        get() = contentFlow.asLiveData().distinctUntilChanged()
    /**
     * Suspends only in name here, since the overflow policy lets the emit finish without waiting
     * for collectors.
     */
    internal suspend fun setContent(value: ContentItem) {
        contentFlow.emit(value)
    }

    private val _similars = MutableLiveData<List<ContentItem>>()
    val similars: LiveData<List<ContentItem>>
        get() = _similars
    /**
     * A null list is ignored, so the previous similars stay on screen rather than being cleared.
     */
    internal fun setSimilars(value: List<ContentItem>?) {
        value?.let{
            _similars.postValue(it)
        }
    }

    /**
     * Null is a real value here: requestContentMeta posts it when the request fails.
     */
    private val _contentMeta = MutableLiveData<ContentMetaData?>()
    val contentMeta: LiveData<ContentMetaData?>
        get() = _contentMeta

    /**
     * Read synchronously by getSelectedSeasonWithEpisodeByProgress to find the progress of the
     * latest released episode; when it has no value yet, that episode counts as having no
     * progress.
     */
    val progressContent: MutableLiveData<List<ContentProgressItem>> = MutableLiveData()

    val hashtags = MutableLiveData<List<Hashtag>>()

    /**
     * Null means no rating is known, either because the item was never rated or because the lookup
     * failed.
     */
    val isLike = MutableLiveData<Boolean?>()

    /*--------- Hashtags ----------------*/
    internal fun setHashtags(value: List<Hashtag>?) {
        // As with similars, a null list leaves the current hashtags as they are.
        value?.let {
            hashtags.postValue(it)
        }
    }

    /* -------- Similars ----------------*/
    internal fun requestSimilarsML(
        url: String?,
        uid: String?,
        hashtags: List<Hashtag>? = null
    ) {
        // Runs in viewModelScope, so loading is cancelled when the screen's view model is cleared.
        viewModelScope.launch {
            loadSimilars(url, uid, hashtags)
        }
    }

    /* -------- Request Content ----------------*/

    fun requestContentItem(alias: String?): LiveData<ResultWrapper<ContentItem>> {
        // The builder starts when the LiveData gets an active observer, and the helper gets this
        // view model so it can update its state as well as emit.
        return liveData(Dispatchers.IO) {
            requestContentItem(alias, this@ContentDetailViewModel)
        }
    }

    /**
     * Either branch posts, so a failed request replaces earlier metadata with null rather than
     * leaving it stale.
     */
    internal suspend fun requestContentMeta(contentId: String?) {
        val resultWrapper = networkClient.getContentMeta(contentId)

        if (resultWrapper is ResultWrapper.Success) {
            _contentMeta.postValue(resultWrapper.value)
        } else {
            _contentMeta.postValue(null)
        }
    }

    /*--------- Playback options ----------------*/

    fun getPlaybackOptions(playback: String?): LiveData<ResultWrapper<PlaybackOptions>> {
        // Every call returns a separate LiveData, so each caller triggers its own request.
        return liveData(Dispatchers.IO) {
            emitPlaybackOptions(playback)
        }
    }

    /**
     * One result per entry is emitted as a list, built by emitSeasonPlaybackOptions from the given
     * item.
     */
    fun getSeasonPlaybackOptions(item: ContentItem?): LiveData<List<ResultWrapper<PlaybackOptions>>> {
        return liveData(Dispatchers.IO) {
            emitSeasonPlaybackOptions(item)
        }
    }

    fun getPersonFilmography(cast: Cast?): LiveData<List<ContentItem>> {
        return liveData(Dispatchers.IO) {
            emitPersonFilmography(cast)
        }
    }

    /**
     * Fire-and-forget wrapper; the caller gets no result and cannot wait for the download to be
     * queued.
     */
    fun startDownload(content: ContentItem?, parent: ContentItem?, downloadOptions: PlaybackOptions) {
        viewModelScope.launch {
            startDownloadSuspend(content, parent, downloadOptions)
        }
    }

    /**
     * Does nothing unless both the episode and its parent are present; a missing uid gives an
     * empty media id.
     */
    internal suspend fun startDownloadSuspend(content: ContentItem?, parent: ContentItem?, downloadOptions: PlaybackOptions) {
        if (content != null && parent != null) {
            val item = MediaItem.Builder()
                .setMediaId(content.uid ?: "")
                .setMediaMetadata(MediaMetadata.Builder().setTitle(content.title).build())
                .setUri(downloadOptions.playlist)
                .build()
            // Starts download for the media item
            downloadTracker.startDownload(item)

            // Launched as a separate coroutine so the details load does not hold up the image
            // preloads below.
            viewModelScope.launch {
                loadDownloadDetails(content, parent, downloadOptions)
            }

            // Preloading the packshots and the parent image puts them in Glide's cache while the
            // device is online.
            Glide.with(appContext).load(content.getPackshot()).preload()
            Glide.with(appContext).load(content.getPackshotFree()).preload()
            Glide.with(appContext).load(parent.getImage()).preload()
        }
    }

    /**
     * All three ids are passed on as given, including nulls, to removeDownloadData.
     */
    fun removeDownload(contentId: String?, productType: String?, productId: String?) {
        viewModelScope.launch {
            removeDownloadData(contentId, productType, productId)
        }
    }

    /**
     * The three thresholds from the companion object are passed in the order count, percentage,
     * days.
     */
    fun checkProfileHistoryForReview(productId: String) {
        UtilWithoutContext.checkProfileHistoryForReview(
            productId, viewModelScope, CHECK_WATCHED_COUNT, CHECK_WATCHED_PERCENTAGE, CHECK_WATCHED_DAYS, _showAppReviewEvent
        )
    }

    fun restartDownload(content: ContentItem?) {
        viewModelScope.launch {
            restartDownloadData(content)
        }
    }

    /**
     * Virtual accounts skip the rating request, so isLike keeps whatever value it already had.
     */
    fun refreshIsLike(item: ContentItem?) {
        viewModelScope.launch {
            val isVirtual = authManager.accountInfo.first().virtual

            if (!isVirtual) {
                getContentRated(item?.uid)
            }
        }
    }

    /**
     * postValue lets this be called from any thread; the value reaches observers on the main
     * thread.
     */
    fun setIsLike(like: Boolean?) {
        isLike.postValue(like)
    }

    /**
     * Fetches every rating of the current profile and scans it for this uid; a failed request, a
     * wrong type or no match all post null.
     */
    internal suspend fun getContentRated(uid: String?) {
        val profileId = authManager.currentProfile.first().id
        val watchlist = networkClient.getContentRated(profileId)

        val ratedResponse = (watchlist as? ResultWrapper.Success)?.value as? RatedContentAll
        val ratedObject = ratedResponse?.data?.items?.find { it.content_uid == uid }

        isLike.postValue(ratedObject?.is_liked)
    }

    /**
     * The rating result is emitted unchanged, whether it is a success or an error.
     */
    fun postContentRated(contentId: String?, like: Boolean): LiveData<ResultWrapper<*>> {
        return liveData(Dispatchers.IO) {
            postContentRatedData(contentId, like)
        }
    }

    /**
     * Same replay-one, drop-oldest setup as contentFlow, so tryEmit in setContentLastProgress
     * always succeeds.
     */
    private val contentLastProgressFlow = MutableSharedFlow<ContentProgressItem>(
        replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val contentLastProgress: LiveData<ContentProgressItem>
        get() = contentLastProgressFlow.asLiveData()
    /**
     * Null items are dropped, so observers keep the last progress they received.
     */
    private fun setContentLastProgress(item: ContentProgressItem?) {
        item?.let {
            contentLastProgressFlow.tryEmit(item)
        }
    }
    /**
     * Waits for the current content; a shared flow never completes, so this suspends until
     * setContent has been called at least once.
     */
    fun refreshContentLastProgress() {
        viewModelScope.launch {
            contentFlow.firstOrNull()?.let { contentItem ->
                requestContentLastProgress(contentItem)
            }
        }
    }

    /**
     * Asks only for the latest progress entry; the entry also goes to profileHelper with 0 as
     * progress when the server gives none.
     */
    internal suspend fun requestContentLastProgress(content: ContentItem) {
        val currentProfileId = authManager.currentProfile.first().id
        val resultWrapper = networkClient.getContentProgress(currentProfileId, content.uid, last = true)

        if (resultWrapper is ResultWrapper.Success) {
            // An empty list still leads to setContentProgress below, which then picks the first
            // season.
            if (!resultWrapper.value.data?.items.isNullOrEmpty()) {
                val lastVideoProgress = resultWrapper.value.data?.items?.firstOrNull()
                setContentLastProgress(lastVideoProgress)
                profileHelper.setContentProgress(
                    lastVideoProgress?.content_id,
                    resultWrapper.value.data?.getProductId(),
                    lastVideoProgress?.modified,
                    lastVideoProgress?.progress  ?: 0
                )
            }
            // Runs on any success, even with no items, so the season selector is always emitted
            // after a successful request.
            setContentProgress(content, resultWrapper.value)
        } else {
            // On failure the selection falls back to the first season and the first episode of
            // each season.
            setContentProgressDefault(content)
        }
    }

    private suspend fun setContentProgressDefault(
        contentItem: ContentItem?
    ) {
        // For example, seasons S1 [e1, e2] and S2 [e3] give the map {S1.uid to e1, S2.uid to e3}
        // with S1 selected.
        val selectedSeason: ContentItem? = contentItem?.items?.firstOrNull()

        // associate keeps the last entry for a repeated season uid, and a season without episodes
        // maps to null.
        val seasons = contentItem?.items?.associate {
            val episode = it.items?.firstOrNull()

            it.uid to episode
        } ?: emptyMap()

        seasonSelectorFlow.emit(ContentPositionsData(seasons, selectedSeason))
    }

    private suspend fun setContentProgress(
        contentItem: ContentItem?,
        value: ContentProgressAll?
    ) {
        val progressItem = value?.data?.items?.firstOrNull()
        // The selected season gets the episode chosen by progress; every other season keeps its
        // first episode.
        val (selectedSeason, selectedEpisode) = getSelectedSeasonWithEpisodeByProgress(contentItem, progressItem)

        val seasons = contentItem?.items?.associate {
            val episode = if (it.uid == selectedSeason?.uid) selectedEpisode else it.items?.firstOrNull()

            it.uid to episode
        } ?: emptyMap()

        seasonSelectorFlow.emit(ContentPositionsData(seasons, selectedSeason))
    }

    /**
     * Chooses which season and episode to show from the last progress entry, preferring the season
     * that holds the watched episode and else the season with announced episodes.
     */
    private fun getSelectedSeasonWithEpisodeByProgress(
        content: ContentItem?,
        progress: ContentProgressItem?
    ): Pair<ContentItem?, ContentItem?> {
        val seasons = content?.items.orEmpty()

        val seasonWithEpisode = seasons.firstOrNull()

        // Last season that has at least one released episode, meaning one for which
        // getAnnouncement is false.
        val latestSeasonWithEpisode = seasons.findLast {
            it.items?.any { !it.getAnnouncement() } == true
        }
        val latestEpisode = latestSeasonWithEpisode?.items?.findLast { !it.getAnnouncement() }
        // Reads progressContent as it stands now; this is not a request.
        val latestEpisodeProgress = progressContent.value?.find { it.content_id == latestEpisode?.uid}

        val seasonWithAnnouncements = findSeasonWithAnnouncements(seasons)
        val firstEpisodeWithAnnouncement = findFirstEpisodeWithAnnouncement(seasonWithAnnouncements)

        val selectedEpisode = findEpisodeByContentId(content, progress?.content_id)
        // Maps each season to the episode matching the progress id, or to its first episode when
        // none matches.
        val seasonsProgress = createSeasonsProgressMap(content, progress?.content_id)

        val selectedSeason = when {
            // Only a progress of exactly 0 with no matching episode skips to the first season; any
            // other case goes into the inner choice.
            progress == null || progress.progress == null || progress.progress != 0 || selectedEpisode != null -> {
                if (selectedEpisode == null || progress?.progress == null) seasonWithEpisode
                else when {
                    // Example: seasons S1 [e1, e2] and S2 [e3, e4 announced], progress 120 on e3:
                    // the map gives S1 to e1 and S2 to e3, so S2 is chosen and e3 becomes its
                    // episode.
                    progress.progress > 0 || (seasonWithEpisode?.items?.indexOf(selectedEpisode) != 0 && progress.progress == 0) -> {
                        // Falls back to the first season in the map when no season holds the
                        // progress episode.
                        seasonsProgress.entries.firstOrNull { it.value?.uid ==  progress.content_id }?.key
                            ?: seasonsProgress.entries.firstOrNull()?.key
                    }

                    (latestEpisodeProgress == null || latestEpisodeProgress.progress == null || latestEpisodeProgress.progress != 0) && seasonWithAnnouncements != null -> seasonWithAnnouncements
                    else -> seasonWithEpisode
                }
            }
            else -> seasonWithEpisode
        }

        // Example: progress 0 on e1, the first episode of S1, with no progress for e3: S2 is
        // chosen as the season with announcements, it does not hold e1, so its first announced
        // episode e4 is returned.
        val selectedSeasonKeyEpisode = when {
            selectedSeason?.items?.contains(selectedEpisode) == true -> selectedEpisode
            selectedSeason == seasonWithAnnouncements -> firstEpisodeWithAnnouncement
            else -> selectedSeason?.items?.firstOrNull()
        }

        return Pair(selectedSeason, selectedSeasonKeyEpisode)
    }

    /**
     * First season holding any announced episode, or null when none does.
     */
    private fun findSeasonWithAnnouncements(seasons: List<ContentItem>?): ContentItem? {
        return seasons?.firstOrNull { season ->
            season.items?.any { it.getAnnouncement() } == true
        }
    }

    private fun findFirstEpisodeWithAnnouncement(season: ContentItem?): ContentItem? {
        return season?.items?.firstOrNull { it.getAnnouncement() }
    }

    private fun findEpisodeByContentId(
        contentItem: ContentItem?,
        contentId: String?
    ): ContentItem? {
        // A null id returns null, so with no progress no episode is matched.
        if (contentId == null) return null
        // Flattens the episodes of every season; a season with null items adds nothing.
        val episodes = contentItem?.items?.flatMap { it.items ?: emptyList() }
        return episodes?.firstOrNull { it.uid == contentId }
    }

    /**
     * Keys are the season objects themselves, so lookups depend on how ContentItem compares for
     * equality.
     */
    private fun createSeasonsProgressMap(
        contentItem: ContentItem?,
        progressItemContentId: String?
    ): Map<ContentItem, ContentItem?> {
        val seasons = contentItem?.items
        return seasons?.associateWith { season ->
            season.items?.find { it.uid == progressItemContentId } ?: season.items?.firstOrNull()
        } ?: emptyMap()
    }

    /**
     * Replayed so that late observers and the setters below always read the latest selection.
     */
    internal val seasonSelectorFlow = MutableSharedFlow<ContentPositionsData>(
        replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * first() waits for the replayed value, so nothing is emitted until a progress request has
     * produced a selection.
     */
    fun setSeasonSelected(season: ContentItem) {
        viewModelScope.launch {
            // Only the selected season changes; the per-season episode map is carried over.
            val newSelector = seasonSelectorFlow.first().copy(selectedSeason = season)
            seasonSelectorFlow.emit(newSelector)
        }
    }
    /**
     * Every call builds a new LiveData on the same flow.
     */
    fun getSeasonSelected(): LiveData<ContentPositionsData> {
        return seasonSelectorFlow.asLiveData()
    }

    /**
     * Two first() calls read the same replayed value unless another emission happens between them.
     */
    fun setSeasonEpisodeSelected(season: ContentItem?, episode: ContentItem?) {
        viewModelScope.launch {
            val oldSeasons = seasonSelectorFlow.first().seasons

            // The map is copied before the put, so the previous emission is left unchanged.
            val newEpisode = seasonSelectorFlow.first().copy(seasons = oldSeasons.toMutableMap().apply {
                put(season?.uid, episode)
            })
            seasonSelectorFlow.emit(newEpisode)
        }
    }

    /**
     * Progress for the item is fetched by fetchContentProgress in viewModelScope.
     */
    internal fun requestContentProgress(contentId: String?) {
        viewModelScope.launch {
            fetchContentProgress(contentId)
        }
    }

    /*--------- Season download ----------------*/

    // Map to store UI state for each season
    private val seasonDownloadsState = HashMap<String?, MutableLiveData<DownloadSeasonState>>()

    // Method to update the state of a specific season
    fun updateSeasonState(seasonId: String?, state: DownloadSeasonState) {
        // A null id, or one that was never requested through getSeasonDownloadState, is ignored
        // and the state is lost.
        seasonId?.let {
            seasonDownloadsState[it]?.postValue(state)
        }
    }

    // Method to retrieve the current state of the season
    fun getSeasonDownloadState(seasonId: String?): LiveData<DownloadSeasonState> =
        seasonDownloadsState.getOrPut(seasonId) { MutableLiveData(
            DownloadSeasonState.READY
        ) }

    /**
     * Calls the suspend overload that takes the options list first.
     */
    fun startDownloadSeason(season: ContentItem?, parent: ContentItem?, data: List<PlaybackOptions>) {
        viewModelScope.launch {
            startDownloadSeason(data, season, parent)
        }
    }

    /**
     * The season shows WAITING while its episodes are removed, then returns to READY.
     */
    fun removeDownloadSeason(season: ContentItem?, keepExisting: Boolean) {
        viewModelScope.launch {
            updateSeasonState(season?.uid, DownloadSeasonState.WAITING)
            // Example: with keepExisting true, a COMPLETED episode is kept and a partial one is
            // removed from the tracker and the database; with false, both are removed.
            season?.items?.forEach { episode ->
                val episodeId = episode.uid
                val downloadState = downloadTracker.getDownloadState(episodeId)
                // If keepExisting == true, only remove unfinished items
                // If keepExisting == false, remove everything (including already downloaded)
                if (!keepExisting || downloadState != DownloadState.COMPLETED) {
                    downloadTracker.removeDownload(episodeId)
                    database.downloadsDao().deleteDownload(episodeId)
                }
            }
            // Holds WAITING for at least one more second after the removals before READY is
            // posted.
            delay(1000L)
            updateSeasonState(season?.uid, DownloadSeasonState.READY)
        }
    }

    /**
     * Hands the season to restartSeasonDownloads in viewModelScope.
     */
    fun restartDownloadSeason(season: ContentItem?) {
        viewModelScope.launch {
            restartSeasonDownloads(season)
        }
    }

    /*--------- hashtags position ----------------*/

    private val mHashtags: HashMap<String, Hashtag> =HashMap()

    fun clearHashtagsMap() {
        mHashtags.clear()
    }

    fun saveHashtagsPosition(pos: Int) {
        positionHashtag = pos
    }

    val hashtagPosition: Int
        get() = positionHashtag

    fun getHashtagByHashtagID(hashtagId: String?): LiveData<Hashtag?> {
        return liveData(Dispatchers.IO) {
            // A cache hit is emitted without a network call or a profile lookup.
            var hashtagDetailed = mHashtags[hashtagId]

            if (hashtagDetailed != null) {
                emit(hashtagDetailed)
            } else {
                // The request carries the current profile id and whether that profile is a child
                // profile.
                val currentProfile = authManager.currentProfile.first()
                val isChild = currentProfile.isChild()
                val currentProfileId = currentProfile.id

                val hashtagsResultWrapper = networkClient.getHashtagsByHashtagID(hashtagId, currentProfileId, isChild)

                if (hashtagsResultWrapper is ResultWrapper.Success) {
                    // Null or empty ids are never cached, so they are fetched again on every call.
                    if (!hashtagId.isNullOrEmpty()) {
                        mHashtags[hashtagId] = hashtagsResultWrapper.value
                    }

                    hashtagDetailed = hashtagsResultWrapper.value
                }

                // After a failed request this emits null, since the cache held nothing for the id.
                emit(hashtagDetailed)
            }
        }
    }

    /**
     * The favourites helpers emit a Boolean computed by their extension functions.
     */
    fun getInFavourites(item: ContentItem?): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            emitInFavourites(item)
        }
    }

    fun addToFavourites(item: ContentItem?): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            addToFavourites(item)
        }
    }

    fun removeFromFavourites(item: ContentItem?): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            removeFromFavourites(item)
        }
    }

    /*--------- Subscribe ----------------*/

    fun postNotifySubscribeAllMethods(): LiveData<NotifyMethodState> {
        return liveData(Dispatchers.IO) {
            loadNotifySubscribeAllMethods()
        }
    }

    fun isAllSubscribeMethodActivate(): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            isAllSubscribeMethodActivate()
        }
    }

    /**
     * The flag is passed unchanged to loadNeedShowSubscribeAllDialog.
     */
    fun needShowSubscribeAllDialog(checkOriginalContent: Boolean): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            loadNeedShowSubscribeAllDialog(checkOriginalContent)
        }
    }

    fun refreshNotifyMethods() {
        subscribeNotifyManager.refreshNotifyMethods()
    }

    fun setNotifyMethodStateAll() {
        // This scope is not viewModelScope, so the work keeps running after the view model is
        // cleared.
        CoroutineScope(Dispatchers.IO).launch {
            loadNotifyMethodStateAll()
        }
    }

    /*--------- Other ----------------*/

    val paymentInfo: LiveData<PaymentInfo>
        get() = authManager.paymentInfo.asLiveData()

    val accountInfo: LiveData<AccountInfo>
        get() = authManager.accountInfo.asLiveData()

    val profileInfo: LiveData<ProfileInfo>
        get() = authManager.currentProfile.asLiveData()

    fun getLocale(): LiveData<LocalizationHelper.LocalizationLanguage> {
        return liveData(Dispatchers.IO) {
            emitLocale()
        }
    }

    /**
     * Waits for the current content, then picks the trailer by interface language.
     */
    fun getTrailerUrl(): LiveData<String?> {
        return liveData(Dispatchers.IO) {
            val item = contentFlow.first()
            val appInterfaceLocale = localizationHelper.getAppInterfaceLocale()
            val trailerSrc = item.trailer_src
            val videoUrl = item.additional_content?.getOrNull(0)?.getVideoUrl()

            emit(
                when {
                    // Example: with an English interface and a first additional item that has a
                    // video URL, that URL is used; with a Russian interface the trailer source is
                    // used.
                    appInterfaceLocale != LocalizationHelper.LocalizationLanguage.RU && videoUrl != null -> {
                        videoUrl
                    }

                    // The check is on trailer_src, but the value emitted is trailerSrcUrl.
                    trailerSrc != null -> {
                        item.trailerSrcUrl
                    }

                    else -> {
                        null
                    }
                }

            )
        }

    }

    /**
     * Emits the stored download state for the item by way of loadDownloadState.
     */
    fun refreshDownload(itemId: String?): LiveData<EntityDownloadState> {
        return liveData(Dispatchers.IO) { loadDownloadState(itemId) }
    }

    /**
     * Outcome of a download check: Success carries the options, Failure carries account and
     * subscription flags, Error carries the failed result.
     */
    sealed class DownloadAvailabilityState {
        data class Success(val data: PlaybackOptions): DownloadAvailabilityState()
        data class Failure(
            val isAuthorized: Boolean,
            val hasActiveSubscription: Boolean,
            val trialIsAvailable: Boolean,
            val upSale: Boolean
        ): DownloadAvailabilityState()
        data class Error(val error: ResultWrapper<PlaybackOptions>): DownloadAvailabilityState()
    }

    /**
     * Each call wraps contentFlow in a new flow keyed by the id.
     */
    fun getContentItemById(id: String?): LiveData<ContentItem?> {
        return ContentItemByIdFlow(contentFlow, id).asLiveData()
    }

    fun getEpisodeListBySeasonId(seasonId: String?): LiveData<List<ContentDetailSeriaModel>> {
        return EpisodeListMapFlow(contentFlow, seasonId).asLiveData()
    }

    /**
     * Also passes this view model, so the flow can read state kept here as well as the content.
     */
    fun getEpisodeListBySeasonIdWithSelected(seasonId: String?): LiveData<Pair<List<ContentDetailSeriaModel>, ContentDetailSeriaModel?>> {
        return EpisodeListBySeasonFlow(contentFlow, this, seasonId).asLiveData()
    }

    companion object {
        private const val CHECK_WATCHED_COUNT = 3
        private const val CHECK_WATCHED_PERCENTAGE = 95
        private const val CHECK_WATCHED_DAYS = 7
        private const val CHILD_PROFILE_ACTION = "child_profile"
        private const val MAXIMUM_NUMBER_OF_PROFILE = 5
    }

    fun getBannerContent(contentId: String?): LiveData<BannerMain?> {
        return liveData(Dispatchers.IO) {
            loadBannerContent(contentId, this@ContentDetailViewModel)
        }
    }

    /**
     * Decides whether a banner may be shown for the current account and profiles.
     */
    internal suspend fun isChildProfileAvailable(bannerItem: BannerMain?): Boolean {
        // Reads the current profile list of the account from the flow.
        val currentUserProfiles = authManager.profiles.first().orEmpty()
        // Only the first action is used to work out the click type.
        val banner = bannerItem?.actions?.firstOrNull()

        val bannerType = getTypeBannerClick(bannerItem, banner)

        // Example: five profiles, none of them a child profile, and a ChildProfile banner give
        // false, since the limit is reached.
        if (!currentUserProfiles.any { it.isChild() } && currentUserProfiles.size >= MAXIMUM_NUMBER_OF_PROFILE && bannerType in listOf(PromoBannerShowcaseItemType.ChildProfile, PromoBannerShowcaseItemType.CreateChildProfile)) {
            return false
        }

        return when (
            bannerType
        ) {
            // A Link banner is shown unless isBannerDisableForVirtual reports it disabled; every
            // other type is shown.
            PromoBannerShowcaseItemType.Link -> {
                !isBannerDisableForVirtual(bannerItem?.actions)
            }
            else -> true
        }
    }

    private suspend fun isBannerDisableForVirtual(actions: List<ActionBannerMain>?): Boolean {
        // Read before the empty check, so the account flow is awaited even for a banner with no
        // actions.
        val isVirtualProfile = authManager.accountInfo.first().virtual

        // A banner without actions is treated as disabled
        if (actions.isNullOrEmpty()) return true

        // Only true for a virtual account with at least one action whose url contains the child
        // profile marker.
        val containsChildProfile = actions.any { action ->
            action.url?.contains(CHILD_PROFILE_ACTION) == true && isVirtualProfile
        }

        return containsChildProfile
    }

    private fun getTypeBannerClick(bannerItem: BannerMain?, action: ActionBannerMain?): PromoBannerShowcaseItemType {
        // Unknown is returned when BannerClickType.fromString gives null for the pair of types.
        return BannerClickType.fromString(bannerItem?.type, action?.type)?.showcaseType ?: PromoBannerShowcaseItemType.Unknown
    }

    internal fun getBannerItem(item: BannerMainSectionItem): BannerMain? {
        // Returns the first item only when it has an image; any later items are not considered.
        if (!item.items.isNullOrEmpty() && item.items?.firstOrNull()?.images?.getImage() != null) {
            return item.items?.get(0)
        }

        return null
    }

    fun launchDeeplink(deeplink: DeeplinkManager.Deeplink): LiveData<DeeplinkManager.ProcessingResultOfDeeplink> {
        return liveData(Dispatchers.IO) {
            emitDeeplinkResult(deeplink)
        }
    }

    fun getFreeDaysFromTariffs(): LiveData<Int> {
        return liveData(Dispatchers.IO) {
            emitFreeDaysFromTariffs()
        }
    }

    /**
     * True only for a virtual account whose payment info reports an active lite-only subscription.
     */
    fun hasActiveLiteSubscription(): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            emit(
                authManager.accountInfo.first().virtual && authManager.paymentInfo.first().hasActiveLiteOnlySubscription()
            )
        }
    }

    /**
     * Emits one of the DownloadAvailabilityState cases for the given playback.
     */
    fun getDownloadAvailable(playback: String?): LiveData<DownloadAvailabilityState> {
        return liveData(Dispatchers.IO) {
            emitDownloadAvailability(playback)
        }
    }

    /**
     * The profile returned by the switch is emitted, and may be null.
     */
    fun switchForceAdultProfile(): LiveData<ProfileInfo?> {
        return liveData(Dispatchers.IO) { switchForceAdultProfile() }
    }

    fun getSubscriptionInfoData(): LiveData<SubscriptionTariffInfoData?> {
        // Builds a new LiveData on the payment info flow at each call.
        return SubscriptionTariffFlow(authManager.paymentInfo).asLiveData()

    }
}
