package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.samples.StoriesShowcaseItem
import ru.zallalin.androidmobile.databinding.RvItemHomeRowStoriesMainListBinding
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeStoriesListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator

/**
 * Horizontal row of story groups; binds only StoriesRowData.
 */
class MainHomeStoriesViewHolder(itemView: View) : MainHomeAbstractViewHolder(itemView) {
    private val viewBinding by viewBinding(RvItemHomeRowStoriesMainListBinding::class.java)

    companion object {
        fun newInstance(parent: ViewGroup) = MainHomeStoriesViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_home_row_stories_main_list, parent, false)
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
    }

    override fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?) {
        val storiesRow = item as? MainHomePagedViewModel.StoriesRowData ?: return
        itemView.contentDescription = storiesRow.alias
        viewBinding.itemsRecyclerview.adapter =
            MainHomeStoriesListAdapter(storiesRow.items.filterIsInstance<StoriesShowcaseItem>(), listener)
        viewBinding.mainBlockView.setBlock(
            itemView.context.getString(R.string.custom_block_type_story),
            storiesRow.alias,
            bindingAdapterPosition
        )
    }
}
