/*
 * Binds a home-screen row of catch-up movie items shown in a horizontal, snapping inner list. The
 * init block sets up the inner RecyclerView once: layout, spacing decorations, no item animator
 * and start snapping. bind accepts only a movie multiplex row. It wires the title area to the
 * listener, shows or hides the warning banner from an experiment flag, replaces the inner adapter
 * and tags the block for analytics. It shares its layout with the series variant and differs only
 * in the row type it accepts and the block attribute it reports.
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

class MainHomeCatchupMultiplexViewHolder(itemView: View): MainHomeAbstractViewHolder(itemView) {

    private val mainBlockView: LinearLayoutBlock = itemView.findViewById(R.id.main_block_view)

    private val titleLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.title_layout)
    private val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.items_recyclerview)
    private val shimmer: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_view)
    private val warningView: View = itemView.findViewById(R.id.warning_layout)

    /**
     * Done once per holder, so decorations and the snap helper do not pile up across rebinds.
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
        // With no item animator, replacing the adapter on a rebind shows the new items without
        // item animations.
        recyclerView.itemAnimator = null

        val snapHelper: StartSnapHelper = StartSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
    }

    companion object {
        fun newInstance(parent: ViewGroup): MainHomeCatchupMultiplexViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_home_row_catchup_list, parent, false)
            return MainHomeCatchupMultiplexViewHolder(v)
        }
    }

    override fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?) {
        // The shimmer is shown first. For a matching row it is hidden again later in the same
        // call, so only a row of another type is left showing it.
        shimmer.visibility = View.VISIBLE

        (item as? MainHomePagedViewModel.ChannelsMovieMultiplexRowData)?.let {
            itemView.contentDescription = it.alias

            // Gives the title area its analytics attribute and text from the row's alias and
            // title.
            titleLayout.element.updateParams(attribute = item.alias, text = item.title)
            // bindingAdapterPosition is read when the title is clicked, not when it is bound, so
            // it follows moves of the row in the list.
            titleLayout.setOnClickListener{
                listener?.onTitleClick(item, bindingAdapterPosition)
            }

            setWarningView()
            title.text = it.title
            recyclerView.adapter = MainHomeCatchupMulitplexListAdapter(
                (item as MainHomePagedViewModel.ChannelsMovieMultiplexRowData).items,
                false,
                listener
            )
            shimmer.visibility = View.GONE

            // Here the position is read at bind time and stored with the block.
            val context = itemView.context
            mainBlockView.setBlock(
                context.getString(R.string.custom_block_type_collection),
                context.getString(R.string.custom_block_attribute_catchups_movies),
                bindingAdapterPosition
            )
        }
    }

    private fun setWarningView() {
        // Both branches set visibility because holders are reused: a holder shown with the banner
        // must hide it when the flag is off on a later bind.
        if (experimentsHandler.isRknAttentionCatchup()) {
            warningView.visibility = View.VISIBLE
            // The click listener is set only in the visible branch. When the banner is hidden the
            // listener stays attached, but a GONE view takes no clicks.
            warningView.setOnClickListener {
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
