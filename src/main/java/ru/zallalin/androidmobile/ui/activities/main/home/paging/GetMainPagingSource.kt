/*
 * Loads one showcase row from the network for the Paging library, sending the profile's id and
 * child flag with every request. Each load gets an offset and count from the params, turns the
 * ResultWrapper into a response or a thrown error, maps items to ShowcaseItem and returns a Page
 * keyed by item offsets, while any exception becomes LoadResult.Error.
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

class GetMainPagingSource(
    private val alias: String?,
    private val profile: ProfileInfo
) : PagingSource<Int, ShowcaseItem>() {
    /**
     * The anchor is an item index, which fits because keys are item offsets, so a refresh reloads
     * from near the item the user was viewing.
     */
    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowcaseItem> {
        try {
            val isChild = profile.isChild()
            val profileId = profile.id
            val (pageNumber, limit) = params.offsetAndCount()

            val response = when (val result = networkClient.getMainShowcaseRow(
                alias,
                profileId,
                isChild,
                pageNumber,
                limit
            )) {
                is ResultWrapper.Success -> result.value
                is ResultWrapper.GenericError -> {
                    // Retrofit builds error responses only for codes of 400 or more; a missing
                    // code falls back to 401.
                    val mockResponse = Response.error<Any>(
                        result.code ?: 401,
                        "error".toResponseBody("plain/text".toMediaTypeOrNull())
                    )
                    // Thrown so the catch below turns it, like the IOException for network
                    // failures, into LoadResult.Error carrying the HTTP code.
                    throw HttpException(mockResponse)
                }
                is ResultWrapper.NetworkError -> throw IOException()
            }

            val itemsTotal = response.itemsTotal

            val data = arrayListOf<ShowcaseItem>()
            response.items.forEach {
                val item = it.toShowcaseItem(itemsTotal, response.title)
                // Badges are set only when some come back, so a null keeps whatever toShowcaseItem
                // put on the item.
                it.getUnderPosterBadges()?.let { item.underPosterBadges = it }
                data.add(item)
            }

            // The previous key is the offset where this page starts; a prepend loads the items just
            // before it. At offset 0 it is null, so nothing is loaded before the first item.
            val prevKey = if (pageNumber > 0) pageNumber else null
            // An empty page ends appending; otherwise the next block starts right after this one,
            // e.g. offset 20 with limit 10 gives 30.
            val nextKey = if (data.isEmpty()) {
                null
            } else {
                pageNumber + limit
            }

            return LoadResult.Page(data = data, nextKey = nextKey, prevKey = prevKey)
        } catch (exception: Exception) {
            return LoadResult.Error(exception)
        }
    }
}
