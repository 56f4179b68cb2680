package ru.zallalin.androidmobile.ui.activities.main.search.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.main.search.models.ContentCatalogModel

class GetCatalogCategoryPagingSource(
    private val profile: ProfileInfo,
    private val requestParam: String,
    private val query: Map<String?, String>,
) : PagingSource<Int, ContentCatalogModel>() {

    /**
     * The anchor position is reused directly as the offset key for a refresh.
     */
    override fun getRefreshKey(state: PagingState<Int, ContentCatalogModel>): Int? = state.anchorPosition

    // Page keys are item offsets into the catalog.
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentCatalogModel> {
        return try {
            val nextPageNumber = params.key ?: 0
            val count = params.loadSize
            val child = profile.isChild()
            val response = networkClient.getCategoryByFilters(child, requestParam, query, nextPageNumber, count)
            // A failed result is treated as an empty page rather than an error, which also stops
            // further loads.
            val list = (if (response is ResultWrapper.Success) (response.value.items ?: listOf()) else listOf()).map {
                ContentCatalogModel(
                    id = it.id,
                    alias = it.alias,
                    cls = it.cls,
                    image = it.getImageVertical(),
                    isPreview = it.isPreview,
                    ratingStart = it.rating_start,
                    badges = it.badges,
                    uid = it.uid,
                    availabilityInfo = it.availabilityInfo,
                )
            }
            // The previous key is only set when stepping back a full load size stays at or above
            // offset 0. For example, offset 20 with a load size of 20 gives 0, while offset 10
            // gives null, so earlier items are not requested.
            val prevKey = if (nextPageNumber - count >= 0) nextPageNumber - count else null
            // An empty page ends paging. Otherwise the next offset advances by the number of items
            // actually received. For example, offset 40 plus 15 items gives 55.
            val nextKey = if (list.isNotEmpty()) nextPageNumber + list.size else null
            LoadResult.Page(list, prevKey, nextKey)
        } catch (ex: Exception) {
            LoadResult.Error(ex)
        }
    }
}
