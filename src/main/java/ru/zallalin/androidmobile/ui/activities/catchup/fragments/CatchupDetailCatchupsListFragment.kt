/*
 * Shows a grid of up to six catchups from one category, leaving out the item whose id was passed
 * in, and forwards clicks to the hosting activity. newInstance stores the id and category as
 * arguments. onViewCreated observes the activity-scoped view model for that category, and on each
 * non-null emission it trims the list, rebuilds the grid and toggles the expand button. The host
 * is reached through ICatchupDetail and is held only between onAttach and onDetach, so clicks do
 * nothing if the host doesn't implement it.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentCatchupDetailCatchupsListBinding
import ru.zallalin.androidmobile.models.api_models.catchup.main.MultiplexCatchupItem
import ru.zallalin.androidmobile.ui.activities.catchup.ICatchupDetail
import ru.zallalin.androidmobile.ui.activities.catchup.adapter.CatchupDetailCatchupListAdapter
import ru.zallalin.androidmobile.ui.activities.catchup.viewmodel.CatchupViewModel
import ru.zallalin.androidmobile.ui.elements.GridSpacingItemDecoration

class CatchupDetailCatchupsListFragment : Fragment(R.layout.fragment_catchup_detail_catchups_list),
    CatchupDetailCatchupListAdapter.ICatchupListAdapterListener {

    private var listener: ICatchupDetail? = null
    private val viewModel: CatchupViewModel by activityViewModels()

    private val viewBinding by viewBinding<FragmentCatchupDetailCatchupsListBinding>(CreateMethod.BIND)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ICatchupDetail) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to a detached activity.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.titleLayout.setBlock(
            BlockType.COLLECTION,
            getContext()?.getString(R.string.custom_block_attribute_catchups),
            1
        )
        viewBinding.catchupsRecyclerview.setBlock(
            BlockType.COLLECTION,
            getContext()?.getString(R.string.custom_block_attribute_catchups),
            1
        )

        // Observed with viewLifecycleOwner, so the observer stops when the view is destroyed and
        // is registered again for a new view.
        viewModel.getMultiplexCatchup(catchupCategoryType)
            .observe(viewLifecycleOwner, { catchups ->
                if (catchups != null) {
                    // Both calls get the same trimmed list, so the expand button shows only when
                    // exactly MIN_CATCHUPS_LIMIT items remain. For example, 8 items with one
                    // matching id leave 7, which are cut to 6, so the button is visible. With 5
                    // items the list stays at 5 and the button is gone.
                    fillItems(createCorrectCatchupList(catchups.items, catchupId))
                    setExpandButtonVisibility(createCorrectCatchupList(catchups.items, catchupId))
                }
            })

        viewBinding.expandButton.root.setOnClickListener {
            listener?.openAllCatchups(catchupCategoryType)
        }
    }

    private fun setExpandButtonVisibility(items : List<MultiplexCatchupItem>?){
        if (!items.isNullOrEmpty() && items.size >= MIN_CATCHUPS_LIMIT) {
            viewBinding.expandButton.root.visibility = View.VISIBLE
        } else {
            viewBinding.expandButton.root.visibility = View.GONE
        }

    }

    // Leaves out the item with the given id and keeps at most MIN_CATCHUPS_LIMIT items
    private fun createCorrectCatchupList(
        items: List<MultiplexCatchupItem>?,
        id: String?
    ): List<MultiplexCatchupItem> {
        // A null id skips filtering. Null items give an empty list, which fillItems turns into a
        // hidden view.
        if (id != null) {
            return items?.filter { it.id != id }?.take(MIN_CATCHUPS_LIMIT) ?: emptyList()
        } else {
            return items?.take(MIN_CATCHUPS_LIMIT) ?: emptyList()
        }
    }


    private fun fillItems(items: List<MultiplexCatchupItem>?) {
        if (!items.isNullOrEmpty()) {
            view?.visibility = View.VISIBLE
            viewBinding.catchupsRecyclerview.apply {
                setHasFixedSize(true)
                val spanCount = resources.getInteger(R.integer.span_count_catchup)
                layoutManager = GridLayoutManager(context, spanCount)
                isNestedScrollingEnabled = false
                itemAnimator = null
                // fillItems runs on every emission, so old decorations are removed first;
                // otherwise each run would add another spacing decoration and stack the gaps.
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
                addItemDecoration(
                    GridSpacingItemDecoration(
                        spanCount,
                        resources.getDimensionPixelSize(R.dimen.channel_recycler_grid_inner_start_spacing),
                        resources.getDimensionPixelSize(R.dimen.channel_recycler_grid_inner_start_spacing),
                        true,
                    ),
                )
                // A new adapter is built on every emission instead of the old one being updated.
                adapter = CatchupDetailCatchupListAdapter(items, this@CatchupDetailCatchupsListFragment)
            }
        } else {
            // An empty list hides the whole fragment view instead of showing an empty grid. A
            // later non-empty emission makes it visible again.
            view?.visibility = View.GONE
        }
    }

    override fun onCatchupClick(item: MultiplexCatchupItem) {
        listener?.openDetailItem(
            item.toShowcaseItem()
        )
    }

    private val catchupId: String?
        get() {
            return arguments?.getString(EXTRA_CATCHUP_ITEM_ID)
        }

    private val catchupCategoryType: String?
        get() {
            return arguments?.getString(EXTRA_CATCHUP_CATEGORY_TYPE)
        }

    companion object {
        private const val EXTRA_CATCHUP_ITEM_ID = "EXTRA_CATCHUP_ITEM_ID"
        private const val EXTRA_CATCHUP_CATEGORY_TYPE = "EXTRA_CATCHUP_CATEGORY_TYPE"

        /**
         * Serves both as the display cap and as the threshold for showing the expand button.
         */
        private const val MIN_CATCHUPS_LIMIT = 6

        /**
         * Either argument may be null. A null id shows the category unfiltered, and a null
         * category is passed as is to the view model and to openAllCatchups.
         */
        fun newInstance(catchupId: String?, catchupCategoryType: String?) : CatchupDetailCatchupsListFragment {
            return CatchupDetailCatchupsListFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CATCHUP_ITEM_ID, catchupId)
                    putString(EXTRA_CATCHUP_CATEGORY_TYPE, catchupCategoryType)
                }
            }
        }
    }

}
