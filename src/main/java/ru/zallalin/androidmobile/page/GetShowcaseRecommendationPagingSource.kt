/*
 * Loads the recommendation row for the selected profile a page at a time for the Paging library,
 * keyed by item offset. It gathers the child-profile flag, locales and profile id from shared
 * helpers, requests that slice from the network client, and maps the reply to ShowcaseItem values
 * with neighbouring keys.
 */
package ru.zallalin.androidmobile.page

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import retrofit2.HttpException
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.toShowcaseItem
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.ContentRowItem

class GetShowcaseRecommendationPagingSource :
    PagingSource<Int, ShowcaseItem>(){

    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? {
        // The anchor is an item position, matching the offset keys.
        return state.anchorPosition
    }

    // Keys are item offsets within the row.
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowcaseItem> {
        try {
            val (start, loadSize) = params.offsetAndCount()
            val isChildProfileSelected = profileHelper.isChildSelected
            val interfaceLocale = localizationHelper.appInterfaceLocale.serverCode
            val contentLocales = localizationHelper.appContentLocalesForQuery
            val profileId = profileHelper.selected?._id
            val result = networkClient.getRecommendation(
                profileId = profileId,
                is_child = isChildProfileSelected,
                page = start,
                size = loadSize,
                app_interface_locale = interfaceLocale,
                app_content_locales = contentLocales
            )
            // A non-Success result is treated like an empty reply: an empty page, total 0 and no
            // next key.
            val response = if (result is AbstractNetworkClient.ResultWrapper.Success) {
                result.value as ContentRowItem?
            } else {
                null
            }

            val total = response?.items_total ?: 0
            // Each item carries the row total, which is 0 when the reply omits it.
            val items = response?.let { it.items?.map { it.toShowcaseItem(totalCount = total) } }.orEmpty()

            // The previous key is where this page starts; a prepend loads the items just before it.
            // At offset 0 it is null.
            val prevKey = start.takeIf { it > 0 }
            // From offset 0 with 20 items of 50, the next key is 20; with 20 items of 20, or none,
            // it is null and loading stops.
            val nextKey = (start + items.size).takeIf { items.isNotEmpty() && start + items.size < total }

            return LoadResult.Page(items, prevKey, nextKey)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }
}
