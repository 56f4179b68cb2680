/*
 * Shows a horizontal row of filter chips for one catalog category, fed by a MainSearchViewModel
 * shared with the parent fragment. The category comes from the arguments bundle that newInstance
 * writes. Observing the view model's filter list switches between a shimmer placeholder and the
 * chip list, and reports each load outcome to a Listener taken from the host context or the parent
 * fragment. A chip click either clears the category's filters or opens a selection dialog, whose
 * saved result goes back to the view model through updateFilter.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentCatalogFiltersBinding
import ru.zallalin.androidmobile.ui.activities.main.search.adapters.FiltersChipsAdapter
import ru.zallalin.androidmobile.ui.activities.main.search.dialogs.CatalogFilterSelectionDialogFragment
import ru.zallalin.androidmobile.ui.activities.main.search.models.EnumCatalogCategory
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemCategoryButton
import ru.zallalin.androidmobile.ui.activities.main.search.viewmodel.MainSearchViewModel
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator

class CatalogFiltersFragment :
    Fragment(R.layout.fragment_catalog_filters),
    FiltersChipsAdapter.Listener,
    CatalogFilterSelectionDialogFragment.Listener {

    companion object {
        private const val EXTRA_CATEGORY = "EXTRA_CATEGORY"

        fun newInstance(category: EnumCatalogCategory): CatalogFiltersFragment =
            CatalogFiltersFragment().apply {
                // The lazy category property reads this entry with getParcelable under the same
                // key, so the fragment must be created through this method.
                arguments = bundleOf(EXTRA_CATEGORY to category)
            }
    }

    interface Listener {
        fun onFiltersCategoryLoadingSuccess(category: EnumCatalogCategory)
        fun onFiltersCategoryLoadingError(category: EnumCatalogCategory)
    }

    private var listener: Listener? = null

    private val viewBinding by viewBinding<FragmentCatalogFiltersBinding>(CreateMethod.BIND)

    /**
     * Scoped to the parent fragment so that the parent and its nested filter fragments share one
     * view model; requireParentFragment throws if this fragment is not nested.
     */
    private val viewModel by viewModels<MainSearchViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Resolved on first use. A missing bundle, a missing key or a value of another type throws.
     * API 33 and later use the typed getParcelable, and older versions use the untyped call with a
     * safe cast.
     */
    private val category: EnumCatalogCategory by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable(EXTRA_CATEGORY, EnumCatalogCategory::class.java)
            } else {
                args.getParcelable<Parcelable>(EXTRA_CATEGORY) as? EnumCatalogCategory
            }
        } ?: throw Exception("Category must be initialized")
    }

    private val filtersAdapter = FiltersChipsAdapter(this)

    /**
     * True while the last emitted list was non-empty, so the success callback fires only on the
     * change from the initial or empty state, not on every update.
     */
    private var lastSuccessLoading = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) listener = context
        // When both the host context and the parent fragment implement Listener, the parent
        // fragment wins because it is assigned second.
        if (parentFragment is Listener) listener = parentFragment as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    private fun initViews() {
        viewBinding.itemsRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Both edges get the same common horizontal margin dimension.
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.main_common_horizontal_margin),
                    resources.getDimensionPixelSize(R.dimen.main_common_horizontal_margin)
                )
            )
            addItemDecoration(
                LeftRightInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.catalog_chips_inner_padding))
            )
            adapter = filtersAdapter
        }
    }

    private fun initData() {
        // The shimmer stays until the first non-empty list arrives.
        showShimmer()
        // Observing with viewLifecycleOwner ties delivery to the view's lifecycle, so viewBinding
        // is touched only while the views exist.
        viewModel.getFiltersByCategory(category).observe(viewLifecycleOwner) { result ->
            if (result.isNotEmpty()) {
                viewBinding.mainLayout.visibility = View.VISIBLE
                hideShimmer()
                filtersAdapter.submitList(result)
                if (!lastSuccessLoading) {
                    lastSuccessLoading = true
                    listener?.onFiltersCategoryLoadingSuccess(category)
                }
            } else {
                // An empty list hides the whole layout and reports an error on every emission,
                // without hiding the shimmer. For example, the emissions [a], [a, b], [] and [c]
                // give success, nothing, error and then success again.
                viewBinding.mainLayout.visibility = View.GONE
                lastSuccessLoading = false
                listener?.onFiltersCategoryLoadingError(category)
            }
        }
    }

    private fun showShimmer() {
        viewBinding.shimmerView.visibility = View.VISIBLE
        viewBinding.itemsRecyclerView.visibility = View.GONE
    }

    private fun hideShimmer() {
        viewBinding.shimmerView.visibility = View.GONE
        viewBinding.itemsRecyclerView.visibility = View.VISIBLE
    }

    override fun onFilterItemClick(item: MenuItemCategoryButton?) {
        item ?: return
        // A CLEAR chip resets this category's filters. Any other chip opens a selection dialog for
        // that item, and the dialog reports back through onFilterSelectionSave.
        if (item.type == MenuItemCategoryButton.Type.CLEAR) {
            viewModel.clearFilters(category)
        } else {
            showDialog(CatalogFilterSelectionDialogFragment.newInstance(item))
        }
    }

    override fun onFilterSelectionSave(filter: MenuItemCategoryButton?) {
        // The filter is forwarded unchanged, null included, and is tagged with this fragment's
        // category.
        viewModel.updateFilter(category, filter)
    }
}
