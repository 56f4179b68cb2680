/*
 * Loads a single page of showcase items for a character row, requested by alias with the profile's
 * id and child flag. A success is mapped to showcase items, any other result gives an empty page,
 * and a thrown exception becomes a load error. Both page keys are null, so paging never asks for
 * more.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.ShowcaseCharacterRowData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

class GetCharactersPagingSource(
    private val alias: String?,
    private val profile: ProfileInfo
) : PagingSource<Int, ShowcaseItem>() {
    /**
     * load ignores the key, so a refresh always sends the same request.
     */
    override fun getRefreshKey(state: PagingState<Int, ShowcaseItem>): Int? =
        state.anchorPosition

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowcaseItem> {
        try {

            val response = networkClient.getMainShowcaseCharacters(
                idOrAlias = alias,
                profileId = profile.id,
                forKids = profile.isChild()
            )

            val characters = when (response) {
                is ResultWrapper.Success -> {
                    // A null value or null items leaves characters null, which becomes an empty
                    // page below.
                    response.value.let { it as ShowcaseCharacterRowData? }?.items?.map {
                        it.toShowcaseItem()
                    }
                }

                else -> emptyList()
            }

            return LoadResult.Page(
                data = characters ?: emptyList(),
                prevKey = null,
                nextKey = null
            )
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }
}
