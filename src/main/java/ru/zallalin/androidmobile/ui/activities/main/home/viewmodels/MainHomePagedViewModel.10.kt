package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.samples.PrimeBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.featured_replace_banner.FeaturedReplaceBanner
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

class MainHomePagedViewModel : BaseViewModel() {

    companion object

    /**
     * Base class for one home showcase row. Each subclass fixes its own rowType, and alias and
     * title stay null unless the subclass passes them on.
     */
    abstract class ShowcaseHomeRowData(
        val rowId: String,
        val rowType: Type,
        val alias: String? = null,
        val title: String? = null,
    ) {
        /**
         * Each constant carries the row type string used for lookup in fromString. These strings
         * must stay unique, because find returns the first match and a duplicate would hide the
         * later constant.
         */
        enum class Type(val rowType: String) {
            FEATURED("Featured"),
            CW("CW"),
            STORIES("Stories"),
            SEGMENTATION("Recommendation"),
            SELECTION("Selection"),
            SELECTION_EXP("Selection_exp"),
            HEROES("Heroes"),
            COLLECTION("Collections"),
            HASHTAG("Hashtags"),
            CHARACTERS("Characters"),
            TRENDING("Trending"),
            MOVIESCATCHUPS("MoviesCatchups"),
            SERIESCATCHUPS("SeriesCatchups"),
            CHANNELSSELECTION("ChannelsSelection"),
            POSTERS("Posters"),
            FEATURED_REPLACE_BANNER("FeaturedReplace"),
            PRIMEPRODUCTS("PrimeProducts"),
            PRIMEVIDEOS("PrimeVideos"),
            PRIMEBANNER("PrimeBanners"),
            EXPERIMENT_BANNER_FIRST_ROW("ExperimentBannerFirstRow"),
            FAVORITES("Favorites")
        }

        companion object {
            /**
             * Matches the exact, case-sensitive serialized name, not the enum constant name. For
             * example, "Recommendation" gives SEGMENTATION, but "SEGMENTATION" or "recommendation"
             * give null, as do null and any unknown string.
             */
            fun fromString(value: String?): Type? {
                return Type.entries.find { it.rowType == value }
            }
        }
    }

    data class DefaultTariff(
        private val subscriptionId: String?,
        private val durationDays: Int? = null,
        private val subscriptionButtonText: String? = null,
    ) {
        val text: String?
            get() = subscriptionButtonText

        /**
         * When durationDays is set, it is formatted through the days plural and put into the
         * banner template. The button text is used only when durationDays is null, so the button
         * text can still be null here.
         */
        val formattedDurationDays: String?
            get() = if (durationDays != null) {
                localizationHelper.getStringByResId(
                    R.string.experiments_banner_default_subscription,
                    localizationHelper.getPluralByResId(R.plurals.days, durationDays)
                )
            } else {
                subscriptionButtonText
            }
    }

    /**
     * Title, description, background and tariff are mutable, so they can be changed after the row
     * is built. The rowType stays fixed.
     */
    class FeaturedReplaceBannerData(
        id: String,
        var titleFeaturedBanner: String?,
        var descriptionFeaturedBanner: String?,
        var backgroundImage: FeaturedReplaceBanner.Images?,
        var defaultTariff: DefaultTariff? = null,
    ) : ShowcaseHomeRowData(id, Type.FEATURED_REPLACE_BANNER)

    class FeaturedRowData(
        id: String,
        val items: List<FeaturedRowItem<*>>
    ) : ShowcaseHomeRowData(id, Type.FEATURED) {

        /**
         * Вспомогательный класс для элемента Featured
         */
        class FeaturedRowItem<T: Any>(val item: T)
    }

