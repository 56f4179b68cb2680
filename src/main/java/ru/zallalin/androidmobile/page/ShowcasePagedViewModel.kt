package ru.zallalin.androidmobile.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.postFeaturedWatched
import ru.zallalin.androidmobile.ui.model.ShowcaseData
import ru.zallalin.androidmobile.ui.model.ShowcaseData.RowData.RowType
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.network.AbstractNetworkClient

/**
 * The TV showcase: the rows of /v3/main for the chosen profile, each paged through the TV
 * library's sources (a selection, the recommendations, the characters); the continue-watching
 * row is the profile's /tv/continue_watching list, loaded again when it changed.
 */
class ShowcasePagedViewModel : ViewModel() {

    /** A row of the TV showcase: its title, its kind and its cards, page by page. */
    class PagedRowData(
        val title: String?,
        val type: RowType,
        val items: Flow<PagingData<ShowcaseItem>>
    )

    private var rows: List<PagedRowData> = emptyList()
    private val continueWatching = MutableStateFlow(PagingData.empty<ShowcaseItem>())

    fun initShowcaseData(): LiveData<List<PagedRowData>> = liveData(Dispatchers.IO) {
        val result = networkClient.getMainRow(profileHelper.selected?._id, profileHelper.isChildSelected)
        val newRows = mutableListOf<PagedRowData>()
        if (result is ResultWrapper.Success) {
            result.value.items.forEach { row ->
                when (row.type) {
                    ROW_CW -> {
                        loadContinueWatching()
                        newRows.add(PagedRowData(row.title, RowType.CW, continueWatching))
                    }
                    ROW_SELECTION -> row.id?.let { id -> newRows.add(PagedRowData(row.title, RowType.PRODUCT, pager { GetShowcasePagingSource(id) })) }
                    ROW_RECOMMENDATION -> newRows.add(PagedRowData(row.title, RowType.PRODUCT, pager { GetShowcaseRecommendationPagingSource() }))
                    ROW_CHARACTERS -> row.id?.let { id -> newRows.add(PagedRowData(row.title, RowType.PRODUCT, pager { GetCharactersPagingSource(id) })) }
                }
            }
        }
        rows = newRows
        emit(newRows)
    }

    /** Deletes the card's content from the profile's continue watching; true when the server took it. */
    fun removeCW(item: ShowcaseItem?): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val result = networkClient.deleteContinueWatching(profileHelper.selected?._id, item?.productId)
        emit(result is ResultWrapper.Success)
    }

    /** The index of the continue-watching row when it is next to the focused row, else -1. */
    fun checkCWNeighbours(position: Int): LiveData<Int> = liveData {
        val cwIndex = rows.indexOfFirst { it.type == RowType.CW }
        emit(if (cwIndex >= 0 && (cwIndex == position - 1 || cwIndex == position + 1)) cwIndex else -1)
    }

    /** Loads the continue-watching row again when it changed; the row's index, or -1 when nothing was loaded. */
    fun updateContinueWatching(): LiveData<Int> = liveData(Dispatchers.IO) {
        val cwIndex = rows.indexOfFirst { it.type == RowType.CW }
        if (cwIndex >= 0 && profileHelper.needUpdateCW) {
            profileHelper.needUpdateCW = false
            loadContinueWatching()
            emit(cwIndex)
        } else {
            emit(-1)
        }
    }

    fun postFeatureWatched(contentUids: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            postFeaturedWatched(contentUids)
        }
    }

    private suspend fun loadContinueWatching() {
        val result = networkClient.getTvContinueWatching(
            profileHelper.isChildSelected,
            localizationHelper.appInterfaceLocale.serverCode,
            localizationHelper.appContentLocalesForQuery
        )
        if (result is AbstractNetworkClient.ResultWrapper.Success) {
            continueWatching.value = PagingData.from(ShowcaseData.RowData(result.value).items.toList())
        }
    }

    private fun pager(source: () -> PagingSource<Int, ShowcaseItem>): Flow<PagingData<ShowcaseItem>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false, initialLoadSize = PAGE_SIZE), pagingSourceFactory = source)
            .flow.cachedIn(viewModelScope)

    companion object {
        private const val PAGE_SIZE = 10
        private const val ROW_CW = "CW"
        private const val ROW_SELECTION = "Selection"
        private const val ROW_RECOMMENDATION = "Recommendation"
        private const val ROW_CHARACTERS = "Characters"
    }
}
