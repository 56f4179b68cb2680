package ru.zallalin.androidmobile.ui.activities.line_detail.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel
import ru.zallalin.androidmobile.ui.activities.line_detail.models.toLineDetailItemModel
import ru.zallalin.androidmobile.page.offsetAndCount

class GetLineDetailPagingSourceExperiment(
    private val alias: String?,
    private val profile: ProfileInfo,
) : PagingSource<Int, LineDetailItemModel>() {
    override fun getRefreshKey(state: PagingState<Int, LineDetailItemModel>): Int? {
        // Keys are item offsets, so the anchor position serves directly as the offset to reload
        // from.
        return state.anchorPosition
    }

    /**
     * A null key means the first load, starting at offset 0; params.loadSize becomes the requested
     * limit. A prepend key is the offset just past the page to load, so that page ends right
     * before it.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LineDetailItemModel> {
        return try {
            val (skip, limit) = params.offsetAndCount()
            val response = networkClient.getMainShowcaseRowExperiment(
                idOrAlias = alias,
                profileId = profile.id,
                forKids = profile.isChild(),
                skip = skip,
                limit = limit,
            )
            // Failures are thrown so the catch below returns them as LoadResult.Error; a
            // GenericError without a code becomes HTTP 401.
            return when (response) {
                is ResultWrapper.GenericError -> throw HttpException(
                    Response.error<ByteArray>(
                        response.code ?: 401,
                        "error".toResponseBody(
                            "plain/text".toMediaTypeOrNull(),
                        ),
                    ),
                )
                is ResultWrapper.NetworkError -> throw IOException()
                is ResultWrapper.Success -> {
                    val data = response.value
                    val lineDetailItemModelList = data.items.map {
                        it.toLineDetailItemModel(data.title).apply { it.setFilteredBadgesWithPremium() }
                    }

                    // Example: a page starting at offset 20 gives prevKey 20, and the prepend then
                    // loads offsets 0 to 19; a page starting at offset 0 gives null.
                    val prevKey =
                        if (skip > 0) skip else null
                    // An empty page ends forward paging; otherwise the next offset is skip plus
                    // limit.
                    val nextKey =
                        if (lineDetailItemModelList.isNotEmpty()) skip + limit else null

                    LoadResult.Page(
                        data = lineDetailItemModelList,
                        prevKey = prevKey,
                        nextKey = nextKey,
                    )
                }
            }
        } catch (ex: Exception) {
            LoadResult.Error(ex)
        }
    }
}
