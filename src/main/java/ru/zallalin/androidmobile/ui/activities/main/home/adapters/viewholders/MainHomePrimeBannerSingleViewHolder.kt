/*
 * Shows a prime banner row as a horizontal list that scrolls only when it has more than one item.
 * The parent's commonBind fills the header. bind then installs a new single-item list adapter and
 * layout manager and passes the block type, alias and position to mainView. Item spacing, outer
 * padding and the snap helper are set up once in init, because they are attached to the list view,
 * which outlives each bind.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomePrimeBannerSingleListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomePrimeBannerSingleViewHolder(
    itemView: View,
) : MainHomePrimeBannerAbstractViewHolder(itemView) {
    override val titleView: TextView = itemView.findViewById(R.id.title_textview)

    override val descriptionView: TextView = itemView.findViewById(R.id.description_textview)

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.items_recyclerview)

    override val titleLayoutView: LinearLayout = itemView.findViewById(R.id.title_layout)

    private val mainView: ConstraintLayoutBlock = itemView.findViewById(R.id.main_view)

    /**
     * Inner spacing between items and outer padding at both list ends are added only once. Adding
     * them again on rebind would keep widening the gaps.
     */
    init {
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(
            LeftRightInnerSpacingDecorator(
                recyclerView.context.resources.getDimensionPixelSize(
                    R.dimen.main_home_inner_horizontal_spacing,
                ),
            ),
        )
        recyclerView.addItemDecoration(
            LeftRightOuterSpacingDecorator(
                left = recyclerView.context.resources.getDimensionPixelSize(
                    R.dimen.main_home_outer_padding,
                ),
                right = recyclerView.context.resources.getDimensionPixelSize(
                    R.dimen.main_home_outer_padding,
                ),
            ),
        )
        // Existing scroll listeners are removed before the snap helper attaches its own scroll and
        // fling handling.
        recyclerView.clearOnScrollListeners()

        val snapHelper = StartSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
    }

    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?,
    ) {
        super.bind(item, listener)
        // Rows of any other type stop here, after the header has been bound, and the list keeps
        // its previous adapter.
        val row = item as? MainHomePagedViewModel.PrimeBannerRowData ?: return
        val items = row.items
        // The row position plus one goes to the nested adapter, so a row at adapter position 0
        // passes 1.
        recyclerView.adapter = MainHomePrimeBannerSingleListAdapter(items, bindingAdapterPosition + 1, listener)
        // A new manager on each bind makes scrolling follow the item count: a single item stays
        // fixed, while two or more can scroll.
        recyclerView.layoutManager = object : LinearLayoutManager(
            itemView.context,
            RecyclerView.HORIZONTAL,
            false,
        ) {
            override fun canScrollHorizontally() = items.size > 1
        }

        // The alias and position are set again on every bind, so a recycled holder reports the row
        // it currently shows.
        mainView.setBlock(BlockType.PRIME_BANNERS, item.alias, bindingAdapterPosition)
    }

    companion object {

        fun newInstance(parent: ViewGroup) = MainHomePrimeBannerSingleViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_home_row_prime_banner,
                parent,
                false,
            ),
        )
    }
}
