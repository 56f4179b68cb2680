/*
 * Shows each season as a row whose text expands for the one selected season and collapses for all
 * others. The selected season is held as a position in items. A tap updates that position, redraws
 * the old and new rows, and then notifies the listener. Calling setItemSelected from outside
 * changes the selection without notifying the listener.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.views.ExpandableTextView

/**
 * selectedSeason is a position in items, not a season number; it defaults to the first row.
 */
class SeasonSelectorAdapter(
    private val items: List<ContentItem>,
    private val listener: ISeasonListAdapterListener?,
    private var selectedSeason: Int = 0
) : RecyclerView.Adapter<SeasonSelectorAdapter.SeasonItemViewHolder>() {
    inner class SeasonItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: FrameLayoutLoggerable = itemView.findViewById(R.id.main_layout)
        val title: ExpandableTextView = itemView.findViewById(R.id.text_view)
    }

    interface ISeasonListAdapterListener {
        fun onSeasonClicked(index: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_content_detail_season, parent, false)
        return SeasonItemViewHolder(itemView)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SeasonItemViewHolder, position: Int) {
        val item = items[position]

        // number may be null, which is why it is passed on with a safe call to toString.
        val title = items[position].number
        // Formats the localized season string with the number, so number 2 gives the plain text
        // "2" and the resource string filled with 2; ExpandableTextView switches between these two
        // texts.
        val collapsedTitle = title
            .run { localizationHelper.getStringByResId(R.string.content_detail_season_menu_expanded, this).orEmpty() }
        holder.title.setText(title?.toString(), collapsedTitle)

        // Rows are recycled, so both branches are needed; without collapse, a reused row would
        // keep the expanded state of the season it last showed.
        if (selectedSeason == position) {
            holder.title.expand()
        } else {
            holder.title.collapse()
        }

        holder.itemView.contentDescription = item.alias
        holder.mainLayout.element.updateParams(ElementType.MENU_ITEM, "${BlockAttribute.SEASON.nameString}-${selectedSeason + 1}", holder.bindingAdapterPosition, collapsedTitle)

        holder.mainLayout.setOnClickListener {
            // The position is read at click time rather than captured at bind, so it follows
            // moves; NO_POSITION means the row is no longer bound to an item.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onItemSelected(holder.bindingAdapterPosition)
            }
        }
    }

    /**
     * The selection is updated before the listener is called, so the listener runs with the
     * adapter already marking the new season.
     */
    private fun onItemSelected(index: Int) {
        setItemSelected(index)
        listener?.onSeasonClicked(index)
    }

    fun setItemSelected(index: Int) {
        // Reselecting the current season does nothing; otherwise, with 0 selected and index 2
        // given, rows 0 and 2 are rebound.
        if (index == selectedSeason) {
            return
        }

        val previous = this.selectedSeason
        this.selectedSeason = index

        notifyItemChanged(previous)
        notifyItemChanged(index)
    }
}
