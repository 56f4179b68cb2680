package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.helpers.ProfileHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.stories.StoriesGroupItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

class MainHomePagedViewModel : BaseViewModel() {
    companion object

    var isChild: Boolean? = null
        private set

    sealed class ShowcaseHomeRowData(
        val id: String,
        val rowType: Type,
        val rowAlias: String,
        val title: String,
    ) {
        enum class Type {
            STORIES,
            SEGMENTATION,
            TRENDING,
        }
    }

    class StoriesRowData(
        id: String,
        title: String,
        alias: String,
        val items: List<ShowcaseItem>
        ) : ShowcaseHomeRowData(id, Type.STORIES, alias, title)

    class TrendingListRowData(
        id: String,
        title: String,
        alias: String,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.TRENDING, alias, title)

    /**
     * Shares the TRENDING type with TrendingListRowData, so rowType alone does not tell the two
     * apart.
     */
    class RedesignTrendingListRowData(
        id: String,
        title: String,
        alias: String,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.TRENDING, alias, title)

    /**
     * Items are a lazy paged flow rather than a list, and itemsTotalCount reads 0 when the total
     * is unknown.
     */
    class SegmentationListRowData(
        id: String,
        title: String,
        alias: String,
        private val itemsTotal: Int?,
        private val items: Flow<PagingData<ShowcaseItem>>
    ) : ShowcaseHomeRowData(id, Type.SEGMENTATION, alias,title) {
        val flow: Flow<PagingData<ShowcaseItem>>
            get() = items

        val itemsTotalCount: Int
            get() = itemsTotal ?: 0
    }

    private suspend fun buildSegmentation(alias: String, title: String): ShowcaseHomeRowData? {
        // Takes the current profile once; later profile changes do not affect a row already built.
        val currentProfile = authManager.currentProfile.first()
        val isChild = currentProfile.isChild
        val homeId = currentProfile.id
        // Page 0 with limit 0 is used only to learn items_total; the items themselves come from
        // the paged flow built below.
        val recommendations = networkClient.getRecommendation(
            homeId = homeId,
            isChild = isChild,
            page = 0,
            limit = 0,
        )
        // The row is shown only when there are enough recommended items
        if (recommendations is ResultWrapper.Success && (recommendations.value.items_total
                ?: 0) >= 5
        ) {
            // The row id is the caller's alias while the row alias is always "segmentation"; the
            // reported total is passed through and may still be null only in principle, since the
            // check above needs it to be at least 5.
            return SegmentationListRowData(
                id = alias,
                alias = "segmentation",
                title = title,
                itemsTotal = recommendations.value.items_total,
                items = createPageDataByRecommendation(currentProfile)
            )
        }

        return null
    }

    private suspend fun buildStories(alias: String): StoriesRowData? {
        val currentProfile = authManager.currentProfile.first()
        val storiesList = networkClient.getStoriesAllGroup(
            homeId = currentProfile.id,
            isChild = currentProfile.isChild
        ).let {
            if (it is ResultWrapper.Success) it.value else null
        }
            ?.filter {
                it.for_kids == currentProfile.isChild
            }
        // Stored even when null or empty, so a failed request or a profile with no matching groups
        // clears any earlier list.
        ProfileHelper.instance.storiesList = storiesList
        // An empty list becomes null, so no stories row is built rather than an empty one.
        val items =
            storiesList?.map(StoriesGroupItem::toShowcaseItem)?.takeIf(List<ShowcaseItem>::isNotEmpty)
        return items?.let {
            StoriesRowData(
                alias,
                localizationHelper.getStringByResId(R.string.main_line_stories_title),
                "stories",
                items
            )
        }
    }

    private suspend fun buildTrendingLineContent(id: String, name: String): TrendingListRowData? {
        val alias = localizationHelper.getStringByResId(R.string.trending_short_name_line)

        val currentProfile = authManager.currentProfile.first()

        // Any non-success result is treated like no content, and the row is dropped.
        val topLineInfo = networkClient.getLineTrendingContent(
            isChild = currentProfile.isChild,
        ).let {
            if (it is ResultWrapper.Success) it.value else null
        }

        val items =
            topLineInfo?.items?.map(ContentItem::toShowcaseItem)?.takeIf(List<ShowcaseItem>::isNotEmpty)
        return items?.let {
            TrendingListRowData(
                id = id,
                title = name,
                alias = alias,
                items = items
            )
        }
    }

    private suspend fun buildRedesignTrendingLineContent(id: String): RedesignTrendingListRowData? {
        val title = localizationHelper.getStringByResId(R.string.top_line_title)
        val alias = localizationHelper.getStringByResId(R.string.trending_short_name_line)

        val currentProfile = authManager.currentProfile.first()

        // Same request as the older trending row; the difference is that the title comes from a
        // fixed string resource instead of the caller.
        val topLineInfo = networkClient.getLineTrendingContent(
            isChild = currentProfile.isChild,
        ).let {
            if (it is ResultWrapper.Success) it.value else null
        }
        val items =
            topLineInfo?.items?.map(ContentItem::toShowcaseItem)?.takeIf(List<ShowcaseItem>::isNotEmpty)
        return items?.let {
            RedesignTrendingListRowData(
                id = id,
                title = title,
                alias = alias,
                items = items
            )
        }
    }
}
