package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.RvItemHomeRowRedesignTrendingLineMainListBinding
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeRedesignTrendingListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

/**
 * The trending (top) line: numbered vertical posters; binds TrendingListRowData and the
 * redesigned RedesignTrendingListRowData.
 */
class MainHomeTrendingViewHolder(itemView: View) : MainHomeAbstractViewHolder(itemView) {
    private val viewBinding by viewBinding(RvItemHomeRowRedesignTrendingLineMainListBinding::class.java)

    companion object {
        fun newInstance(parent: ViewGroup) = MainHomeTrendingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_home_row_redesign_trending_line_main_list, parent, false)
        )
    }

    init {
        with(viewBinding.itemsRecyclerview) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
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
        }
        StartSnapHelper().attachToRecyclerView(viewBinding.itemsRecyclerview)
    }

    override fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?) {
        val items = (item as? MainHomePagedViewModel.TrendingListRowData)?.items
            ?: (item as? MainHomePagedViewModel.RedesignTrendingListRowData)?.items ?: return
        itemView.contentDescription = item.alias
        viewBinding.titleTextview.text = item.title
        viewBinding.itemsRecyclerview.adapter = MainHomeRedesignTrendingListAdapter(items, listener)
        viewBinding.mainBlockView.setBlock(
            itemView.context.getString(R.string.custom_block_type_collection),
            itemView.context.getString(R.string.custom_block_attribute_trending_line),
            bindingAdapterPosition
        )
    }
}
