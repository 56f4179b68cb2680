/*
 * Renders a home row of collection items as a horizontal list that snaps to its start. The
 * view-binding delegate supplies the row's views, init sets up the inner list and its snap helper
 * once per holder, and bind fills the title and a fresh adapter from ItemsListRowData. Row data of
 * any other type makes bind do nothing. The type and attribute passed to setBlock are fixed
 * collection strings, not values taken from the item.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.RvItemHomeRowCollectionListBinding
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeCollectionListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomeCollectionViewHolder(itemView: View): MainHomeAbstractViewHolder(itemView) {
    private val viewBinding by viewBinding(RvItemHomeRowCollectionListBinding::class.java)

    companion object {
        fun newInstance(parent: ViewGroup) = MainHomeCollectionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_home_row_collection_list, parent, false)
        )
    }

    /**
     * Doing this once per holder keeps rebinding from adding a second copy of each spacing
     * decoration.
     */
    init {
        with(viewBinding) {
            itemsRecyclerview.apply {
                layoutManager =
                    LinearLayoutManager(itemsRecyclerview.context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(
                    LeftRightInnerSpacingDecorator(
                        context.resources.getDimensionPixelSize(R.dimen.main_home_inner_horizontal_spacing)
                    )
                )
                addItemDecoration(
                    LeftRightOuterSpacingDecorator(
                        context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                        context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding)
                    )
                )
                clearOnScrollListeners()
            }
            // Because this runs in init, each inner list gets a single snap helper for the
            // holder's lifetime, however often the row is rebound.
            val snapHelperStart = StartSnapHelper()
            snapHelperStart.attachToRecyclerView(viewBinding.itemsRecyclerview)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?) {
        if (item is MainHomePagedViewModel.ItemsListRowData) {
            item.run {
                // The row's alias also serves as its accessibility description.
                itemView.contentDescription = alias
                viewBinding.titleTextview.text = item.title
                // A new adapter per bind replaces whatever list a recycled holder showed before.
                viewBinding.itemsRecyclerview.adapter = MainHomeCollectionListAdapter(items, listener)

                viewBinding.mainBlockView.setBlock(
                    itemView.context.getString(R.string.custom_block_type_collection),
                    itemView.context.getString(R.string.custom_block_attribute_collection),
                    bindingAdapterPosition
                )
            }
        }
    }
}
