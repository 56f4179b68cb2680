/*
 * Shows a catchup show's seasons as selectable tabs. The selected tab has a visible underline and
 * white text, and the others are grey with no underline. setData resets the selection to the first
 * season and reports it, and tapping a tab does the same for that tab. The listener receives the
 * row index together with the season number, and is skipped when the number is null. Each tab is
 * tagged for analytics with a "season-N" attribute.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.catchups.CatchupSeason
import ru.zallalin.androidmobile.databinding.RvItemCatchupDetailSeasonStreamItemBinding

class CatchupDetailSeasonAdapter(private val listener: Listener?) :
    RecyclerView.Adapter<CatchupDetailSeasonAdapter.CatchupSeasonItemViewHolder>() {
    private var selectedSeason = 0
    private var items: List<CatchupSeason> = emptyList()

    /**
     * Like the episodes adapter, this calls notifyDataSetChanged, so every row redraws with the
     * new list.
     */
    fun setData(value: List<CatchupSeason>) {
        items = value
        // Resetting to 0 first makes setItemSelected(0) in the call below return at once, so no
        // per-row notifications follow the full refresh.
        selectedSeason = 0
        notifyDataSetChanged()
        // Reports the first season; nothing is reported when the list is empty or its first season
        // number is null.
        onItemSelected(0, value.getOrNull(0)?.season_number)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatchupSeasonItemViewHolder =
        CatchupSeasonItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_catchup_detail_season_stream_item, parent, false)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CatchupSeasonItemViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    /**
     * For example, tapping row 3 while row 1 is selected redraws rows 1 and 3. Tapping the
     * selected row redraws nothing, but onItemSelected still reports it to the listener.
     */
    private fun setItemSelected(index: Int) {
        if (index == selectedSeason) return

        val previousSeason = selectedSeason
        selectedSeason = index
        notifyItemChanged(previousSeason)
        notifyItemChanged(index)
    }

    private fun onItemSelected(index: Int, season: Int?) {
        setItemSelected(index)

        // Both the row index and the season number are passed, so the listener can track the
        // position as well as the season.
        season?.let { listener?.onSeasonClicked(index, it) }
    }

    inner class CatchupSeasonItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val viewBinding: RvItemCatchupDetailSeasonStreamItemBinding by
        viewBinding(RvItemCatchupDetailSeasonStreamItemBinding::bind)

        fun bind(item: CatchupSeason?, position: Int) {
            viewBinding.seasonNumberText.text =
                localizationHelper.getStringByResId(R.string.catchup_detail_season_title, item?.season_number)

            // Both branches set the underline and the colour because holders are recycled, and a
            // row bound while selected would otherwise keep that look.
            if (selectedSeason == position) {
                viewBinding.underlineView.visibility = View.VISIBLE
                viewBinding.seasonNumberText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorWhite
                    )
                )
            } else {
                viewBinding.underlineView.visibility = View.GONE
                viewBinding.seasonNumberText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.aspid_grey
                    )
                )
            }

            // A missing season number becomes "null" here, giving "season-null".
            viewBinding.container.getElement().updateParams(
                type = ElementType.MENU_ITEM,
                attribute = getCorrectAttrId(item?.season_number.toString()),
                index = bindingAdapterPosition,
                text = viewBinding.seasonNumberText.text.toString()
            )

            itemView.setOnClickListener {
                // The position is read at click time, and a row that is being removed reports
                // nothing.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                    onItemSelected(bindingAdapterPosition, item?.season_number)
            }
        }
    }

    /**
     * For example, "2" becomes "season-2".
     */
    private fun getCorrectAttrId(number: String) : String {
        return "season-${number}"
    }

    interface Listener {
        fun onSeasonClicked(index: Int, season: Int)
    }
}
