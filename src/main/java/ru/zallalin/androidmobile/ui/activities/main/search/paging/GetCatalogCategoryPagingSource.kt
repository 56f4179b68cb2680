package ru.zallalin.androidmobile.ui.activities.main.search.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.main.search.models.ContentCatalogModel
import ru.zallalin.androidmobile.page.offsetAndCount

class GetCatalogCategoryPagingSource(
    private val profile: ProfileInfo,
    private val requestParam: String,
    private val query: Map<String?, String>,
) : PagingSource<Int, ContentCatalogModel>() {

    /**
     * The anchor position is reused directly as the offset key for a refresh.
     */
    override fun getRefreshKey(state: PagingState<Int, ContentCatalogModel>): Int? = state.anchorPosition

    // Page keys are item offsets into the catalog. A prepend key is the offset where the
    // following page starts, so the prepended page ends just before it.
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentCatalogModel> {
        return try {
            val (nextPageNumber, count) = params.offsetAndCount()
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
            // The previous key is set whenever items exist before this page's offset. For example,
            // offset 10 gives 10, and the prepend then loads the items from 0 up to 10.
            val prevKey = if (nextPageNumber > 0) nextPageNumber else null
            // An empty page ends paging. Otherwise the next offset advances by the number of items
            // actually received. For example, offset 40 plus 15 items gives 55.
            val nextKey = if (list.isNotEmpty()) nextPageNumber + list.size else null
            LoadResult.Page(list, prevKey, nextKey)
        } catch (ex: Exception) {
            LoadResult.Error(ex)
        }
    }
}
