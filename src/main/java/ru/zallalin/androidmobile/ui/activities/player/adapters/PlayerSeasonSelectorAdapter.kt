/*
 * Lists seasons as selectable rows in a bottom sheet. Each row shows the season number and expands
 * only for the selected season. The adapter tracks the selection as an adapter position in
 * selectedSeason. A tap updates that selection and then reports the index to the listener.
 * setItemSelected is public, so code outside the adapter can move the selection without triggering
 * the listener.
 */
package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.views.ExpandableTextView

/**
 * selectedSeason is a position in items and defaults to the first row.
 */
class PlayerSeasonSelectorAdapter(private val items: List<ContentItem>, private val listener: ISeasonListAdapterListener?,
                                  private var selectedSeason: Int = 0) :
    RecyclerView.Adapter<PlayerSeasonSelectorAdapter.PlayerSeasonSelectorViewHolder>() {

    inner class PlayerSeasonSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: FrameLayoutLoggerable = itemView.findViewById(R.id.main_layout)
        val title: ExpandableTextView = itemView.findViewById(R.id.text_view)
    }

    interface ISeasonListAdapterListener {
        fun onSeasonClicked(index: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerSeasonSelectorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_bottomsheet_player_season,  parent, false)
        return PlayerSeasonSelectorViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PlayerSeasonSelectorViewHolder, position: Int) {
        val item = items[position]
        val number = items[position].number
        // If the localized string is missing, an empty description is used. A null season number
        // gives null short text on the next line.
        val descriptionText = localizationHelper.getStringByResId(R.string.content_detail_season_menu_expanded, number) ?: ""
        holder.title.setText(number?.toString(), descriptionText)

        // Rows are recycled, so each bind sets the expand or collapse state explicitly.
        if (selectedSeason == position) {
            holder.title.expand()
        } else {
            holder.title.collapse()
        }

        // Analytics
        holder.mainLayout.element.updateParams(ElementType.MENU_ITEM,
            BlockAttribute.SEASON.nameString + "-" + (selectedSeason + 1),
            holder.bindingAdapterPosition,
            descriptionText)

        // Click
        holder.mainLayout.setOnClickListener {
            // A tap on a row that is leaving the list (NO_POSITION) is ignored.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onItemSelected(holder.bindingAdapterPosition)
            }
        }
    }

    /**
     * The selection is updated before the callback. If the listener then calls setItemSelected
     * with the same index, the equality guard makes that call a no-op.
     */
    private fun onItemSelected(index: Int) {
        setItemSelected(index)
        listener?.onSeasonClicked(index)
    }

    /**
     * Only the old and the new rows are rebound. For example, moving from 0 to 2 refreshes rows 0
     * and 2, and choosing the current index refreshes nothing.
     */
    fun setItemSelected(index: Int) {
        if (index != selectedSeason) {
            val previousSelectedItem = selectedSeason
            selectedSeason = index
            notifyItemChanged(previousSelectedItem)
            notifyItemChanged(selectedSeason)
        }
    }
}
