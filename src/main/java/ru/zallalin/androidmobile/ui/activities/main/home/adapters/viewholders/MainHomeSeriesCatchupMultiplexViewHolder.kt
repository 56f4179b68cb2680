/*
 * Holds one home-screen row: a title, a subtitle and a horizontal list of catch-up items.
 * newInstance inflates the row layout, the init block configures the inner RecyclerView once per
 * holder, and bind fills the row for each item. bind shows the shimmer placeholder first and hides
 * it only after a ChannelsSeriesMultiplexRowData item has set the texts and a new adapter. Any
 * other row type leaves the shimmer visible and the old content in place. The optional listener
 * receives title clicks and is also passed to the inner adapter.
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
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeCatchupMulitplexListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomeSeriesCatchupMultiplexViewHolder(itemView: View) : MainHomeAbstractViewHolder(itemView) {

    companion object {

        fun newInstance(parent: ViewGroup): MainHomeSeriesCatchupMultiplexViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.rv_item_home_row_catchup_list,
                    parent,
                    false
                )
            return MainHomeSeriesCatchupMultiplexViewHolder(view)
        }
    }

    private val mainBlockView: LinearLayoutBlock = itemView.findViewById(R.id.main_block_view)
    private val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
    private val titleLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.title_layout)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.items_recyclerview)
    private val subtitleView: AppCompatTextView = itemView.findViewById(R.id.subtitle_textview)
    private val shimmer: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_view)

    /**
     * This setup runs once per holder, not in bind, because recycled holders are bound many times.
     * addItemDecoration would stack another spacing on every bind.
     */
    init {
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(
            LeftRightInnerSpacingDecorator(recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_inner_horizontal_spacing))
        )
        recyclerView.addItemDecoration(
            LeftRightOuterSpacingDecorator(
                left = recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                right = recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding)
            )
        )

        // With no item animator, changes to the inner list are drawn at once, without change
        // animations.
        recyclerView.itemAnimator = null

        // SnapHelper throws if the RecyclerView already has a fling listener, so it can only be
        // attached here, once.
        StartSnapHelper().attachToRecyclerView(recyclerView)
    }

    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?
    ) {
        // Shown before the type check, so a row of another type stays in its loading look.
        shimmer.visibility = View.VISIBLE
        if (item !is MainHomePagedViewModel.ChannelsSeriesMultiplexRowData) return

        itemView.contentDescription = item.alias
        subtitleView.text = localizationHelper.getStringByResId(R.string.main_row_subtitle)
        titleLayout.element.updateParams(text = item.title, attribute = item.alias)
        // The position is read when the click happens, so it can be RecyclerView.NO_POSITION (-1)
        // if the holder has left the adapter. With a null listener the click does nothing.
        titleLayout.setOnClickListener { listener?.onTitleClick(item, bindingAdapterPosition) }
        title.text = item.title
        // A fresh adapter on each bind replaces the recycled row's items.
        recyclerView.adapter = MainHomeCatchupMulitplexListAdapter(
            items = item.items,
            isResizable = false,
            listener = listener
        )
        shimmer.visibility = View.GONE
        // Registers the row as a collection block with the catch-up series attribute, at the
        // position it has when bound.
        mainBlockView.setBlock(
            itemView.context.getString(R.string.custom_block_type_collection),
            itemView.context.getString(R.string.custom_block_attribute_catchups_series),
            bindingAdapterPosition
        )
    }
}
