/*
 * Shows player track choices in a fixed list, each with an optional icon, a title, and a check
 * mark and bold title when selected, and lets the user change the selection. The adapter keeps the
 * list it was given for its whole life. A click passes the tapped item's id to setSelectedId,
 * notifies the listener, then redraws the previously selected row and the tapped row.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.data.settings.getSelected
import ru.zallalin.androidmobile.data.settings.setSelectedId

class ChannelPlayerSettingsListAdapter(
    private val items: List<PlayerTrackItem>,
    private val listener: IChannelPlayerQualityAdapterListener?
) : RecyclerView.Adapter<ChannelPlayerSettingsListAdapter.ViewHolder>() {
    interface IChannelPlayerQualityAdapterListener {
        fun onTrackSelected(item: PlayerTrackItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_popup_track, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.main_layout)
        private val icon: ImageView = itemView.findViewById(R.id.icon_view)
        private val title: AppCompatTextView = itemView.findViewById(R.id.title_view)
        private val checked: AppCompatImageView = itemView.findViewById(R.id.checked_view)

        internal fun bind(item: PlayerTrackItem) {
            // Icon visibility is reset in both branches because recycled holders would otherwise
            // show the previous row's icon.
            item.iconResId?.let {
                icon.visibility = View.VISIBLE
                icon.setImageResource(it)
            } ?: kotlin.run {
                icon.visibility = View.GONE
            }
            title.text = item.title
            checked.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
            title.setTypeface(title.typeface, if (item.selected) Typeface.BOLD else Typeface.NORMAL)
            mainLayout.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // The item is reread from items at the current position rather than taken from
                    // the bound one, so it matches the row even after the list has shifted.
                    val item = items[bindingAdapterPosition]
                    val selected = items.getSelected()
                    // The previous selection's index is captured before setSelectedId is called,
                    // so that row can still be redrawn afterwards.
                    val oldItemIndex = items.indexOfFirst { it == selected }
                    items.setSelectedId(item.id)
                    this@ChannelPlayerSettingsListAdapter.listener?.onTrackSelected(item)
                    // Only the two affected rows are rebound, which refreshes their check marks
                    // and title weights without redrawing the whole list.
                    notifyItemChanged(oldItemIndex)
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
        }
    }
}
