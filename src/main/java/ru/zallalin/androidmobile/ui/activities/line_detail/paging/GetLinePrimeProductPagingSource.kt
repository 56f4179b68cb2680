/*
 * Pages prime products for one id into a list, fetching the full product response on each load and
 * using item offsets as keys. The response's items_total decides whether another page exists, and
 * refresh reuses the anchor position as an offset.
 */
package ru.zallalin.androidmobile.ui.activities.line_detail.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.zallalin.androidmobile.models.api_models.promo.ResultPrimeProductData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel
import ru.zallalin.androidmobile.ui.activities.line_detail.models.toLineDetailItemModel

class GetLinePrimeProductPagingSource(val id: String?): PagingSource<Int, LineDetailItemModel>() {

    override fun getRefreshKey(state: PagingState<Int, LineDetailItemModel>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LineDetailItemModel> {
        return try {
            val page = params.key ?: 0
            val pageSize = params.loadSize
            // A non-Success result becomes null here, so the page below is empty, with total 0 and
            // no next key, rather than an error.
            val result =
                // Without an id there is nothing to ask for: the page load ends in LoadResult.Error.
                (networkClient.getPrimeProduct(requireNotNull(id) { "prime product id is null" }) as? ResultWrapper.Success<ResultPrimeProductData>)?.value
            val total = result?.items_total ?: 0
            val loadedActivities = result?.items?.map {
                it.toLineDetailItemModel().apply { setFilteredBadges(it.badges) }
            } ?: emptyList()
            // The next offset advances by the number of items received: key 0, 20 items and
            // items_total 30 give nextKey 20. An empty response always stops paging.
            val nextKey = if (loadedActivities.isNotEmpty() && loadedActivities.size + page < total) {
                page + loadedActivities.size
            } else null
            LoadResult.Page(
                data = loadedActivities,
                prevKey = if (page - pageSize >= 0) page - pageSize else null,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
