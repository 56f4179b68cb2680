/*
 * Pages the user's favorites into a list by taking the current favorites snapshot on each load and
 * slicing it by item index; keys are start offsets, and refresh reuses the anchor position as one.
 */
package ru.zallalin.androidmobile.ui.activities.line_detail.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.page.offsetAndCount
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel
import ru.zallalin.androidmobile.ui.activities.line_detail.models.toLineDetailItemModel
import kotlin.math.min

class GetLineFavouritesPagingSource: PagingSource<Int, LineDetailItemModel>() {

    override fun getRefreshKey(state: PagingState<Int, LineDetailItemModel>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LineDetailItemModel> {
        return try {
            val allFavorites = profileHelper.getFavoritesManager().favoriteContent.first()
            val (startIndex, count) = params.offsetAndCount()
            // The end is clamped to the list size: with 25 favorites, start 20 and count 10 give
            // endIndex 25, a five-item page and a null nextKey.
            val endIndex = min(startIndex + count, allFavorites.size)
            // A start at or past the end gives an empty page instead of a subList exception.
            val pageContent = if (startIndex < allFavorites.size) {
                allFavorites.subList(startIndex, endIndex)
            } else {
                emptyList()
            }

            LoadResult.Page(
                data = pageContent.map { favorite -> favorite.toLineDetailItemModel().apply { setFilteredBadges(favorite.badges) } },
                prevKey = if (startIndex > 0) startIndex else null,
                nextKey = if (endIndex < allFavorites.size) endIndex else null,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
