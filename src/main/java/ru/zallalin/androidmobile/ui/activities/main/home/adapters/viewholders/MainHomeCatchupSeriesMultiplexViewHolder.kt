/*
 * Binds a home-screen row of catch-up series items in a horizontal inner list that snaps to the
 * start of an item. Setup of the inner RecyclerView happens once in init. bind accepts only a
 * series multiplex row: it links the title area to the listener, toggles the warning banner by an
 * experiment flag, hands the items to a new inner adapter and registers the row block for
 * analytics. Layout and flow match the movie variant, and only the accepted row type and the
 * reported block attribute differ.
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
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeCatchupMulitplexListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomeCatchupSeriesMultiplexViewHolder(itemView: View): MainHomeAbstractViewHolder(itemView) {

    private val mainBlockView: LinearLayoutBlock = itemView.findViewById(R.id.main_block_view)

    private val titleLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.title_layout)
    private val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.items_recyclerview)
    private val shimmer: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_view)
    private val warningView: View = itemView.findViewById(R.id.warning_layout)

    /**
     * Decorations and the snap helper are added here rather than in bind, so each holder gets
     * exactly one of each however often it is rebound.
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
        // Turning off the item animator keeps adapter swaps from animating the inner items.
        recyclerView.itemAnimator = null

        val snapHelper: StartSnapHelper = StartSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
    }

    companion object {
        fun newInstance(parent: ViewGroup): MainHomeCatchupSeriesMultiplexViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_home_row_catchup_list, parent, false)
            return MainHomeCatchupSeriesMultiplexViewHolder(v)
        }
    }

    override fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?) {
        // Shown before the type check, so a row that is not a series multiplex leaves the
        // placeholder visible, while a matching row hides it a few steps below.
        shimmer.visibility = View.VISIBLE

        (item as? MainHomePagedViewModel.ChannelsSeriesMultiplexRowData)?.let {
            itemView.contentDescription = it.alias

            // The title area's analytics element takes the row alias as its attribute and the row
            // title as its text.
            titleLayout.element.updateParams(attribute = item.alias, text = item.title)
            titleLayout.setOnClickListener{
                // The position is looked up on click, so the callback gets the row's current place
                // in the outer list.
                listener?.onTitleClick(item, bindingAdapterPosition)
            }
            setWarningView()
            title.text = it.title
            recyclerView.adapter = MainHomeCatchupMulitplexListAdapter(
                (item as MainHomePagedViewModel.ChannelsSeriesMultiplexRowData).items,
                false,
                listener
            )
            shimmer.visibility = View.GONE

            val context = itemView.context
            // The block is registered with the collection type, the series attribute and the
            // position at bind time.
            mainBlockView.setBlock(
                context.getString(R.string.custom_block_type_collection),
                context.getString(R.string.custom_block_attribute_catchups_series),
                bindingAdapterPosition
            )
        }
    }

    private fun setWarningView() {
        // Each branch sets visibility, since a reused holder may still show the banner from an
        // earlier bind.
        if (experimentsHandler.isRknAttentionCatchup()) {
            warningView.visibility = View.VISIBLE
            warningView.setOnClickListener {
                // The toast text comes from the localization helper, not directly from resources.
                UtilWithoutContext.showAppToast(
                    itemView.context,
                    localizationHelper.getStringByResId(R.string.main_catchup_drug_warning_toast)
                )
            }
        } else {
            warningView.visibility = View.GONE
        }
    }
}
