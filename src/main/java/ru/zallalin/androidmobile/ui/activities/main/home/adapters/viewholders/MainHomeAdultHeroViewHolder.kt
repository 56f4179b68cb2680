/*
 * Shows one horizontally scrolling row of hero items on the home screen. The companion inflates
 * the row layout. The init block sets up the inner list once per holder: horizontal layout,
 * spacing decorations and start snapping. Each bind fills the title, swaps in a new inner adapter
 * holding only the items that have an image, and tags the row block for analytics with its current
 * adapter position.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeAdultHeroListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomeAdultHeroViewHolder(itemView: View): MainHomeAbstractViewHolder(itemView) {

    private val mainBlockView: LinearLayoutBlock = itemView.findViewById(R.id.main_block_view)

    private val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.items_recyclerview)
    private val shimmer: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_view)

    /**
     * Runs once per holder, not per bind, so the two decorations and the snap helper are not
     * stacked again when the holder is recycled.
     */
    init {
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context, LinearLayoutManager.HORIZONTAL, false
        )
        recyclerView.addItemDecoration(
            LeftRightInnerSpacingDecorator(
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_inner_horizontal_spacing)
            )
        )
        recyclerView.addItemDecoration(
            LeftRightOuterSpacingDecorator(
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding)
            )
        )

        // Clearing runs before the snap helper attaches, so the helper's own scroll listener is
        // kept.
        recyclerView.clearOnScrollListeners()

        // The shimmer placeholder starts visible, and bind hides it only when the row has items.
        shimmer.visibility = View.VISIBLE

        val snapHelper: StartSnapHelper = StartSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
    }

    companion object {
        fun newInstance(parent: ViewGroup): MainHomeAdultHeroViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_home_row_adult_hero_list, parent, false)
            return MainHomeAdultHeroViewHolder(v)
        }
    }

    override fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?) {
        (item as? MainHomePagedViewModel.HeroesListRowData)?.let {
            itemView.contentDescription = it.alias

            title.text = it.title
            // With an empty item list the shimmer is left as it was, so a row that is still
            // loading keeps its placeholder.
            if (it.items.isNotEmpty()) {
                shimmer.visibility = View.GONE
            }
            // only items that have an image are shown
            val itemsWithImages = it.items.filter { !it.image.isNullOrEmpty() }.toList()
            // A fresh adapter is built on each bind. For example, five items of which two have a
            // null or empty image leave three cards.
            recyclerView.adapter = MainHomeAdultHeroListAdapter(
                itemsWithImages,
                listener
            )

            setBlockForEvent()
        }
    }

    /**
     * Reads bindingAdapterPosition at call time, so the block is tagged with the row's position at
     * the moment of binding.
     */
    private fun setBlockForEvent() {
        val context = itemView.context
        mainBlockView.setBlock(
            context.getString(R.string.custom_block_type_collection),
            context.getString(R.string.custom_block_attribute_adult_hero_row),
            bindingAdapterPosition
        )
    }
}
