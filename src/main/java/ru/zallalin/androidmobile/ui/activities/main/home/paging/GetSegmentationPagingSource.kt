/*
 * Loads pages of recommendation items for one profile from the network client and turns each into
 * a ShowcaseItem with its under-poster badges. Keys are item offsets, passed to the request as
 * skip along with the page limit.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.getUnderPosterBadges
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.page.offsetAndCount

class GetSegmentationPagingSource(
    private val profile: ProfileInfo,
) : PagingSource<Int, ShowcaseItem>() {

    /**
     * The anchor position is reused directly as an offset key when the list refreshes.
     */
    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(
        params: LoadParams<Int>,
    ): LoadResult<Int, ShowcaseItem> {
        return try {
            val (currentKey, limit) = params.offsetAndCount()

            val data = networkClient.getRecommendation(
                profileId = profile.id,
                forKids = profile.isChild(),
                skip = currentKey,
                limit = limit,
            )

            // A non-Success result leaves response null, so total is 0 and the page is empty with
            // no next key; paging stops instead of reporting an error.
            val response = (data as? ResultWrapper.Success)?.value
            val total =
                response?.items_total ?: 0

            val recommendations = response?.items
                ?.map { it.toShowcaseItem().apply { it.getUnderPosterBadges()?.let { underPosterBadges = it } } }
                ?: emptyList()
            LoadResult.Page(
                data = recommendations,
                prevKey = if (currentKey > 0) currentKey
                else null,
                nextKey = if (recommendations.isNotEmpty() && recommendations.size + currentKey < total) {
                    currentKey + recommendations.size
                } else null
            )
        } catch (e: Exception) {
            // Exceptions from the request or mapping become an Error result instead of propagating
            // out of load.
            LoadResult.Error(e)
        }
    }
}
