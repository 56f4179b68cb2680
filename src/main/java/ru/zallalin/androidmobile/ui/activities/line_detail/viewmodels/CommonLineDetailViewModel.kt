/*
 * Builds paged content for a line detail screen and publishes it through a single LiveData. Each
 * request method creates a Pager flow from one of five paging sources, reading the current profile
 * first where the source needs it. It wraps that flow with the title and alias in a LineDetailItem
 * and posts it to lineDetailInfo, so whichever request posts last is what observers see. Every
 * pager uses the same config and is cached in viewModelScope, so loaded pages are shared between
 * collectors and cancelled when the view model is cleared. requestLineDetailInfo also returns a
 * separate LiveData that fetches a one-item probe of the row.
 */
package ru.zallalin.androidmobile.ui.activities.line_detail.viewmodels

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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.models.api_models.ShowcaseRowData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel
import ru.zallalin.androidmobile.ui.activities.line_detail.paging.GetLineDetailPagingSource
import ru.zallalin.androidmobile.ui.activities.line_detail.paging.GetLineDetailPagingSourceExperiment
import ru.zallalin.androidmobile.ui.activities.line_detail.paging.GetLineFavouritesPagingSource
import ru.zallalin.androidmobile.ui.activities.line_detail.paging.GetLinePrimeProductPagingSource
import ru.zallalin.androidmobile.ui.activities.line_detail.paging.GetLineSegmentationPagingSource

class CommonLineDetailViewModel : ViewModel() {

    /**
     * Backing field shared by all request methods; observers only ever see the most recently
     * posted item.
     */
    private val lineDetailInfo = MutableLiveData<LineDetailItem>()

    val lineInfo: LiveData<LineDetailItem>
        get() = lineDetailInfo

    fun requestSegmentationDetailInfo(alias: String?, title: String?) {
        viewModelScope.launch {
            // first() takes one snapshot of the profile, so a later profile switch does not
            // rebuild this pager until the method is called again.
            val profileInfo = authManager.currentProfile.first()
            val detailInfo =
                LineDetailItem(
                    title = title, alias = alias,
                    items = createPageDataByRowSegmentation(profileInfo = profileInfo)
                )
            // postValue can be called from any thread; if two values are posted before the main
            // thread runs, only the last one reaches observers.
            lineDetailInfo.postValue(detailInfo)
        }
    }

    /**
     * Starts two independent coroutines. One posts the paged item to lineInfo. The other is
     * returned to the caller and fetches the row with skip 0 and limit 1, so it only learns the
     * row data and itemsTotal. The experiment flag picks both the paging source and the network
     * call.
     */
    fun requestLineDetailInfo(alias: String?, title: String?, experiment: Boolean): LiveData<ShowcaseRowData> {
        viewModelScope.launch {
            val profileInfo = authManager.currentProfile.first()
            val newDetailsInfo = LineDetailItem(
                title = title,
                alias = alias,
                items = if (experiment) {
                    createPageDataByRowInfoExperiment(
                        alias = alias,
                        profileInfo = profileInfo
                    )
                } else {
                    createPageDataByRowInfo(
                        alias = alias,
                        profileInfo = profileInfo
                    )
                }
            )
            lineDetailInfo.postValue(newDetailsInfo)
        }
        // The liveData builder only starts when the returned LiveData gains an active observer, so
        // the probe request is not sent until the caller observes it.
        return liveData(Dispatchers.IO) {
            val profileInfo: ProfileInfo = authManager.currentProfile.first()

            val response: ResultWrapper<ShowcaseRowData> =
                if (experiment)
                    networkClient.getMainShowcaseRowExperiment(
                        idOrAlias = alias,
                        profileId = profileInfo.id,
                        forKids = profileInfo.isChild(),
                        skip = 0,
                        limit = 1
                    )
                else
                    networkClient.getMainShowcaseRow(
                        idOrAlias = alias,
                        profileId = profileInfo.id,
                        forKids = profileInfo.isChild(),
                        skip = 0,
                        limit = 1
                    )

            // A failed call or an empty row emits nothing, so the returned LiveData stays without
            // a value. For example, itemsTotal 0 leaves observers silent rather than giving them
            // an empty row.
            if (response is ResultWrapper.Success) {
                if (response.value.itemsTotal > 0) emit(response.value)
            }
        }
    }

    fun requestLineDetailPrimeProductInfo(
        id: String?,
        alias: String?,
        title: String?
    ) {
        // No profile is read here; the prime product source receives only the id.
        viewModelScope.launch {

            val detailInfo = LineDetailItem(
                title = title,
                alias = alias,
                items = createPageDataByRowPrimeProduct(id = id)
            )
            lineDetailInfo.postValue(detailInfo)
        }
    }

