package ru.zallalin.androidmobile.page

import androidx.paging.PagingSource
import androidx.paging.PagingState
import retrofit2.HttpException
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.channels.ChannelDetail
import java.io.IOException

/**
 * Keys are item offsets, not page numbers: each load asks for params.loadSize items starting at
 * the key.
 */
class GetChannelsPagingSource() : PagingSource<Int, ChannelDetail>() {
    override fun getRefreshKey(state: PagingState<Int, ChannelDetail>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChannelDetail> {
        return try {
            // A null key means the first load, which starts at offset 0.
            val currentPage = params.key ?: 0

            val response = networkClient.getAllChannels(profileHelper.isChildSelected, currentPage, params.loadSize)

            // Any non-success result yields an empty page rather than an error, which also ends
            // appending.
            val data: List<ChannelDetail> = (response as? AbstractNetworkClient.ResultWrapper.Success)?.value
                ?: emptyList()

            LoadResult.Page(
                data = data,
                prevKey = if (currentPage - params.loadSize >= 0) {
                    currentPage - params.loadSize
                } else {
                    null
                },
                nextKey = if (data.isNotEmpty()) currentPage + data.size
                else {
                    null
                }
            )
        } catch (exception: IOException) {
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            return LoadResult.Error(exception)
        }
    }
}
