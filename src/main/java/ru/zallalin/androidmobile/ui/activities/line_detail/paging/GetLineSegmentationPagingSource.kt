/*
 * Loads recommendation items for one profile from the network, one page at a time, and turns them
 * into line detail models keyed by item offset. Each load takes its offset and count from the load
 * parameters and drops null items. It then works out the next key from the offset and the total
 * the server reports, and any thrown exception becomes an error page.
 */
package ru.zallalin.androidmobile.ui.activities.line_detail.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.page.offsetAndCount
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel
import ru.zallalin.androidmobile.ui.activities.line_detail.models.toLineDetailItemModel

class GetLineSegmentationPagingSource(
    private val profile: ProfileInfo
) : PagingSource<Int, LineDetailItemModel>() {

    override fun getRefreshKey(state: PagingState<Int, LineDetailItemModel>): Int? {
        // The anchor position is used directly as the offset key, so a refresh starts at the
        // anchored item; it is null when nothing is anchored yet.
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LineDetailItemModel> {
        return try {
            val (offset, limit) = params.offsetAndCount()

            val result = networkClient.getRecommendation(
                profileId = profile.id,
                forKids = profile.isChild(),
                skip = offset,
                limit = limit
            )
            // A non-success result yields an empty page with total 0, which ends paging instead of
            // producing an error.
            val response = (result as? ResultWrapper.Success)?.value

            val totalItems = response?.items_total ?: 0
            val cards = response?.items?.filterNotNull()?.map {
                it.toLineDetailItemModel().apply {
                    it.setFilteredBadgesWithPremium()
                }
            }.orEmpty()

            LoadResult.Page(
                data = cards,
                prevKey = offset.takeIf { it > 0 },
                nextKey = if (cards.isNotEmpty() && offset + cards.size < totalItems) {
                    offset + cards.size
                } else {
                    null
                }
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