    fun requestLineDetailFavoritesInfo(
        alias: String?,
        title: String?
    ) {
        // Unlike the other requests, this is built and posted directly on the calling thread with
        // no coroutine and no profile lookup.
        val detailInfo = LineDetailItem(
            title = title,
            alias = alias,
            items = createPageDataByRowFavourites()
        )
        lineDetailInfo.postValue(detailInfo)
    }

    /**
     * Collection of the payment flow starts when the LiveData is observed and stops shortly after
     * the last observer goes away.
     */
    fun getPaymentInfo(): LiveData<PaymentInfo> = authManager.paymentInfo.asLiveData()

    internal fun createPageDataByRowInfo(
        alias: String?, profileInfo: ProfileInfo
    ): Flow<PagingData<LineDetailItemModel>> {
        // pageSize equals initialLoadSize, so the first load asks for 10 items instead of the
        // default three pages' worth. Placeholders let the list reserve space for unloaded items
        // when the source reports counts.
        val config = PagingConfig(
            pageSize = INITIAL_PAGE_SIZE,
            enablePlaceholders = true,
            initialLoadSize = INITIAL_PAGE_SIZE
        )

        // The factory runs again on every invalidation, so each refresh gets a new source bound to
        // the same alias and profile snapshot.
        val pager = Pager(
            config = config,
            pagingSourceFactory = {
                GetLineDetailPagingSource(
                    alias = alias,
                    profile = profileInfo
                )
            }
        )
        // cachedIn keeps the latest PagingData in viewModelScope so it survives re-collection,
        // such as after a configuration change.
        return pager.flow.cachedIn(viewModelScope)
    }

    /**
     * Same setup as createPageDataByRowInfo except for the experiment paging source.
     */
    internal fun createPageDataByRowInfoExperiment(
        alias: String?, profileInfo: ProfileInfo
    ): Flow<PagingData<LineDetailItemModel>> {
        val config = PagingConfig(
            pageSize = INITIAL_PAGE_SIZE,
            enablePlaceholders = true,
            initialLoadSize = INITIAL_PAGE_SIZE
        )

        val pager = Pager(
            config = config,
            pagingSourceFactory = {
                GetLineDetailPagingSourceExperiment(
                    alias = alias,
                    profile = profileInfo
                )
            }
        )
        return pager.flow.cachedIn(viewModelScope)
    }

    /**
     * The segmentation source depends only on the profile and takes no alias.
     */
    internal fun createPageDataByRowSegmentation(
        profileInfo: ProfileInfo
    ): Flow<PagingData<LineDetailItemModel>> {

        val config = PagingConfig(
            pageSize = INITIAL_PAGE_SIZE,
            enablePlaceholders = true,
            initialLoadSize = INITIAL_PAGE_SIZE
        )

        val pager = Pager(
            config = config,
            pagingSourceFactory = {
                GetLineSegmentationPagingSource(profile = profileInfo)
            }
        )
        return pager.flow.cachedIn(viewModelScope)
    }

    internal fun createPageDataByRowPrimeProduct(
        id: String?
    ): Flow<PagingData<LineDetailItemModel>> {

        val config = PagingConfig(
            pageSize = INITIAL_PAGE_SIZE,
            enablePlaceholders = true,
            initialLoadSize = INITIAL_PAGE_SIZE
        )

        val pager = Pager(
            config = config,
            pagingSourceFactory = {
                GetLinePrimeProductPagingSource(id = id)
            }
        )
        return pager.flow.cachedIn(viewModelScope)
    }

    private fun createPageDataByRowFavourites(
    ): Flow<PagingData<LineDetailItemModel>> {

        val config = PagingConfig(
            pageSize = INITIAL_PAGE_SIZE,
            enablePlaceholders = true,
            initialLoadSize = INITIAL_PAGE_SIZE
        )

        val pager = Pager(
            config = config,
            pagingSourceFactory = {
                GetLineFavouritesPagingSource()
            }
        )
        return pager.flow.cachedIn(viewModelScope)
    }

    companion object {
        /**
         * Used as both the page size and the initial load size in every pager.
         */
        private const val INITIAL_PAGE_SIZE = 10
    }

    /**
     * The fields are private behind explicit getters. Equality of this data class also includes
     * the flow, so two items with the same title and alias built by separate calls need not be
     * equal.
     */
    data class LineDetailItem(
        private val title: String?,
        private val alias: String?,
        private val items: Flow<PagingData<LineDetailItemModel>>
    ) {
        fun getAlias(): String? = alias

        fun getTitle(): String? = title

        fun getFlow(): Flow<PagingData<LineDetailItemModel>> = items
    }
}
