/*
 * Loads prime product items for a Paging list, keyed by item offset. Each load fetches the
 * response for id, turns its entries into ShowcaseItem with under-poster badges, and derives the
 * previous and next offsets from loadSize, the returned count and items_total.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.getUnderPosterBadges
import ru.zallalin.androidmobile.models.api_models.promo.ResultPrimeProductData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * Менеджер PagingData для prime товаров
 */

class GetPrimeProductPagingSource(private val id: String) :
    PagingSource<Int, ShowcaseItem>() {

    /**
     * The anchor index itself is reused as the item offset to reload from.
     */
    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowcaseItem> = try {
        val position = params.key ?: 0
        val loadSize = params.loadSize
        val currentPageData = when (val primeProduct = networkClient.getPrimeProduct(id)) {
            is ResultWrapper.Success -> {
                primeProduct.value as ResultPrimeProductData?
            }
            else -> null
        }
        val totalCount = currentPageData?.items_total ?: 0
        val currentPageItems = currentPageData?.items?.map {
            it.toShowcaseItem(totalCount).apply {
                // Leaves underPosterBadges as toShowcaseItem set it when badges or its
                // under-poster subset is null.
                it.badges?.getUnderPosterBadges()?.let { underPosterBadges = it }
            }
        } ?: listOf()
        // Example: key 0 with 20 items and a total of 50 gives nextKey 20, while key 40 with 20
        // items reaches 60, which is not below 50, so nextKey is null; a previous offset below
        // zero becomes null.
        LoadResult.Page(
            data = currentPageItems,
            prevKey = if (position - loadSize >= 0) position - loadSize else null,
            nextKey = if (currentPageItems.isNotEmpty() && position + currentPageItems.size < totalCount) position + currentPageItems.size else null
        )
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}
