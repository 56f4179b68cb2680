package ru.zallalin.androidmobile.ui.activities.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.page.GetCatchupsPagingSource
import ru.zallalin.androidmobile.page.ShowcasePagedViewModel.PagedRowData
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.model.ShowcaseData.RowData.RowType
import ru.zallalin.network.AbstractNetworkClient

/**
 * The TV catch-ups tab: one row of catch-up cards paged through [GetCatchupsPagingSource]; no row
 * when the first page holds none (or could not be loaded).
 */
class CatchupsViewModel : ViewModel() {

    val catchups: LiveData<List<PagedRowData>> = liveData(Dispatchers.IO) {
        val first = networkClient.getTvCatchups(profileHelper.isChildSelected, 0, PAGE_SIZE)
        val hasItems = (first as? AbstractNetworkClient.ResultWrapper.Success)?.value?.items.orEmpty().isNotEmpty()
        emit(if (hasItems) listOf(PagedRowData(null, RowType.CATCHUP, pager())) else emptyList())
    }

    private fun pager() =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false, initialLoadSize = PAGE_SIZE)) { GetCatchupsPagingSource() }
            .flow.cachedIn(viewModelScope)

    companion object {
        private const val PAGE_SIZE = 10
    }
}
