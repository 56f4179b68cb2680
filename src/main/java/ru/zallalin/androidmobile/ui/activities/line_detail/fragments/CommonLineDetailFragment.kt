/*
 * Shows a paged grid of items for a line whose alias and id come from the fragment arguments. When
 * the activity-scoped view model emits line info, the fragment configures the grid, attaches a new
 * paging adapter and feeds it the line's paging flow. A load-state listener closes the host
 * activity on IO or HTTP errors, on an empty finished list, or when the row id matches a fixed id
 * and the payment info reports an active subscription. Item clicks are forwarded to a listener
 * taken from the host activity or the parent fragment.
 */
package ru.zallalin.androidmobile.ui.activities.line_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.io.IOException

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import retrofit2.HttpException

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentLineDetailBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.line_detail.adapters.LineDetailPagingAdapter
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel
import ru.zallalin.androidmobile.ui.activities.line_detail.viewmodels.CommonLineDetailViewModel
import ru.zallalin.androidmobile.ui.elements.GridSpacingFullItemDecoration

class CommonLineDetailFragment : FragmentLoggerable(R.layout.fragment_line_detail), LineDetailPagingAdapter.Listener {
    interface Listener {
        fun onItemClick(item: LineDetailItemModel)
    }

    override fun initScreenInfo() {
        val screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.RULES,
            lineName
        )
        this.screenInfo = screenInfo
    }

    private val viewModel: CommonLineDetailViewModel by activityViewModels()
    private val viewBinding: FragmentLineDetailBinding by viewBinding(CreateMethod.BIND)

    private var listener: Listener? = null

    /**
     * Read from the arguments on every access, so this is null when the key is absent or no
     * arguments were set.
     */
    private val lineName: String? get() = arguments?.getString(EXTRA_LINE_ALIAS)
    private val rowId: String? get() = arguments?.getString(EXTRA_LINE_ID)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }

        // Checked after the context, so a parent fragment that implements Listener replaces the
        // activity; if neither implements it, clicks are dropped.
        if (parentFragment is Listener) {
            listener = (parentFragment as? Listener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBlock()

        // Each emission reconfigures the grid and builds a fresh adapter; a null value leaves the
        // current adapter in place.
        viewModel.lineInfo.observe(viewLifecycleOwner) { lineInfo ->
            initRecyclerView()
            initShowcaseData(lineInfo)
        }
    }

    private fun setBlock() {
        viewBinding.mainRecyclerview.setBlock(BlockType.COLLECTION, lineName)
    }

    private fun initRecyclerView() = with(viewBinding.mainRecyclerview) {
        // The same span count drives both the layout manager and the spacing decoration, so the
        // two stay in step.
        val spanCount = this@CommonLineDetailFragment.resources.getInteger(R.integer.span_count_line_detail)
        this.setHasFixedSize(true)
        viewBinding.mainRecyclerview.layoutManager = GridLayoutManager(requireContext(), spanCount)
        // Added once per view; later lineInfo emissions reuse it.
        if (itemDecorationCount == 0) addItemDecoration(
            GridSpacingFullItemDecoration(
                resources.getDimensionPixelSize(R.dimen.line_detail_inner_margin),
                resources.getDimensionPixelSize(R.dimen.line_detail_inner_margin),
                spanCount
            )
        )
    }

    private fun initShowcaseData(lineInfo: CommonLineDetailViewModel.LineDetailItem?) {

        if (lineInfo != null) {
            val adapter = LineDetailPagingAdapter(this)
            viewBinding.mainRecyclerview.adapter = adapter

            setLoadStateListener(adapter)

            // Runs in the view lifecycle scope, so collection stops with the view; the empty
            // submit clears the grid first, and collectLatest cancels the previous submit when a
            // newer PagingData arrives.
            viewLifecycleOwner.lifecycleScope.launch {
                adapter.submitData(PagingData.empty())
                lineInfo.getFlow().collectLatest {
                    adapter.submitData(it)
                }
            }
        }
    }

    private fun setLoadStateListener(adapter: LineDetailPagingAdapter) {
        adapter.addLoadStateListener { loadStates ->
            if (!isAdded || view == null) {
                return@addLoadStateListener
            }

            // Prepend errors win over append, and append over refresh; if both append and refresh
            // failed, the append error is the one checked.
            val errorState = when {
                loadStates.prepend is LoadState.Error -> loadStates.prepend as LoadState.Error
                loadStates.append is LoadState.Error -> loadStates.append as LoadState.Error
                loadStates.refresh is LoadState.Error -> loadStates.refresh as LoadState.Error
                else -> null
            }

            val errorType = errorState?.error
            // Any other error type leaves the screen open.
            when (errorType) {
                is IOException -> activity?.finish()
                is HttpException -> activity?.finish()
            }

            // Example: refresh finished, append reports end of pagination, and the adapter holds 0
            // items, so the activity closes.
            if (loadStates.refresh is LoadState.NotLoading && loadStates.append.endOfPaginationReached) {
                if (adapter.itemCount == 0) {
                    activity?.finish()
                }
            }
            // A new observer is registered on each load-state callback; it closes the activity
            // only when rowId equals the constant and the subscription is active.
            viewModel.getPaymentInfo().observe(viewLifecycleOwner) { paymentInfoItem ->
                if (FREE_SERIES_LINE_ID == rowId && paymentInfoItem.hasActiveSubscription()) {
                    activity?.finish()
                }
            }
        }
    }

    override fun onItemClick(item: LineDetailItemModel) {
        // With no listener attached the click is ignored.
        listener?.onItemClick(item)
    }

    companion object {
        private const val EXTRA_LINE_ALIAS = "EXTRA_LINE_ALIAS"
        private const val EXTRA_LINE_ID = "EXTRA_LINE_ID"

        private const val FREE_SERIES_LINE_ID = "109d06c8-b1d6-4344-9841-8f4510ddf1e4"

        /**
         * rowId defaults to null, which never equals the fixed id, so the subscription check never
         * closes the screen for such instances.
         */
        fun newInstance(
            alias: String?,
            rowId: String? = null
        ): CommonLineDetailFragment {
            val fragment = CommonLineDetailFragment()
            fragment.arguments = bundleOf(
                EXTRA_LINE_ALIAS to alias,
                EXTRA_LINE_ID to rowId
            )
            return fragment
        }
    }
}