    class HashtagRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.HASHTAG, alias, title)

    class HeroesListRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.HEROES, alias, title)

    class ItemsListCWRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ContinueWatchingItemModel>
    ) : ShowcaseHomeRowData(id, Type.CW, alias, title)

    class ItemsListFavoriteData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.FAVORITES, alias, title)

    /**
     * Rows built from this class always carry Type.COLLECTION, whatever the content of the list.
     */
    class ItemsListRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.COLLECTION, alias, title)

    class PagedListRowData(
        id: String,
        title: String?,
        alias: String?,
        private val items: Flow<PagingData<ShowcaseItem>>,
    ) : ShowcaseHomeRowData(id, Type.SELECTION, alias, title) {
        /**
         * This is a read-only public view of the private paging flow. It delegates to the same
         * Flow instance and does not copy it.
         */
        val flow: Flow<PagingData<ShowcaseItem>> by this::items
    }

    class PagedListRowDataExperiment(
        rowId: String,
        title: String?,
        alias: String?,
        private val items: Flow<PagingData<ShowcaseItem>>,
    ) : ShowcaseHomeRowData(rowId, Type.SELECTION_EXP, alias, title) {
        val flow: Flow<PagingData<ShowcaseItem>> by this::items
        val id: String by this::rowId
    }

    /**
     * Данные для строки Prime Banner
     */
    class PrimeBannerRowData(
        rowId: String,
        alias: String?,
        title: String?,
        val description: String?,
        items: List<PrimeBannerShowcaseItem>?,
        private val items_total: Int?,
        val type: String?,
        private val visible_elements: Int?
    ) : ShowcaseHomeRowData(rowId, Type.PRIMEVIDEOS, alias, title) {
        val id: String by this::rowId
        /**
         * A null item list becomes an empty list here, so callers never need a null check on
         * items.
         */
        val items: List<PrimeBannerShowcaseItem> = items.orEmpty()
        /**
         * A missing count reads as 0, so an absent value and an explicit zero look the same to
         * callers.
         */
        val visibleElements: Int
            get() = visible_elements ?: 0
        val itemsTotal: Int?
            get() = items_total
    }

    /**
     * Данные для строки Prime Products
     */
    class PrimeProductsRowData(
        rowId: String,
        alias: String?,
        title: String?,
        itemsTotal: Int?,
        private val items: Flow<PagingData<ShowcaseItem>>,
        val backgroundMobile: String?,
        val backgroundTablet: String?,
        val ratingAge: String?,
        val descriptionBackground: String?,
        private val logoBackground: String?,
    ) : ShowcaseHomeRowData(rowId, Type.PRIMEPRODUCTS, alias, title) {
        val id: String by this::rowId
        val flow: Flow<PagingData<ShowcaseItem>> by this::items
        val titleText: String? by this::title
        /**
         * A null total becomes 0, so callers cannot tell an unknown total from an empty row.
         */
        val itemsTotalCount: Int = itemsTotal ?: 0
        val titleLogoBackground: String? by this::logoBackground
    }

    /**
     * Данные для строки Prime Videos
     */
    class PrimeVideoRowData(
        rowId: String,
        alias: String?,
        title: String?,
        itemsTotal: Int?,
        private val items: Flow<PagingData<ShowcaseItem>>,
        val backgroundMobile: String?,
        val backgroundTablet: String?,
        val ratingAge: String?,
        val descriptionBackground: String?,
        private val logoBackground: String?,
    ) : ShowcaseHomeRowData(rowId, Type.PRIMEVIDEOS, alias, title) {
        val id: String by this::rowId
        val flow: Flow<PagingData<ShowcaseItem>> by this::items
        val titleText: String? by this::title
        /**
         * A null total becomes 0, so callers cannot tell an unknown total from an empty row.
         */
        val itemsTotalCount: Int = itemsTotal ?: 0
        val titleLogoBackground: String? by this::logoBackground
    }

    /**
     * This class shares Type.TRENDING with TrendingListRowData, so rowType alone cannot choose
     * between the two layouts.
     */
    class RedesignTrendingListRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.TRENDING, alias, title)

    class SegmentationListRowData(
        id: String,
        title: String?,
        alias: String?,
        private val itemsTotal: Int?,
        private val items: Flow<PagingData<ShowcaseItem>>,
    ) : ShowcaseHomeRowData(id, Type.SEGMENTATION, alias, title) {
        val flow: Flow<PagingData<ShowcaseItem>> by this::items
        /**
         * A null total becomes 0, so callers cannot tell an unknown total from an empty row.
         */
        val itemsTotalCount: Int = itemsTotal ?: 0
    }

    class StoriesRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.STORIES, alias, title)

    class TrendingListRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.TRENDING, alias, title)
}
