/*
 * Shows a paged grid of catchup items for the category type passed in the fragment arguments, with
 * a shimmer placeholder until the first page data arrives. The grid gets its data from an
 * activity-scoped CatchupViewModel and feeds it into a paging adapter. The adapter reports item
 * clicks back to this fragment, which forwards showcase item clicks to the host activity when that
 * activity implements ICatchupDetail. Load failures caused by IOException or HttpException reveal
 * an error layout. initView must run before collectAdapterElements, because the second one uses
 * the adapter that the first one creates.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.IOException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.samples.MainBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentMainCatchupsBinding
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.catchup.ICatchupDetail
import ru.zallalin.androidmobile.ui.activities.catchup.adapter.MainHomeCatchupMultiplexPagingAdapter
import ru.zallalin.androidmobile.ui.activities.catchup.viewmodel.CatchupViewModel
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseItemClickListener
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel
import ru.zallalin.androidmobile.ui.elements.GridSpacingItemDecoration

/**
 * CatchupListFragment
 * просмотр списка ретроспективы выбранной категории
 */
class CatchupListFragment : FragmentLoggerable(R.layout.fragment_main_catchups), IShowcaseItemClickListener {

    private val viewBinding by viewBinding<FragmentMainCatchupsBinding>(CreateMethod.BIND)
    /**
     * The view model comes from activityViewModels, so this fragment shares one instance with its
     * host activity and with other fragments that use the same activity.
     */
    private val viewModel: CatchupViewModel by activityViewModels()
    /**
     * This reference is created in initView and cleared in onDestroyView, so it is non-null only
     * while the view exists.
     */
    private var adapter: MainHomeCatchupMultiplexPagingAdapter? = null
    private var alias: String? = null

    /**
     * This stays null unless the attached context implements ICatchupDetail; while it is null,
     * item clicks are silently dropped.
     */
    private var listener: ICatchupDetail? = null
        private set

