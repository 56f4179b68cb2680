/*
 * Shows a paged grid of line-detail items for the favorites screen and hands item clicks on to a
 * host Listener. The data comes from the activity-scoped view model. Each lineInfo emission swaps
 * in a new adapter and starts collecting that item's paging flow. A load-state listener on each
 * adapter finishes the host activity when loading fails with a network or HTTP error, or when
 * loading ends with no items.
 */
package ru.zallalin.androidmobile.ui.activities.line_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.io.IOException

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import retrofit2.HttpException

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentLineDetailBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.line_detail.adapters.LineDetailPagingAdapter
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel
import ru.zallalin.androidmobile.ui.activities.line_detail.viewmodels.CommonLineDetailViewModel
import ru.zallalin.androidmobile.ui.elements.GridSpacingFullItemDecoration

class FavoritesLineDetailFragment :
    FragmentLoggerable(R.layout.fragment_line_detail),
    LineDetailPagingAdapter.Listener {

    companion object {
        private const val ROW_ALIAS = "ROW_ALIAS"

        /**
         * The alias may be null. Keeping it in the arguments bundle, not a field, lets the
         * fragment framework restore it when the fragment is recreated.
         */
        fun newInstance(alias: String?) = FavoritesLineDetailFragment().apply {
            arguments = Bundle().apply {
                putString(ROW_ALIAS, alias)
            }
        }
    }

    /**
     * The view model is scoped to the activity, so lineInfo is shared with the host and any
     * sibling fragments.
     */
    private val viewModel by activityViewModels<CommonLineDetailViewModel>()
    private val viewBinding: FragmentLineDetailBinding by viewBinding(CreateMethod.BIND)
    private var listener: Listener? = null

    /**
     * This is read from the arguments on every access, and it is null when no alias was passed.
     */
    private val alias get() = arguments?.getString(ROW_ALIAS)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }

        // The parent fragment is checked after the context, so it takes priority when both
        // implement Listener.
        if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            screenType = ScreenInfo.ScreenType.FAVORITES,
            screenAttributesEnum = ScreenInfo.ScreenAttribute.FAVORITES
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no alias was passed, the localized favorites string is used instead.
        viewBinding.mainRecyclerview.setBlock(
            BlockType.COLLECTION,
            alias ?: localizationHelper
                .getStringByResId(R.string.custom_block_attribute_favorites),
            null
        )

        // Each lineInfo emission rebuilds the list: a new adapter is set; the item decoration is
        // added only once per view.
        viewModel.lineInfo.observe(viewLifecycleOwner) {
            initRecyclerView()
            initShowcaseData(it)
        }
    }

    private fun initRecyclerView() {
        // The span count comes from resources, so it can differ between configurations.
        val cellsCount = resources.getInteger(R.integer.span_count_line_detail)

        viewBinding.mainRecyclerview.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(
                requireContext(),
                cellsCount
            )

            // This method runs on every lineInfo emission. Without the guard, decorations would
            // pile up and the spacing would grow with each rebuild.
            if (itemDecorationCount == 0) addItemDecoration(
                GridSpacingFullItemDecoration(
                    space = resources.getDimensionPixelSize(R.dimen.line_detail_inner_margin),
                    headerMargin = resources.getDimensionPixelSize(R.dimen.line_detail_inner_margin),
                    cellCount = cellsCount
                )
            )
        }
    }

    private fun initShowcaseData(item: CommonLineDetailViewModel.LineDetailItem?) {
        // Null emissions leave the current adapter and its data in place.
        item ?: return

        val adapter = LineDetailPagingAdapter(this)//✅ the fragment handles item click events
        viewBinding.mainRecyclerview.adapter = adapter

        setLoadStateListener(adapter)

        // The coroutine is tied to the view lifecycle, so collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            //✅ clear recycler view with empty data
            adapter.submitData(PagingData.empty())
            // collectLatest cancels an unfinished submitData when a newer PagingData arrives.
            item.getFlow().collectLatest { pagingData ->
                adapter.submitData(pagingData)// submit data from response
            }
        }
    }

    private fun setLoadStateListener(adapter: LineDetailPagingAdapter) {
        // If more than one load is in error, prepend is checked before append and append before
        // refresh, and only the first error is looked at. Only IOException and HttpException close
        // the activity; any other error is ignored here.
        adapter.addLoadStateListener { state ->
            val error = when {
                state.prepend is LoadState.Error -> state.prepend as LoadState.Error
                state.append is LoadState.Error -> state.append as LoadState.Error
                state.refresh is LoadState.Error -> state.refresh as LoadState.Error
                else -> null
            }?.error

            // ✅ ошибка загрузки данных , просто закрываем активити
            when (error) {
                is IOException -> activity?.finish()
                is HttpException -> activity?.finish()
            }

            // ✅ данных нет , просто закрываем активити
            val hasNoResult =
                state.refresh is LoadState.NotLoading && state.append.endOfPaginationReached && adapter.itemCount == 0
            // For example, if the first page returns no items and end of pagination is reached,
            // the refresh is NotLoading with zero items, so the activity finishes.
            if (hasNoResult) {
                activity?.finish()
            }
        }
    }

    override fun onItemClick(item: LineDetailItemModel) {
        // If no host implements Listener, the click is dropped.
        listener?.onItemClick(item)
    }

    interface Listener {
        fun onItemClick(item: LineDetailItemModel)
    }
}
