/*
 * Loads one showcase row, chosen by id, a page at a time for the Paging library, keyed by item
 * offset. Each load reads the child-profile flag, locales and selected profile id from shared
 * helpers, requests that slice from the network client, and maps the reply to ShowcaseItem values
 * plus the keys of neighbouring pages.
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
import ru.zallalin.network.model.showcase.ContentShowcaseRowItem

class GetShowcasePagingSource(private val id: String) :
    PagingSource<Int, ShowcaseItem>(){

    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? {
        // The anchor is an item position, which matches the offset keys, so a refresh restarts
        // near the item last shown.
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
            val result = networkClient.getMainShowcaseRow(
                id = id,
                isChildProfileSelected = isChildProfileSelected,
                page = start,
                size = loadSize,
                interfaceLocale = interfaceLocale,
                contentLocales = contentLocales,
                profileId = profileId
            )
            // Any result other than Success becomes a null response, which yields an empty page
            // with no next key instead of an error.
            val response = if (result is AbstractNetworkClient.ResultWrapper.Success) {
                result.value as ContentShowcaseRowItem?
            } else {
                null
            }

            val total = response?.itemsTotal ?: 0
            val items = response?.let { it.items?.map { item -> item.toShowcaseItem(totalCount = it.itemsTotal) } }.orEmpty()

            // The previous key is where this page starts; a prepend loads the items just before it.
            // At offset 0 it is null, which means no earlier page.
            val prevKey = start.takeIf { it > 0 }
            // From offset 20 with 10 items of 45, the next key is 30; with a total of 30, or an
            // empty page, it is null and appending stops.
            val nextKey = (start + items.size).takeIf { items.isNotEmpty() && start + items.size < total }

            return LoadResult.Page(items, prevKey, nextKey)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }
}
