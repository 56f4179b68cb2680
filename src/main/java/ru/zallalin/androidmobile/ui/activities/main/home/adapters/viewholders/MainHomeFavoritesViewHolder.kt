/*
 * Displays one home-feed row: a title and subtitle header above a horizontal, start-snapping
 * carousel of favorites. The constructor wires the carousel once: layout manager, spacing
 * decorations and snap helper. bind then replaces the adapter and header data for each row. Row
 * data that is not ItemsListFavoriteData is ignored, and newInstance inflates the row layout for a
 * parent.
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
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeFavoritesListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomeFavoritesViewHolder(
    itemView: View
) : MainHomeAbstractViewHolder(itemView) {
    private val mainBlockView: LinearLayoutBlock = itemView.findViewById(R.id.main_block_view)
    private val titleLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.title_layout)
    private val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.items_recyclerview)
    private val subtitleView: AppCompatTextView = itemView.findViewById(R.id.subtitle_textview)
    private val shimmer: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_view)

    init {
        // The shimmer is hidden here and nothing in this class shows it again.
        shimmer.visibility = View.GONE
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            RecyclerView.HORIZONTAL,
            false
        )
        // Decorations are added in init, which runs once per holder, so rebinding does not stack
        // extra spacing.
        recyclerView.addItemDecoration(
            LeftRightInnerSpacingDecorator(
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_inner_horizontal_spacing)
            )
        )
        // The outer spacing uses the same dimension for both the left and right edges.
        recyclerView.addItemDecoration(
            LeftRightOuterSpacingDecorator(
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
            )
        )
        // Clears scroll listeners before the snap helper is attached. StartSnapHelper then adds
        // its own listener when it attaches.
        recyclerView.clearOnScrollListeners()
        val snapHelper = StartSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * If the cast fails, nothing is updated and the views keep their previous content.
     */
    override fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?) {
        (item as? MainHomePagedViewModel.ItemsListFavoriteData)?.also{
            title.text = it.title
            // A new adapter is built on every bind, so a recycled row never shows the previous
            // row's items.
            recyclerView.adapter = MainHomeFavoritesListAdapter(it.items, listener)
            subtitleView.text = localizationHelper.getStringByResId(R.string.main_row_subtitle)
            // Alias and title are read from the uncast item. When alias is null, the attribute
            // falls back to the favorites screen-attribute string.
            titleLayout.element.updateParams(
                attribute = item.alias ?: itemView.context.getString(R.string.enum_screen_attribute_favorites),
                text = item.title
            )
            // Reassigned on each bind so the handler captures this row's item. The position is
            // read only when the click happens.
            titleLayout.setOnClickListener {
                listener?.let {
                    it.onTitleClick(item, bindingAdapterPosition)
                }
            }
            // The block type and attribute are fixed resource strings for every favorites row,
            // with the position taken at bind time.
            mainBlockView.setBlock(
                itemView.context.getString(R.string.custom_block_type_collection),
                itemView.context.getString(R.string.enum_screen_attribute_favorites),
                bindingAdapterPosition
            )
        }
    }


    companion object {
        /**
         * Inflates without attaching, because RecyclerView attaches the holder's view itself.
         */
        fun newInstance(parent: ViewGroup): MainHomeFavoritesViewHolder {
            val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_home_row_products_list, parent, false)
            return MainHomeFavoritesViewHolder(layout)
        }
    }
}
