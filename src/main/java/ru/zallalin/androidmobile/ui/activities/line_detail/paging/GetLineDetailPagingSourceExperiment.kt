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
     * limit.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LineDetailItemModel> {
        return try {
            val response = networkClient.getMainShowcaseRowExperiment(
                idOrAlias = alias,
                profileId = profile.id,
                forKids = profile.isChild(),
                skip = params.key ?: 0,
                limit = params.loadSize,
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

                    // Example: key 60 with loadSize 30 gives prevKey 30; key 20 gives null, never
                    // a negative offset.
                    val prevKey =
                        if ((params.key ?: 0) - params.loadSize >= 0) (params.key ?: 0) - params.loadSize else null
                    // An empty page ends forward paging; otherwise the next offset is key plus
                    // loadSize.
                    val nextKey =
                        if (lineDetailItemModelList.isNotEmpty()) (params.key ?: 0) + params.loadSize else null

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
