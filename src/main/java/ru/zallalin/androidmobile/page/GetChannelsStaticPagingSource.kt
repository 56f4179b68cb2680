package ru.zallalin.androidmobile.page

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.zallalin.network.model.channels.ChannelDetail

/**
 * Pages through channels already at hand (a selection's, the favourites); keys are item offsets, as
 * in [GetChannelsPagingSource].
 */
class GetChannelsStaticPagingSource(private val items: List<ChannelDetail>) : PagingSource<Int, ChannelDetail>() {
    override fun getRefreshKey(state: PagingState<Int, ChannelDetail>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChannelDetail> {
        val (offset, count) = params.offsetAndCount()
        val start = offset.coerceIn(0, items.size)
        val end = minOf(start + count, items.size)
        return LoadResult.Page(
            data = items.subList(start, end),
            prevKey = if (start > 0) start else null,
            nextKey = if (end < items.size) end else null
        )
    }
}
