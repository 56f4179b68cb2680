package ru.zallalin.androidmobile.page

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import retrofit2.HttpException
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.toShowcaseItem
import ru.zallalin.network.AbstractNetworkClient

/** The TV catch-ups (`/v2/multiplex/catchups`) for the chosen profile, page by page; keys are item offsets. */
class GetCatchupsPagingSource : PagingSource<Int, ShowcaseItem>() {

    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? = state.anchorPosition

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowcaseItem> {
        try {
            val (start, loadSize) = params.offsetAndCount()
            val result = networkClient.getTvCatchups(profileHelper.isChildSelected, start, loadSize)
            val response = (result as? AbstractNetworkClient.ResultWrapper.Success)?.value
            val total = response?.items_total ?: 0
            val items = response?.items?.map { it.toShowcaseItem(totalCount = total) }.orEmpty()
            val prevKey = start.takeIf { it > 0 }
            val nextKey = (start + items.size).takeIf { items.isNotEmpty() && start + items.size < total }
            return LoadResult.Page(items, prevKey, nextKey)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }
}
