/*
 * Pages the channel list from the network client by item offset, filtered by whether a child
 * profile is selected. Each load turns a Success result into a page and works out the neighbouring
 * keys from the offset and the number of items returned. Any other result becomes an empty page.
 */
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
 * the key, except a prepend, which asks for up to params.loadSize items ending just before it.
 */
class GetChannelsPagingSource() : PagingSource<Int, ChannelDetail>() {
    override fun getRefreshKey(state: PagingState<Int, ChannelDetail>): Int? {
        // The anchor is an item index, so it can be used directly as an offset key.
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChannelDetail> {
        return try {
            val (currentPage, loadSize) = params.offsetAndCount()

            val response = networkClient.getAllChannels(profileHelper.isChildSelected, currentPage, loadSize)

            // A result other than Success gives an empty list, which also sets nextKey to null and
            // stops appending.
            val data: List<ChannelDetail> = (response as? AbstractNetworkClient.ResultWrapper.Success)?.value
                ?: emptyList()

            LoadResult.Page(
                data = data,
                prevKey = if (currentPage > 0) {
                    currentPage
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
