/*
 * Renders the continue-watching home row as a horizontal list that snaps to its start. Its setup
 * matches the collection row: the view-binding delegate supplies the views, and init adds the
 * layout manager, spacing decorations and snap helper once per holder. bind accepts only
 * ItemsListCWRowData and does nothing for other row data. The title and accessibility text come
 * from a fixed string resource rather than from the item, so every row of this kind shows the same
 * heading.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.RvItemHomeRowContinueWatchingListBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeContinueWatchingListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomeContinueWatchingViewHolder(itemView: View): MainHomeAbstractViewHolder(itemView) {
    private val viewBinding by viewBinding(RvItemHomeRowContinueWatchingListBinding::class.java)

    companion object {
        fun newInstance(parent: ViewGroup) = MainHomeContinueWatchingViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_home_row_continue_watching_list, parent, false)
        )
    }

    /**
     * Set up in init so repeated binds do not stack spacing decorations or attach more snap
     * helpers.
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
            val snapHelperStart = StartSnapHelper()
            snapHelperStart.attachToRecyclerView(viewBinding.itemsRecyclerview)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?) {
        if (item is MainHomePagedViewModel.ItemsListCWRowData) {
            item.run {
                // The description and the visible title both come from the same string resource,
                // so the item's own title is not used here.
                itemView.contentDescription = localizationHelper.getStringByResId(R.string.screen_continue_watching_title)
                viewBinding.titleTextview.setTextLocalized(R.string.screen_continue_watching_title)
                // A fresh adapter is built on each bind so a reused holder shows only this row's
                // items.
                viewBinding.itemsRecyclerview.adapter = MainHomeContinueWatchingListAdapter(items, listener)

                // The block type is the same string the collection row uses, but the attribute is
                // this item's alias rather than a fixed value.
                viewBinding.mainBlockView.setBlock(
                    itemView.context.getString(R.string.custom_block_type_collection),
                    alias,
                    bindingAdapterPosition
                )
            }
        }
    }
}
