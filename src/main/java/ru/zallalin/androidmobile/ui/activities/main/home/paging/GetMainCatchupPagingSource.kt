package ru.zallalin.androidmobile.ui.activities.main.home.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.page.offsetAndCount

class GetMainCatchupPagingSource(
    private val startIndex: Int,
    itemsTotal: Int,
    val categoryType: String?
) :
    PagingSource<Int, ShowcaseItem>() {
    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? =
        state.anchorPosition

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowcaseItem> {
        // Keys are item offsets. The first load starts at 0. Append and refresh requests ask for
        // loadSize items from the key; a prepend key is the start of the page after it, so a
        // prepend asks for up to loadSize items ending just before that key.
        val (start, count) = params.offsetAndCount()

        try {
            val profile = authManager.currentProfile.first()
            val response =
                networkClient.getMultiplexAllCatchups(
                    category = categoryType,
                    forKids = profile.isChild(),
                    skip = start,
                    limit = count
                )

            return when (response) {
                is ResultWrapper.Success -> {
                    val items = response.value.items
                    val pointLinks = items?.map { it.toShowcaseItem() } ?: emptyList()

                    // A previous page exists whenever this page starts above 0. Its key is this
                    // page's start, for example start 20 gives 20, while start 0 gives null.
                    val prevKey =
                        if (start > 0) start else null

                    // An empty page ends forward paging. Otherwise the next offset is start +
                    // count (20 + 10 = 30), even when fewer items arrived.
                    LoadResult.Page(
                        data = pointLinks,
                        prevKey = prevKey,
                        nextKey = if (pointLinks.isNotEmpty()) start + count else null
                    )
                }
                is ResultWrapper.GenericError -> {
                    // Failures are rethrown as HttpException or IOException so the catch blocks
                    // below turn them into LoadResult.Error. A missing code becomes 401.
                    throw HttpException(
                        Response.error<Any>(
                            response.code ?: 401,
                            "error".toResponseBody("plain/text".toMediaTypeOrNull())
                        )
                    )
                }
                is ResultWrapper.NetworkError -> {
                    throw IOException()
                }
            }
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }
}
