/*
 * Backs a catch-up detail screen. It loads one show's detail from the network client into a
 * LiveData, and for series it seeds and then updates a replayed season and episode selection that
 * the screen observes. Selection changes go through a single-slot shared flow that keeps only the
 * latest state. Because of that, setSeasonSelected and setEpisodeSelected wait until
 * setCatchupPositionsDataDefault has emitted a first state. The other methods wrap network calls,
 * paging and authManager data as LiveData, and each catalogue request passes the current profile's
 * isChild() flag.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.data.catchups.CatchupEpisode
import ru.zallalin.androidmobile.data.catchups.CatchupSeason
import ru.zallalin.androidmobile.data.catchups.CatchupSeasonItem
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.data.catchups.toCatchupSeasonItem
import ru.zallalin.androidmobile.data.catchups.toCatchupStreamItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions
import ru.zallalin.androidmobile.models.api_models.catchup.detail.CatchupPositionsData
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.api_models.catchup.main.ResultMultiplexAllCatchups
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetMainCatchupPagingSource

class CatchupViewModel : ViewModel() {

    /**
     * Holds the current season and episode selection. A replay of one lets first() and new
     * observers read the last state, and DROP_OLDEST means emit replaces that state without
     * suspending.
     */
    private val catchupSelectorFlow = MutableSharedFlow<CatchupPositionsData>(
        replay = 1, //Количество значений, которые будут повторены новым подписчикам
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    //RequestCatchupInfo.
    private val mutableCatchupItem: MutableLiveData<DetailCatchupItem?> = MutableLiveData()
    /**
     * Read-only view of the loaded detail. getEpisodesBySeason reads its current value, so it
     * finds no seasons until requestCatchupInfo has posted a result.
     */
    val catchupItem: LiveData<DetailCatchupItem?> get() = mutableCatchupItem

    //Paging.
    fun getPagedData(
        rowIndex: Int,
        itemsTotal: Int,
        categoryType: String?
    ): Flow<PagingData<ShowcaseItem>> {
        val pagingConfig = PagingConfig(
            pageSize = 10, // Количество элементов на одной странице
            enablePlaceholders = true, // Включить или отключить плейсхолдеры для отсутствующих элементов
            initialLoadSize = 10 // Размер первой загруженной страницы
        )

        // Each call to getPagedData builds its own Pager and cache. The factory creates a fresh
        // paging source whenever the pager needs one, for example after invalidation.
        val pager = Pager(
            config = pagingConfig,
            pagingSourceFactory = { GetMainCatchupPagingSource(rowIndex, itemsTotal, categoryType) }
        )

        // Keeps loaded pages in viewModelScope, so a collector that resubscribes gets them back
        // without reloading.
        return pager.flow.cachedIn(viewModelScope)
    }

    fun setSeasonSelected(season: CatchupSeason) {
        viewModelScope.launch {
            // Suspends until some state has been emitted. A selection made before the default
            // exists waits for the default and is then applied on top of it.
            val currentState = catchupSelectorFlow.first()
            // An unchanged selection is not re-emitted, so observers are not notified for nothing.
            if (currentState.selectedSeason == season) return@launch
            val newState = currentState.copy(selectedSeason = season)
            catchupSelectorFlow.emit(newState)
        }
    }

    fun setEpisodeSelected(episode: CatchupEpisode) {
        viewModelScope.launch {
            val currentState = catchupSelectorFlow.first()
            if (currentState.selectedEpisode == episode) return@launch
            val newState = currentState.copy(selectedEpisode = episode)
            catchupSelectorFlow.emit(newState)
        }
    }

    fun setCatchupPositionsDataDefault(item: CatchupSeasonItem) {
        viewModelScope.launch {
            // Seeds only when nothing has been emitted yet. A selection that already exists
            // survives a repeated detail request.
            val replayCache = catchupSelectorFlow.replayCache.firstOrNull()

            if (replayCache == null) {
                // An empty season list gives a null season, and a season without episodes
                // gives a null episode.
                val defaultSeason = item.available_seasons.firstOrNull()
                val defaultEpisode = defaultSeason?.episodes?.firstOrNull()
                catchupSelectorFlow.emit(
                    CatchupPositionsData(
                        selectedEpisode = defaultEpisode,
                        selectedSeason = defaultSeason
                    )
                )
            }
        }
    }

    fun getCatchupPositionsData(): LiveData<CatchupPositionsData> {
        // Each call returns a new LiveData, and every new one receives the replayed current
        // selection first.
        return catchupSelectorFlow.asLiveData()
    }

    /**
     * Takes its seasons from the last loaded detail item, running on IO. For seasons 1, 2 and 3
     * and seasonNumber 2, it emits season 2's non-null episodes. If no season matches, nothing is
     * emitted.
     */
    fun getEpisodesBySeason(seasonNumber: Int): LiveData<List<CatchupEpisode>> = liveData(Dispatchers.IO){
        val list = catchupItem.value?.toCatchupSeasonItem()
            ?.available_seasons ?: emptyList()
        for (season in list) {
            if (season?.season_number == seasonNumber) emit(season.episodes.filterNotNull())
        }
    }

    //Получение описания каталога внутри передачи.
    fun requestCatchupInfo(id: String?) {
        viewModelScope.launch {
            val accountType = authManager.currentProfile.first().isChild()
            val result = networkClient.getMultiplexCatchup(id, accountType, null)

            if (result is ResultWrapper.Success) {
                // Posted before the series check, so observers get the item whatever its category.
                mutableCatchupItem.postValue(result.value)

                //Если это сериал, то запускаем сбор инфы и сразу задаем дефолтные
                if (result.value.category?.alias == CATCHUP_SERIES) {
                    val catchupSeasonItem = result.value.toCatchupSeasonItem()
                    // This launches a separate coroutine, so the default selection may arrive
                    // after this one has finished.
                    setCatchupPositionsDataDefault(catchupSeasonItem)
                }
            } else {
                // A failed request posts null, so observers can tell that loading failed.
                mutableCatchupItem.postValue(null)
            }
        }
    }

    //Получение в сезоне списка broadcast
    fun getCatchupSeasonInfo(
        id: String?,
        season: Int?,
        episodeNumber: Int?
    ): LiveData<List<CatchupStreamItem>> = liveData(Dispatchers.IO){
        val accountType = authManager.currentProfile.first().isChild()
        // Season is sent as text, and a null season becomes the string "null".
        val result = networkClient.getMultiplexSeasonCatchup(id, accountType, season.toString(), null)

        if (result is ResultWrapper.Success) {
            val items = result.value.items

            val listBroadcasts = mutableListOf<CatchupStreamItem>()

            for (item in items) {
                // The list accumulates and is emitted after each matching item. If two items share
                // the episode number, observers first see the first item's broadcasts and then
                // both items' broadcasts together.
                if (item?.episode_number == episodeNumber) {
                    val streamItems = item?.broadcasts?.map { broadcast ->
                        broadcast?.toCatchupStreamItem(
                            item.episode_title,
                            item.season_number,
                            item.episode_number
                        ) as CatchupStreamItem
                    }
                    if (streamItems != null) {
                        listBroadcasts += streamItems
                    }
                    // A successful response with no matching episode emits nothing, unlike the
                    // failure branch below.
                    emit(listBroadcasts)
                }
            }
        } else {
            // A failed request emits an empty list, so the observer is not left without a value.
            emit(listOf())
        }
    }

    fun getMultiplexCatchup(category: String?): LiveData<ResultMultiplexAllCatchups> =
        liveData(Dispatchers.IO) {
            val accountType = authManager.currentProfile.first().isChild()
            val result = networkClient.getMultiplexAllCatchups(category, accountType, 0, 7)

            // On failure nothing is emitted, and the observer gets no value.
            if (result is ResultWrapper.Success) {
                emit(result.value)
            }
        }

    fun getStreamOptions(streamOptions: String?): LiveData<ResultWrapper<TvChannelStreamOptions>> =
        liveData(Dispatchers.IO) {
            // The wrapper is passed through unchanged, including failures, so the caller decides
            // how to handle errors.
            val result = networkClient.getTvStreamOptions(streamOptions)
            emit(result)
        }

    fun getPaymentInfo(): LiveData<PaymentInfo> = authManager.paymentInfo.asLiveData()

    fun getAccountInfo(): LiveData<AccountInfo> = authManager.accountInfo.asLiveData()

    /**
     * Gives the first tariff of the payment info, or null when the tariff list is empty.
     */
    fun getSubscriptionInfoData(): LiveData<SubscriptionTariffInfoData?> =
        authManager.paymentInfo.map { paymentInfo ->
            paymentInfo.tariffs.firstOrNull()
        }.asLiveData()


    companion object {
        // Compared with the detail item's category alias to decide whether to seed a season and
        // episode selection.
        private const val CATCHUP_SERIES = "series"
    }
}
