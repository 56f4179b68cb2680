/*
 * Shows a titled horizontal list of hashtags for a HashtagRowData row and tags the row for
 * analytics. The constructor sets up the inner RecyclerView once, with its layout manager, spacing
 * and scroll listeners. bind then fills in the title and installs a new adapter for each row.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeHashtagListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator

class MainHomeHashtagViewHolder(itemView: View) : MainHomeAbstractViewHolder(itemView) {

    private val mainBlockView: LinearLayoutBlock = itemView.findViewById(R.id.main_block_view)
    private val title = itemView.findViewById<AppCompatTextView>(R.id.title_textview)
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.items_recyclerview)

    init {
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        // Inner spacing separates neighbouring items. The outer decorator gets
        // main_home_outer_padding for both of its arguments.
        recyclerView.addItemDecoration(
            LeftRightInnerSpacingDecorator(
                recyclerView.context.resources.getDimensionPixelSize(
                    R.dimen.main_home_inner_horizontal_spacing
                )
            )
        )
        recyclerView.addItemDecoration(
            LeftRightOuterSpacingDecorator(
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding)
            )
        )
        // Removes any scroll listeners already on the list at construction; listeners added later
        // stay in place.
        recyclerView.clearOnScrollListeners()
    }

    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?
    ) {
        // Any other row type is ignored, and the holder keeps its previous content.
        if (item !is MainHomePagedViewModel.HashtagRowData) return
        // The row alias becomes the accessibility description.
        itemView.contentDescription = item.alias
        title.text = item.title
        // A new adapter on each bind replaces the whole list, so a recycled holder drops the
        // previous row's items.
        recyclerView.adapter = MainHomeHashtagListAdapter(item.items, listener)
        // Tags the row as a hashtag collection at its adapter position for analytics.
        mainBlockView.setBlock(
            itemView.context.getString(R.string.custom_block_type_collection),
            itemView.context.getString(R.string.custom_block_type_hashtags),
            bindingAdapterPosition
        )
    }

    companion object {
        /**
         * Inflates the hashtag row layout unattached for the parent RecyclerView.
         */
        fun newInstance(parent: ViewGroup): MainHomeHashtagViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(
                R.layout.rv_item_home_row_hashtag_list, parent, false
            )
            return MainHomeHashtagViewHolder(view)
        }
    }
}
