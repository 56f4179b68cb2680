/*
 * Drives the home screen's list of rows. The ListAdapter diffs each submitted list of
 * ShowcaseHomeRowData using DIFF_CALLBACK. getItemViewType turns a row's runtime class into an
 * integer type, onCreateViewHolder turns that integer into a holder from the matching factory, and
 * onBindViewHolder passes the row and the shared click listener to that holder. The TYPE_
 * constants are the only link between the two `when` expressions, so a new row class needs a
 * branch in both. Prime video and prime banner rows choose their type from the is_tablet resource
 * and from row fields, so one class can produce two different holders.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeAbstractViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeAdultHeroViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeCatchupMultiplexViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeCatchupSeriesMultiplexViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeChannelViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeCollectionViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeContinueWatchingViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeFavoritesViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeFeaturedReplaceBannerViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeFeaturedViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeHashtagViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeHeroViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeMainBannerViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomePrimeBannerDoubleViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomePrimeBannerSingleViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomePrimeProductViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomePrimeVideoNoBackgroundViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomePrimeVideoViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeProductViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeProductViewHolderExperiment
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeSegmentationViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeStoriesViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeTrendingViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.BannerRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.ChannelsMovieMultiplexRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.ChannelsRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.ChannelsSeriesMultiplexRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.CharactersListRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.FeaturedReplaceBannerData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.FeaturedRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.HashtagRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.HeroesListRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.ItemsListCWRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.ItemsListFavoriteData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.ItemsListRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.PagedListRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.PagedListRowDataExperiment
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.PrimeBannerRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.PrimeProductsRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.PrimeVideoRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.RedesignTrendingListRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.SegmentationListRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.ShowcaseHomeRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.StoriesRowData
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.TrendingListRowData

/**
 * The listener may be null and is passed unchanged to every holder's bind call.
 */
