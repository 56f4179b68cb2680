/*
 * Renders one home-screen row of channels as a title, a subtitle and a horizontally scrolling
 * inner list. newInstance inflates the row layout, init sets up the inner list once per holder,
 * and bind fills the row from ChannelsRowData each time the outer adapter binds or rebinds this
 * holder. Row data of any other type makes bind do nothing, so the outer adapter must pair this
 * holder only with channel rows. Clicks on inner items and on the title area both go to the
 * nullable listener.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeChannelsListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator

class MainHomeChannelViewHolder(itemView: View): MainHomeAbstractViewHolder(itemView) {
    private val mainBlockView: LinearLayoutBlock = itemView.findViewById(R.id.main_block_view)
    private val titleLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.title_layout)
    private val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.items_recyclerview)
    private val subtitleView: AppCompatTextView = itemView.findViewById(R.id.subtitle_textview)

    companion object {

        // Passing false for attachToRoot leaves attaching the inflated row to the RecyclerView,
        // which adds item views itself.
        fun newInstance(parent: ViewGroup) = MainHomeChannelViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.rv_item_home_row_channels_list, parent, false))
    }

    /**
     * The layout manager and both spacing decorations are set here rather than in bind because
     * bind runs again on every reuse, and each addItemDecoration call would stack one more spacing
     * offset.
     */
    init {
        with(recyclerView) {
            layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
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
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?) {
        if (item is MainHomePagedViewModel.ChannelsRowData) {
            item.run {
                // A row of type CHANNELS gets the localized channel alias as its accessibility
                // label, and any other type gets the free-channel string read straight from
                // appContext.
                if (type == MainHomePagedViewModel.ChannelsRowData.ChannelsItemType.CHANNELS) {
                    itemView.contentDescription = localizationHelper.getStringByResId(R.string.main_channel_alias)
                } else {
                    itemView.contentDescription =
                        appContext.getString(R.string.main_channel_free_alias)
                }

                subtitleView.text = localizationHelper.getStringByResId(R.string.main_row_subtitle)
                this@MainHomeChannelViewHolder.title.text = item.title
                // A new adapter is built on every bind so a recycled row shows only this row's
                // items.
                recyclerView.adapter = MainHomeChannelsListAdapter(items, listener)

                // The title and alias are set again on each bind so a reused holder does not carry
                // over values from the previous row.
                titleLayout.element.updateParams(text = item.title, attribute = alias)
                titleLayout.setOnClickListener {
                    // bindingAdapterPosition is read when the title is tapped, not when the row is
                    // bound, so the reported position follows later moves of the row.
                    listener?.onTitleClick(item, bindingAdapterPosition)
                }

                // Unlike the click handler, this passes the position as it stands at bind time.
                mainBlockView.setBlock(
                    itemView.context.getString(R.string.custom_block_type_tv_collection),
                    alias,
                    bindingAdapterPosition
                )
            }
        }
    }
}
