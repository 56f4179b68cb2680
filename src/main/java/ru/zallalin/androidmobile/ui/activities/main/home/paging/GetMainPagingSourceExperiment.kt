/*
 * Loads a showcase row through the experiment endpoint for the Paging library, the same way the
 * main row source does: the profile's id and child flag go with each request, errors are rethrown
 * as HttpException or IOException and caught into LoadResult.Error, and pages are keyed by item
 * offsets. Only the endpoint called and the way prevKey is written differ.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.getUnderPosterBadges
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.page.offsetAndCount

class GetMainPagingSourceExperiment(
    private val alias: String?,
    private val profile: ProfileInfo
) : PagingSource<Int, ShowcaseItem>() {
    /**
     * Returns the anchor item index as is, so after invalidation loading resumes at the offset of
     * the item on screen.
     */
    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? {
        return state.anchorPosition
    }

    /**
     * Keys are item offsets (a prepend key is the offset where its block ends), so the refresh
     * key can be an item index.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowcaseItem> {
        try {
            val isChild = profile.isChild()
            val profileId = profile.id
            val (offset, loadSize) = params.offsetAndCount()

            val response = when (val result = networkClient.getMainShowcaseRowExperiment(
                alias,
                profileId,
                isChild,
                offset,
                loadSize
            )) {
                is ResultWrapper.Success -> result.value
                is ResultWrapper.GenericError -> {
                    // A null code falls back to 401, and Retrofit requires the code to be at least
                    // 400 for an error response, so the HttpException reports a client or server
                    // status.
                    val mockResponse = Response.error<Any>(
                        result.code ?: 401,
                        "error".toResponseBody("plain/text".toMediaTypeOrNull())
                    )
                    throw HttpException(mockResponse)
                }
                is ResultWrapper.NetworkError -> throw IOException()
            }

            val itemsTotal = response.itemsTotal

            val data = arrayListOf<ShowcaseItem>()
            response.items.forEach {
                val item = it.toShowcaseItem(itemsTotal, response.title)
                // Only a non-null badge list overwrites the field, so items without badges keep
                // the default from toShowcaseItem.
                it.getUnderPosterBadges()?.let { item.underPosterBadges = it }
                data.add(item)
            }

            // prevKey is the start offset of this block; a block starting at 0 has no previous
            // key.
            val prevKey = offset
            // An empty result means the row has no more items and appending stops; otherwise the
            // next key is the first offset not yet loaded.
            val nextKey = if (data.isEmpty()) {
                null
            } else {
                offset + loadSize
            }

            // Worked case: offset 40 with loadSize 20 gives prevKey 40 and nextKey 60, while
            // offset 0 gives a null prevKey so nothing is prepended.
            return LoadResult.Page(data = data, nextKey = nextKey, prevKey = if (prevKey > 0) prevKey else null)
        } catch (exception: Exception) {
            return LoadResult.Error(exception)
        }
    }
}