class MainHomeAdapter constructor(
    private val listener: IShowcaseMainClickListener?
) : ListAdapter<ShowcaseHomeRowData, MainHomeAbstractViewHolder>(DIFF_CALLBACK) {
    companion object {

        /**
         * getItemViewType returns UNKNOWN for a row class it does not match, and
         * onCreateViewHolder has no branch for -1, so such a row ends in the "Unknown type"
         * exception.
         */
        private const val UNKNOWN = -1
        /**
         * The values are only keys and their order in the source is irrelevant, but they must stay
         * distinct: RecyclerView pools and reuses holders by view type, so two rows sharing a
         * number would get each other's holders.
         */
        private const val TYPE_FEATURED = 1
        private const val TYPE_COLLECTION = 4
        private const val TYPE_BANNER = 3
        private const val TYPE_CONTINUE_WATCHING = 2
        private const val TYPE_HERO = 6
        private const val TYPE_PRODUCT = 5
        private const val TYPE_PRODUCT_EXPERIMENT = 17
        private const val TYPE_SEGMENTATION = 7
        private const val TYPE_ADULT_HERO = 9
        private const val TYPE_CHANNEL = 8
        private const val TYPE_HASHTAG = 11
        private const val TYPE_STORIES = 12
        private const val TYPE_TRENDING = 13
        /**
         * The redesigned trending row; it gets the same trending holder as TYPE_TRENDING, which
         * binds either row class.
         */
        private const val TYPE_REDESIGN_TRENDING = 14
        private const val TYPE_FEATURED_REPLACE_BANNER = 15
        private const val TYPE_MOVIE_CATCHUP_MULTIPLEX = 10
        private const val TYPE_SERIES_CATCHUP_MULTIPLEX = 16
        private const val TYPE_PRIME_PRODUCTS = 18
        private const val TYPE_PRIME_VIDEOS = 19
        private const val TYPE_PRIME_VIDEOS_NO_BACKGROUND = 20
        private const val TYPE_PRIME_BANNER_SINGLE = 21
        private const val TYPE_PRIME_BANNER_DOUBLE = 22
        private const val TYPE_FAVORITES = 23

        /**
         * Rows are the same item when their rowId matches. Contents are compared only for some row
         * types, chosen by the old row's rowType.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ShowcaseHomeRowData>() {
            override fun areItemsTheSame(
                oldItem: ShowcaseHomeRowData,
                newItem: ShowcaseHomeRowData
            ): Boolean = oldItem.rowId == newItem.rowId

            override fun areContentsTheSame(
                oldItem: ShowcaseHomeRowData,
                newItem: ShowcaseHomeRowData
            ): Boolean = when (oldItem.rowType) {
                // For these four types the rows' own equals decides whether the row is rebound
                // after a submitList.
                ShowcaseHomeRowData.Type.CW, ShowcaseHomeRowData.Type.FEATURED, ShowcaseHomeRowData.Type.STORIES, ShowcaseHomeRowData.Type.FAVORITES -> {
                    oldItem == newItem
                }

                else -> {
                    // Every other type with an unchanged rowId counts as unchanged, so new content
                    // in such a row is not rebound; the row refreshes only when its rowId changes,
                    // because it is then treated as a removal plus an insertion.
                    true
                }
            }
        }
    }

    init {
        // RecyclerView refuses to switch stable ids while observers are registered, so this runs
        // in init before the adapter can be attached.
        setHasStableIds(true)
    }

    /**
     * The id is the rowId's hashCode widened to Long. If rowId were the String "abc", the id would
     * be 96354. A null row or a null rowId gives 0, and rowIds with equal hashes get equal ids.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.rowId?.hashCode()?.toLong() ?: 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MainHomeAbstractViewHolder {
        // Maps each view type to one holder factory. Any other value, including UNKNOWN, throws.
        return when (viewType) {
            TYPE_FEATURED -> MainHomeFeaturedViewHolder.newInstance(parent)
            TYPE_COLLECTION -> MainHomeCollectionViewHolder.newInstance(parent)
            TYPE_BANNER -> MainHomeMainBannerViewHolder.newInstance(parent)
            TYPE_CONTINUE_WATCHING -> MainHomeContinueWatchingViewHolder.newInstance(parent)
            TYPE_HERO -> MainHomeHeroViewHolder.newInstance(parent)
            TYPE_PRODUCT -> MainHomeProductViewHolder.newInstance(parent)
            TYPE_PRODUCT_EXPERIMENT -> MainHomeProductViewHolderExperiment.newInstance(parent)
            TYPE_SEGMENTATION -> MainHomeSegmentationViewHolder.newInstance(parent)
            TYPE_CHANNEL -> MainHomeChannelViewHolder.newInstance(parent)
            TYPE_ADULT_HERO -> MainHomeAdultHeroViewHolder.newInstance(parent)
            TYPE_MOVIE_CATCHUP_MULTIPLEX -> MainHomeCatchupMultiplexViewHolder.newInstance(parent)
            TYPE_HASHTAG -> MainHomeHashtagViewHolder.newInstance(parent)
            TYPE_STORIES -> MainHomeStoriesViewHolder.newInstance(parent)
            TYPE_TRENDING -> MainHomeTrendingViewHolder.newInstance(parent)
            TYPE_REDESIGN_TRENDING -> MainHomeTrendingViewHolder.newInstance(parent)
            TYPE_FEATURED_REPLACE_BANNER -> MainHomeFeaturedReplaceBannerViewHolder.newInstance(
                parent
            )

            TYPE_SERIES_CATCHUP_MULTIPLEX -> MainHomeCatchupSeriesMultiplexViewHolder.newInstance(
                parent
            )

            TYPE_PRIME_PRODUCTS -> MainHomePrimeProductViewHolder.newInstance(parent)
            TYPE_PRIME_VIDEOS -> MainHomePrimeVideoViewHolder.newInstance(parent)
            TYPE_PRIME_VIDEOS_NO_BACKGROUND -> MainHomePrimeVideoNoBackgroundViewHolder.newInstance(
                parent
            )

            TYPE_PRIME_BANNER_SINGLE -> MainHomePrimeBannerSingleViewHolder.newInstance(parent)
            TYPE_PRIME_BANNER_DOUBLE -> MainHomePrimeBannerDoubleViewHolder.newInstance(parent)
            TYPE_FAVORITES -> MainHomeFavoritesViewHolder.newInstance(parent)
            else -> throw Exception("Unknown type")
        }
    }

    override fun onBindViewHolder(holder: MainHomeAbstractViewHolder, position: Int) {
        // The holder receives the row as ShowcaseHomeRowData, so the holder created for the row's
        // type must accept that row's class.
        holder.bind(getItem(position), listener)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // Branches are checked top to bottom and the first matching `is` wins, so a row class that
        // extends another listed class takes whichever branch comes first.
        return when {
            item is FeaturedRowData -> TYPE_FEATURED
            item is ItemsListRowData -> TYPE_COLLECTION
            item is BannerRowData -> TYPE_BANNER
            item is ItemsListCWRowData -> TYPE_CONTINUE_WATCHING
            item is CharactersListRowData -> TYPE_HERO
            item is PagedListRowData -> TYPE_PRODUCT
            item is PagedListRowDataExperiment -> TYPE_PRODUCT_EXPERIMENT
            item is SegmentationListRowData -> TYPE_SEGMENTATION
            item is HeroesListRowData -> TYPE_ADULT_HERO
            item is ChannelsRowData -> TYPE_CHANNEL
            item is HashtagRowData -> TYPE_HASHTAG
            item is StoriesRowData -> TYPE_STORIES
            item is TrendingListRowData -> TYPE_TRENDING
            item is RedesignTrendingListRowData -> TYPE_REDESIGN_TRENDING
            item is FeaturedReplaceBannerData -> TYPE_FEATURED_REPLACE_BANNER
            item is ChannelsMovieMultiplexRowData -> TYPE_MOVIE_CATCHUP_MULTIPLEX
            item is ChannelsSeriesMultiplexRowData -> TYPE_SERIES_CATCHUP_MULTIPLEX
            item is PrimeProductsRowData -> TYPE_PRIME_PRODUCTS
            // A tablet reads backgroundTablet and a phone reads backgroundMobile. A null or empty
            // value selects the no-background holder. For example, a phone with backgroundMobile
            // null and backgroundTablet set gets TYPE_PRIME_VIDEOS_NO_BACKGROUND. The type is
            // recomputed on every call, so a configuration that changes is_tablet can change the
            // holder.
            item is PrimeVideoRowData -> {
                val isTablet = appContext.resources.getBoolean(R.bool.is_tablet)
                val background = if (isTablet) {
                    item.backgroundTablet
                } else {
                    item.backgroundMobile
                }
                if (background.isNullOrEmpty()) {
                    TYPE_PRIME_VIDEOS_NO_BACKGROUND
                } else {
                    TYPE_PRIME_VIDEOS
                }
            }
            item is ItemsListFavoriteData -> TYPE_FAVORITES
            // The double banner is used only on a tablet with exactly 2 visible elements. A tablet
            // row with 3 elements, or a phone row with 2, gets the single banner.
            item is PrimeBannerRowData -> {
                val visibleElements = item.visibleElements

                if (appContext.resources.getBoolean(R.bool.is_tablet)
                    && visibleElements == 2
                ) {
                    TYPE_PRIME_BANNER_DOUBLE
                } else {
                    TYPE_PRIME_BANNER_SINGLE
                }

            }
            else -> UNKNOWN
        }
    }
}
