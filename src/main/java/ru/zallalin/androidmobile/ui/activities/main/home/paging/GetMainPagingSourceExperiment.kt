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

class GetMainPagingSourceExperiment(
    private val alias: String?,
    private val profile: ProfileInfo
) : PagingSource<Int, ShowcaseItem>() {
    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? {
        return state.anchorPosition
    }

    /**
     * Keys are item offsets advanced by loadSize, so the refresh key can be an item index.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowcaseItem> {
        try {
            val isChild = profile.isChild()
            val profileId = profile.id
            val pageNumber = params.key ?: 0

            val response = when (val result = networkClient.getMainShowcaseRowExperiment(
                alias,
                profileId,
                isChild,
                pageNumber,
                params.loadSize
            )) {
                is ResultWrapper.Success -> result.value
                is ResultWrapper.GenericError -> {
                    // An error without a status code is reported as 401 so consumers can read it
                    // through HttpException.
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
                it.getUnderPosterBadges()?.let { item.underPosterBadges = it }
                data.add(item)
            }

            // At offset 20 with loadSize 20, prevKey is 0. At offset 0 it is -20, which becomes
            // null.
            val prevKey = pageNumber - params.loadSize
            // An empty response is treated as the end of the row.
            val nextKey = if (data.isEmpty()) {
                null
            } else {
                pageNumber + params.loadSize
            }

            return LoadResult.Page(data = data, nextKey = nextKey, prevKey = if (prevKey >= 0) prevKey else null)
        } catch (exception: Exception) {
            return LoadResult.Error(exception)
        }
    }
}
