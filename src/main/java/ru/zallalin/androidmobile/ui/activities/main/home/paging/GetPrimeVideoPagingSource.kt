/*
 * Loads prime video items for a Paging list by item offset, fetching the response for id on each
 * load and mapping each entry to a ShowcaseItem that carries items_total, without badges.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.promo.ResultPrimeVideoData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * Менеджер PagingData для prime видео
 */

class GetPrimeVideoPagingSource(private val id: String) : PagingSource<Int, ShowcaseItem>() {

    /**
     * Returns the anchor index itself as the offset to reload from.
     */
    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowcaseItem> = try {
        val position = params.key ?: 0
        val loadSize = params.loadSize
        // The request depends only on id, so every key receives the same response.
        val currentPageData = when (val primeVideo = networkClient.getPrimeVideo(id)) {
            is ResultWrapper.Success -> {
                primeVideo.value as ResultPrimeVideoData?
            }
            else -> null
        }
        // Any non-Success result gives a total of 0 and an empty page, which ends paging instead
        // of reporting an error.
        val totalCount = currentPageData?.items_total ?: 0
        val currentPageItems = currentPageData?.items?.map {
            it.toShowcaseItem(totalCount)
        } ?: listOf()
        LoadResult.Page(
            data = currentPageItems,
            prevKey = if (position - loadSize >= 0) position - loadSize else null,
            nextKey = if (currentPageItems.isNotEmpty() && position + currentPageItems.size < totalCount) position + currentPageItems.size else null
        )
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}
