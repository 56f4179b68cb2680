package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProxyCheckInfo
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMain
import ru.zallalin.androidmobile.models.api_models.featured_replace_banner.FeaturedReplaceBanner
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetCharactersPagingSource
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetMainPagingSource
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetMainPagingSourceExperiment
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetPrimeProductPagingSource
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetPrimeVideoPagingSource
import ru.zallalin.androidmobile.ui.activities.main.home.paging.GetSegmentationPagingSource
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

class MainHomePagedViewModel(
) : BaseViewModel() {

    companion object

    /**
     * Builds the banner that replaces the featured row, pairing the first banner item with the
     * tariff the subscribe button should target.
     */
    private suspend fun buildFeaturedReplaceBanner(
        id: String,
        isChild: Boolean
    ): FeaturedReplaceBannerData? {
        // Any failure from the network call is collapsed to null rather than propagated.
        val data: FeaturedReplaceBanner? =
            when (val result = networkClient.getFeaturedReplaceBanner(isChild)) {
                is ResultWrapper.Success -> result.value
                else -> null
            }

        // The banner is dropped entirely on any non-Success network result, on a null item list or
        // on an empty one, so callers must handle null.
        return if (data == null || data.items.isNullOrEmpty()) {
            null
        } else {
            // Only the first item feeds the title, description and poster, and later items are
            // ignored.
            val firstItem = data.items.firstOrNull()
            // first() suspends until each auth flow emits once, so this builder waits for account
            // and payment data before returning.
            val accountInfo: AccountInfo =
                authManager.accountInfo.first()
            val paymentInfo: PaymentInfo = authManager.paymentInfo.first()
            val tariffs: List<SubscriptionTariffInfoData> = paymentInfo.tariffs
            val meta = firstItem?.meta

            val tariff: DefaultTariff = run {
                // With no tariffs at all the banner still gets a subscribe label, but with no
                // tariff id.
                if (tariffs.isEmpty()) {
                    return@run DefaultTariff(
                        id = null,
                        label = localizationHelper.getStringByResId(R.string.dialog_trial_disable_button_subscribe)
                    )
                }

                // Lowest-weight tariff among those that allow a trial
                val defaultTariff = tariffs
                    .asSequence()
                    .filter { it.allow_trial == true }
                    .minByOrNull { it.weight ?: Int.MAX_VALUE }

                // Without a trial-eligible tariff, or when its trial_period_duration or days is
                // null, the duration falls back to 0, and that 0 later disables the trial offer.
                val trialDuration = defaultTariff
                    ?.trial_period_duration?.days
                    ?: 0

                // A trial is offered only when the account still has one available and the chosen
                // tariff grants a positive number of days. For example, trialIsAvailable true with
                // 7 days gives trialDays = 7, while 0 days falls through to the plain subscribe
                // tariff.
                if (accountInfo.trialIsAvailable && trialDuration > 0) {
                    DefaultTariff(
                        id = defaultTariff?._id,
                        trialDays = trialDuration,
                        label = localizationHelper.getStringByResId(R.string.dialog_trial_disable_button_subscribe)
                    )
                } else {
                    // The id is still that of the lowest-weight trial tariff when the trial is not
                    // offered, and is null when no tariff allows a trial.
                    DefaultTariff(
                        id = defaultTariff?._id,
                        label = localizationHelper.getStringByResId(R.string.dialog_trial_disable_button_subscribe)
                    )
                }
            }

            FeaturedReplaceBannerData(
                id = id,
                title = meta?.title,
                description = meta?.description,
                poster = firstItem?.images,
                tariff = tariff
            )
        }
    }

    class ChannelsRowData(
        rowId: String,
        title: String?,
        alias: String?,
        val type: ChannelsItemType?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(
        rowId,
        ShowcaseHomeRowData.Type.CHANNELSSELECTION,
        alias,
        title
    ) {

        /**
         * Alias for rowId under the name id.
         */
        val id get() = rowId

        enum class ChannelsItemType {
            CHANNELS,
            CHANNELS_FREE
        }

    }

    /**
     * Holds a paged flow rather than a list, so the row's items load lazily through getFlow().
     */
    class CharactersListRowData(
        id: String,
        title: String?,
        alias: String?,
        private val items: Flow<PagingData<ShowcaseItem>>
    ) : ShowcaseHomeRowData(
        id,
        ShowcaseHomeRowData.Type.CHARACTERS,
        alias,
        title
    ) {

        fun getFlow() = items
    }

    /**
     * Passes no title, so the row header is not given one here.
     */
    class BannerRowData(
        id: String,
        val item: BannerMain
    ) : ShowcaseHomeRowData(
        id,
        ShowcaseHomeRowData.Type.POSTERS,
        null
    )

    class ChannelsMovieMultiplexRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(
        id,
        ShowcaseHomeRowData.Type.MOVIESCATCHUPS,
        alias,
        title
    )

    class ChannelsSeriesMultiplexRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(
        id,
        ShowcaseHomeRowData.Type.SERIESCATCHUPS,
        alias,
        title
    )

    /**
     * Each factory below builds a Pager with pages of 10 and an initial load of 10, with
     * placeholders enabled. cachedIn(viewModelScope) lets collectors share one paging stream that
     * survives configuration changes, and it is cancelled when the ViewModel is cleared.
     */
    private fun createPageDataByRowInfo(
        alias: String,
        profile: ProfileInfo
    ): Flow<PagingData<ShowcaseItem>> {
        /**
         * The pagingSourceFactory lambda creates a fresh source on every invalidation, because a
         * PagingSource instance cannot be reused after it is invalidated.
         */
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = 10,
            ),
            pagingSourceFactory = { GetMainPagingSource(alias, profile) }
        ).flow.cachedIn(viewModelScope)
    }

    private fun createPageDataByRowInfoExperiment(
        alias: String,
        profile: ProfileInfo
    ): Flow<PagingData<ShowcaseItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = 10,
            ),
            pagingSourceFactory = { GetMainPagingSourceExperiment(alias, profile) }
        ).flow.cachedIn(viewModelScope)
    }

    private fun createPageDataByRecommendation(
        profile: ProfileInfo
    ): Flow<PagingData<ShowcaseItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = 10,
            ),
            pagingSourceFactory = { GetSegmentationPagingSource(profile) }
        ).flow.cachedIn(viewModelScope)
    }

    private fun createPageDataByPrimeProduct(
        rowId: String,
    ): Flow<PagingData<ShowcaseItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = 10,
            ),
            pagingSourceFactory = { GetPrimeProductPagingSource(rowId) }
        ).flow.cachedIn(viewModelScope)
    }

    private fun createPageDataByPrimeVideo(
        rowId: String,
    ): Flow<PagingData<ShowcaseItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = 10,
            ),
            pagingSourceFactory = { GetPrimeVideoPagingSource(rowId) }
        ).flow.cachedIn(viewModelScope)
    }

    private fun createPageDataByCharacter(
        id: String, profile: ProfileInfo
    ): Flow<PagingData<ShowcaseItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = 10,
            ),
            pagingSourceFactory = { GetCharactersPagingSource(id, profile) }
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * Each liveData builder below runs its block on Dispatchers.IO and emits a single result. The
     * block starts when the LiveData gains an active observer, and every call returns a new
     * LiveData that repeats the request.
     */
    fun requestContentItem(alias: String?): LiveData<ContentItem> =
        liveData(Dispatchers.IO) { emit(requestContentItemBlock(alias)) }

    fun getPlaybackOptions(content: ShowcaseItem?): LiveData<ResultWrapper<PlaybackOptions>> =
        liveData(Dispatchers.IO) { emit(playbackOptionsBlock(content)) }

    fun deleteContinueWatching(item: ContinueWatchingItemModel?): LiveData<Boolean> =
        liveData(Dispatchers.IO) { emit(deleteContinueWatchingBlock(item)) }

    /**
     * An overload keyed by a playback string instead of a ShowcaseItem, and both return the same
     * result type.
     */
    fun getPlaybackOptions(playback: String?): LiveData<ResultWrapper<PlaybackOptions>> =
        liveData(Dispatchers.IO) { emit(playbackOptionsStringBlock(playback)) }

    /**
     * This is fire-and-forget in viewModelScope with no result exposed, and the work is cancelled
     * if the ViewModel is cleared first.
     */
    fun changeInFavourites(item: FavoritesItem) {
        viewModelScope.launch { changeInFavouritesBlock(item) }
    }

    fun checkInFavorites(item: FavoritesItem?): LiveData<Boolean> =
        liveData(Dispatchers.IO) { emit(checkInFavoritesBlock(item)) }

    fun getProxyCheckInfo(): LiveData<ProxyCheckInfo> =
        liveData(Dispatchers.IO) { emit(getProxyCheckInfoBlock()) }

    /**
     * A getter, so each access wraps the flow in a new LiveData. Observers should keep one
     * reference instead of calling this repeatedly.
     */
    val paymentInfo: LiveData<PaymentInfo> get() = authManager.paymentInfo.asLiveData()

    fun changeToOtherProfile() {
        viewModelScope.launch { changeToOtherProfileBlock() }
    }

    fun postFeaturedWatched(id: List<String>) {
        viewModelScope.launch { postFeaturedWatchedBlock(id) }
    }

    fun getNextProfile(): LiveData<ProfileInfo> =
        liveData(Dispatchers.IO) { emit(getNextProfileBlock()) }

    /**
     * A getter like paymentInfo, so each access yields a new LiveData over the current-profile
     * flow.
     */
    val currentProfile: LiveData<ProfileInfo> get() = authManager.currentProfile.asLiveData()

    fun changeToProfile(profile: ProfileInfo?) {
        viewModelScope.launch { changeToProfileBlock(profile) }
    }

    fun switchForceAdultProfile() {
        viewModelScope.launch { switchForceAdultProfileBlock() }
    }

    fun launchDeeplink(deeplink: DeeplinkManager.Deeplink): LiveData<DeeplinkManager.ProcessingResultOfDeeplink> =
        liveData(Dispatchers.IO) { emit(launchDeeplinkBlock(deeplink)) }
}
