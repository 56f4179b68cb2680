/*
 * Loads a characters showcase row, identified by id, for the selected profile, interface language
 * and content locales. Each returned row item is mapped to a ShowcaseItem that carries the row's
 * total count. The server's itemsTotal limits appending, so loads stop once the offset reaches it.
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
import ru.zallalin.network.model.showcase.ContentShowcaseRowItem
import java.io.IOException

/**
 * Pages a characters showcase row by item offset, requesting params.loadSize items per load (a
 * prepend up to that many, ending just before its key).
 */
class GetCharactersPagingSource(private val id: String) : PagingSource<Int, ShowcaseItem>() {
    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowcaseItem> {
        return try {
            val (currentPage, loadSize) = params.offsetAndCount()

            // The profile id is null when no profile is selected and is passed on as is.
            val response = networkClient.getCharactersShowcaseRow(
                id,
                isChildSelected = profileHelper.isChildSelected,
                offset = currentPage, limit = loadSize,
                interfaceLanguage = localizationHelper.appInterfaceLocale.serverCode,
                locales = localizationHelper.getAppContentLocalesForQuery(),
                profileId = profileHelper.selected?._id,
            )

            val data: ContentShowcaseRowItem? = (response as? AbstractNetworkClient.ResultWrapper.Success)?.value
            // Missing data counts as a total of 0, so no nextKey is produced.
            val total = data?.itemsTotal ?: 0

            // Each item receives the raw itemsTotal, not the defaulted total above.
            val responseData = data?.items?.map { contentRowItem -> contentRowItem.toShowcaseItem(totalCount = data.itemsTotal) }
                ?: emptyList()

            LoadResult.Page(
                data = responseData,
                prevKey = if (currentPage > 0) {
                    currentPage
                } else {
                    null
                },
                nextKey = if (responseData.isNotEmpty()
                    && responseData.size + currentPage < total
                ) currentPage + responseData.size
                else {
                    null
                }
            )
        } catch (exception: IOException) {
            // Only IO and HTTP failures become error results; any other exception propagates out
            // of load.
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            return LoadResult.Error(exception)
        }
    }
}
