/*
 * Lists catchup seasons and underlines the selected one. selectedSeason holds the selected row
 * index, not a season number. setData and row taps both go through onItemSelected, which moves the
 * underline and then passes the index and season number to the listener if that row has a season.
 * setItemSelected can also be called on its own to move the underline without telling the
 * listener. Each row's text is a localized season title, and the row is tagged for analytics with
 * its position and that text.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.catchups.CatchupSeason
import ru.zallalin.androidmobile.databinding.RvItemCatchupDetailSeasonStreamItemBinding
import ru.zallalin.androidmobile.localizationHelper

class ChannelPlayerSeasonAdapter(
    private var selectedSeason: Int = 0,
    private val listener: Listener?
) : RecyclerView.Adapter<ChannelPlayerSeasonAdapter.PlayerSeasonItemViewHolder>()  {

    /**
     * Empty until setData is called, so the adapter shows no rows before then.
     */
    private var items: List<CatchupSeason> = listOf()

    /**
     * Replaces the seasons, redrawing every row, and selects the given index. The listener is only
     * told when that index holds a season, so an out-of-range index changes the highlight silently.
     */
    fun setData(value: List<CatchupSeason>, index: Int) {
        items = value
        notifyDataSetChanged()
        // getOrNull gives null for an index outside the new list, which onItemSelected treats as
        // "do not notify".
        onItemSelected(index, items.getOrNull(index)?.season_number)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerSeasonItemViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.rv_item_catchup_detail_season_stream_item, parent, false)

        return PlayerSeasonItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlayerSeasonItemViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    fun setItemSelected(index: Int) {
        // Returns early for the current index, so re-selecting the same row rebinds nothing and
        // moves no highlight.
        if (index == selectedSeason) return
        val previousIndex = selectedSeason
        selectedSeason = index
        // Rebinds the old row to drop its underline and the new row to show it. For example, going
        // from 0 to 2 rebinds rows 0 and 2.
        notifyItemChanged(previousIndex)
        notifyItemChanged(index)
    }

    private fun onItemSelected(index: Int, season: Int?) {
        setItemSelected(index)
        // The listener fires only for a known season number. The highlight has already moved
        // either way.
        if (season != null) {
            listener?.onSeasonClicked(index, season)
        }
    }

    inner class PlayerSeasonItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBinding: RvItemCatchupDetailSeasonStreamItemBinding
                by viewBinding(RvItemCatchupDetailSeasonStreamItemBinding::class.java)

        fun bind(item: CatchupSeason?, position: Int) = with(viewBinding) {
            // The season number is formatted into the localized title. A null item passes null to
            // the formatter.
            seasonNumberText.text = localizationHelper.getStringByResId(
                R.string.catchup_detail_season_title,
                item?.season_number
            )
            container.element.updateParams(
                ElementType.CATCHUP,
                "${ElementAttribute.EPISODE.nameString}${item?.season_number}",
                bindingAdapterPosition,
                seasonNumberText.text.toString()
            )
            // Visibility is set in both branches so a recycled row never keeps a stale underline.
            if (selectedSeason == position) {
                underlineView.visibility = View.VISIBLE
            } else {
                underlineView.visibility = View.GONE
            }

            container.element.updateParams(
                ElementType.MENU_ITEM,
                "${container.context?.getString(R.string.custom_block_attribute_season_number)}${item?.season_number ?: null}",
                bindingAdapterPosition,
                seasonNumberText.text.toString()
            )

            itemView.setOnClickListener {
                // Taps are ignored while the row has no adapter position, such as while it is
                // being removed.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onItemSelected(bindingAdapterPosition, item?.season_number)
                }
            }
        }
    }

    /**
     * index is the row position in this adapter, and season is that row's season_number.
     */
    interface Listener {
        fun onSeasonClicked(index: Int, season: Int)
    }
}
