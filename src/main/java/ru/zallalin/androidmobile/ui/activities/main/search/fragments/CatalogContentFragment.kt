/*
 * Shows one catalog category as a paged grid, with data from a view model shared with the parent
 * fragment. The category comes from the fragment arguments and is read lazily on first use.
 * onViewCreated sets up the grid first, then subscribes to the category's live data. Each non-null
 * model restarts a coroutine that clears the adapter and feeds the model's paging stream into it,
 * while a null emission shows the empty frame. Small helpers switch the shimmer, grid and empty
 * frame on and off.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentCatalogContentBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.ContentCatalogAdapter
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.IProductResultsListener
import ru.zallalin.androidmobile.ui.activities.main.search.models.ContentCatalogModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.EnumCatalogCategory
import ru.zallalin.androidmobile.ui.activities.main.search.viewmodel.MainSearchViewModel
import ru.zallalin.androidmobile.ui.elements.GridPagingSpacingItemDecorator
import ru.zallalin.androidmobile.ui.elements.GridSpacingOuterDecoration
import ru.zallalin.androidmobile.ui.elements.HorizontalMarginItemDecoration

class CatalogContentFragment : Fragment(R.layout.fragment_catalog_content), IProductResultsListener {
    companion object {
        private const val EXTRA_CATEGORY = "EXTRA_CATEGORY"

        /**
         * The category is stored as a Parcelable in the arguments, so it is still there when the
         * system recreates the fragment.
         */
        fun newInstance(category: EnumCatalogCategory) = CatalogContentFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_CATEGORY, category)
            }
        }
    }

    private val viewBinding by viewBinding<FragmentCatalogContentBinding>(CreateMethod.BIND)

    /**
     * The owner is the parent fragment, so every child fragment under the same parent gets the
     * same view model instance.
     */
    private val viewModel: MainSearchViewModel by viewModels(
        { requireParentFragment() }
    )

    /**
     * Throws on first access if the arguments are missing, the key is absent or the value is not
     * an EnumCatalogCategory.
     */
    private val category: EnumCatalogCategory by lazy {
        val category = arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(EXTRA_CATEGORY, EnumCatalogCategory::class.java)
            } else {
                // Below API 33 the untyped getter is used, and the safe cast turns a value of the
                // wrong type into null.
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>(EXTRA_CATEGORY) as? EnumCatalogCategory
            }
        }
        category ?: throw Exception("Category must be initialized")
    }

    /**
     * Created once per fragment instance, so the same adapter is reattached whenever the view is
     * rebuilt.
     */
    private val itemsAdapter: ContentCatalogAdapter =
        ContentCatalogAdapter(this, lifecycleScope)

    /**
     * Holds the running collection so that a later emission can cancel it before starting its own.
     */
    private var catalogJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    private fun initViews(): RecyclerViewBlock = with(viewBinding.itemsRecyclerView) {
        setHasFixedSize(false)
        val spanCount = resources.getInteger(R.integer.span_count_catalog)
        layoutManager = GridLayoutManager(context, spanCount)
        // With no item animator, page updates are applied without change animations.
        itemAnimator = null
        addItemDecoration(GridPagingSpacingItemDecorator(spanCount, 0, resources.getDimensionPixelSize(
            R.dimen.hashtag_recycler_grid_inner_start_spacing)))
        addItemDecoration(HorizontalMarginItemDecoration(context, R.dimen.catalog_recycler_grid_inner_horizontal_padding))
        addItemDecoration(GridSpacingOuterDecoration(spanCount, 0, resources.getDimensionPixelSize(R.dimen.catalog_content_vertical_margin)))
        adapter = itemsAdapter
        this
    }

    private fun initData() {
        showShimmer()
        // If the view model returns null, nothing is observed and the shimmer started above keeps
        // running.
        viewModel.getCatalogContentByCategory(category)?.observe(viewLifecycleOwner) {
            it?.let {
                hideEmptyView()
                // Cancelling first stops two paging streams from submitting into the same adapter.
                catalogJob?.cancel()
                catalogJob = viewLifecycleOwner.lifecycleScope.launch {
                    // Clears the previous model's items before the new stream delivers its first
                    // page.
                    itemsAdapter.submitData(PagingData.empty())
                    // submitData suspends while a generation is active, so collectLatest cancels
                    // it when a newer PagingData arrives.
                    it.items.collectLatest { collectItems ->
                        hideShimmer()
                        showCatalogueView()
                        itemsAdapter.submitData(collectItems)
                    }
                }
            } ?: showEmptyView()
        }
    }

    private fun showEmptyView() {
        viewBinding.frameEmptyView.visibility = View.VISIBLE
        hideCatalogueView()
        hideShimmer()
    }

    private fun hideEmptyView() {
        viewBinding.frameEmptyView.visibility = View.GONE
        showCatalogueView()
        hideShimmer()
    }

    private fun hideCatalogueView() {
        viewBinding.itemsRecyclerView.visibility = View.GONE
    }

    private fun showCatalogueView() {
        viewBinding.itemsRecyclerView.visibility = View.VISIBLE
    }

    private fun showShimmer() {
        viewBinding.shimmerView.startShimmer()
        viewBinding.frameShimmerView.visibility = View.VISIBLE
    }

    private fun hideShimmer() {
        viewBinding.frameShimmerView.visibility = View.GONE
        viewBinding.shimmerView.stopShimmer()
    }

    /**
     * A null item passes null as the showcase item to startContentDetail.
     */
    override fun onContentItemClickListener(item: ContentCatalogModel?) {
        startActivity(
            UtilWithoutContext.startContentDetail(
                requireContext(),
                item?.toShowcaseItem(item.id),
                false
            )
        )
    }
}