    companion object {
        /**
         * A null categoryType is stored as null, so later type checks match nothing: no title, no
         * screen info and no analytics block are set.
         */
        fun newInstance(categoryType: String? = null) = CatchupListFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_CATCHUP_CATEGORY_TYPE, categoryType)
            }
        }

        private const val EXTRA_CATCHUP_ITEM = "EXTRA_CATCHUP_ITEM"
        private const val EXTRA_CATCHUP_CATEGORY_TYPE = "EXTRA_CATCHUP_CATEGORY_TYPE"
        /**
         * Both values are passed unchanged to viewModel.getPagedData as its first two arguments.
         */
        private const val EXTRA_CATCHUP_ROW_INDEX = 0
        private const val EXTRA_CATCHUP_ITEMS_TOTAL = 10
    }

    private fun getCatchupCategoryType(): String? {
        return arguments?.getString(EXTRA_CATCHUP_CATEGORY_TYPE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ICatchupDetail) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Only the MOVIE and SERIES types assign screenInfo; any other value, or null, leaves it as it
     * already was.
     */
    override fun initScreenInfo() {
        when (getCatchupCategoryType()) {
            DetailCatchupItem.Type.MOVIE.type -> {
                screenInfo = (ScreenInfo(ScreenInfo.ScreenType.CATCHUPS, ScreenInfo.ScreenAttribute.CATCHUPS_MOVIES))
            }

            DetailCatchupItem.Type.SERIES.type -> {
                screenInfo = (ScreenInfo(ScreenInfo.ScreenType.CATCHUPS, ScreenInfo.ScreenAttribute.CATCHUPS_SERIES))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alias = arguments?.getString(EXTRA_CATCHUP_ITEM)
        // Any other category value leaves the header title as it was in the layout.
        getCatchupCategoryType()?.let {
            if (it == DetailCatchupItem.Type.MOVIE.type) {
                viewBinding.header.headerTitleView.setTextLocalized(R.string.catchups_movie_title_stream_list)
            } else if (it == DetailCatchupItem.Type.SERIES.type) {
                viewBinding.header.headerTitleView.setTextLocalized(R.string.catchups_series_title_stream_list)
            }
        }
        viewBinding.header.headerBackButton.setOnClickListener {
            activity?.onBackPressed()
        }
        // The order matters here: collectAdapterElements calls adapter?.addLoadStateListener, so
        // the load-state listener would never be registered if it ran before initView.
        initView()
        collectAdapterElements()
    }

    private fun initView() {
        with(viewBinding) {
            shimmerView.startShimmer()
            frameShimmerView.isVisible = true
            setBlock(getCatchupCategoryType())
            listCatchups.apply {
                val spanCount = resources.getInteger(R.integer.span_count_catchup)
                layoutManager = GridLayoutManager(context, spanCount)
                isNestedScrollingEnabled = false
                // With a null itemAnimator, items that the paging adapter inserts or changes
                // appear without animation.
                itemAnimator = null
                // Clearing every decoration first means only the one spacing decoration below
                // stays attached, even if this setup runs again on the same RecyclerView.
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0) // удаляем все ItemDecoration
                }
                addItemDecoration(
                    GridSpacingItemDecoration(
                        spanCount,
                        resources.getDimensionPixelSize(R.dimen.channel_recycler_grid_inner_start_spacing),
                        resources.getDimensionPixelSize(R.dimen.channel_recycler_grid_inner_start_spacing),
                        includeEdge = true // РАЗРЕШАЕМ отступы по краям
                    )
                )
                this@CatchupListFragment.adapter = MainHomeCatchupMultiplexPagingAdapter(true) {}.apply {
                    setListener(this@CatchupListFragment)
                }
                // this@with points to the binding, so this line sets the adapter on the binding's
                // list, not on a fragment member.
                this@with.listCatchups.adapter = this@CatchupListFragment.adapter
            }
        }
    }

    private fun setBlock(categoryType: String?) {
        if (categoryType == DetailCatchupItem.Type.MOVIE.type) {
            viewBinding.listCatchups.setBlock(BlockType.COLLECTION, BlockAttribute.CATCHUPS_MOVIES)
        }
        if (categoryType == DetailCatchupItem.Type.SERIES.type) {
            viewBinding.listCatchups.setBlock(BlockType.COLLECTION, BlockAttribute.CATCHUPS_SERIES)
        }
    }

    /**
     * Заполняем список и показываем ошибку при сбое загрузки
     */
    private fun collectAdapterElements() {
        // The coroutine uses the view lifecycle scope, so it is cancelled when the view is
        // destroyed. Because collectLatest is used, a new PagingData emission cancels the
        // suspended submitData call for the previous one.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getPagedData(
                EXTRA_CATCHUP_ROW_INDEX,
                EXTRA_CATCHUP_ITEMS_TOTAL,
                getCatchupCategoryType()
            ).collectLatest { pagingData ->
                with(viewBinding) {
                    // The shimmer is hidden on the first emission, which can happen before any
                    // items have actually loaded.
                    shimmerView.stopShimmer()
                    frameShimmerView.isVisible = false
                }
                adapter?.submitData(pagingData)
            }
        }
        // Errors are checked in the order prepend, append, refresh. For example, if refresh is an
        // Error and both prepend and append are NotLoading, the refresh error is chosen. When no
        // state is an Error, error is null and nothing changes.
        adapter?.addLoadStateListener { loadState ->
            val error = when {
                loadState.prepend is LoadState.Error -> loadState.prepend as LoadState.Error
                loadState.append is LoadState.Error -> loadState.append as LoadState.Error
                loadState.refresh is LoadState.Error -> loadState.refresh as LoadState.Error
                else -> null
            }?.error

            // Only IOException and HttpException show the error layout; any other throwable is
            // ignored. Nothing here ever hides the layout again after a later successful load.
            if (error is IOException) {
                viewBinding.apply {
                    internalErrorLayout.isVisible = true
                }
            } else if (error is HttpException) {
                viewBinding.apply {
                    internalErrorLayout.isVisible = true
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter here means the fragment does not keep the adapter beyond the
        // lifetime of its view.
        adapter = null
    }

    override fun onShowcaseItemClick(item: ShowcaseItem?) {
        // Only this callback does anything; every other click callback below has an empty body on
        // this screen.
        listener?.openDetailItem(item)
    }

    override fun onMainBannerItemClick(item: MainBannerShowcaseItem?) {
    }

    override fun onFeaturedBannerItemClick(item: PromoBannerShowcaseItem?) {
    }

    override fun onFeaturedWatchContentClick(item: ShowcaseItem?) {
    }

    override fun onFeaturedShowPurchaseClick() {
    }

    override fun onFeaturedTrailerClick(item: ShowcaseItem?) {
    }

    override fun onFeaturedUpdateFavorite(item: FavoritesItem, isFavourite: Boolean) {
    }

    override fun onBottomSheetOpenClick(item: ContinueWatchingItemModel?, index: Int) {
    }
}
