/*
 * Pages the items of a category genre, looked up by alias and category and optionally narrowed by
 * filtersMap. Each item is converted to a ShowcaseItem. The offset advances by the number of items
 * received and stops at the server's items_total. A result other than Success yields an empty,
 * final page.
 */
package ru.zallalin.androidmobile.page

import androidx.paging.PagingSource
import androidx.paging.PagingState
import retrofit2.HttpException
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.toShowcaseItem
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.CategoryGenre
import java.io.IOException

class GetShowcaseGenrePagingSource(private val alias: String, private val category: String, private val filtersMap: Map<String, String>?) : PagingSource<Int, ShowcaseItem>() {
    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? {
        // anchorPosition is an item index, so it serves directly as the offset key for a refresh.
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowcaseItem> {
        return try {
            val (currentPage, loadSize) = params.offsetAndCount()

            // The interface language is sent here as its isoCode. filtersMap is passed
            // positionally and may be null.
            val response = networkClient.getCategoryByAlias(
                profileHelper.isChildSelected, alias,
                interfaceLanguage = localizationHelper.appInterfaceLocale.isoCode,
                locales = localizationHelper.getAppContentLocalesForQuery(),
                category = category,
                offset = currentPage, limit = loadSize, filtersMap
            )

            val data: CategoryGenre? = (response as? AbstractNetworkClient.ResultWrapper.Success)?.value
            // A missing body counts as a total of zero, so no nextKey follows.
            val total = data?.items_total ?: 0

            val responseData = data?.items?.map { item -> item.toShowcaseItem() } ?: emptyList()

            LoadResult.Page(
                data = responseData,
                prevKey = if (currentPage > 0) {
                    currentPage
                } else {
                    null
                },
                nextKey = if (responseData.isNotEmpty()
                    && responseData.size + currentPage < total) currentPage + responseData.size
                else {
                    null
                }
            )
        } catch (exception: IOException) {
            // IOException and HttpException are returned as error results instead of being thrown;
            // other exceptions propagate.
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            return LoadResult.Error(exception)
        }
    }
}
