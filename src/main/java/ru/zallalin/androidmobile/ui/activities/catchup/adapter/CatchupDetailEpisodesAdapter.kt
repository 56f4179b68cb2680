/*
 * Shows a list of catchup episodes as rows, one of which is highlighted as selected. setData swaps
 * in a new list, highlights the first row and reports that row's episode number to the listener.
 * Tapping a row does the same for that row. setItemSelected redraws only the old and new rows, and
 * bind compares each row's position with selectedSeries to mark it. Each row is also tagged for
 * analytics with an "episode-N" attribute.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.catchups.CatchupEpisode
import ru.zallalin.androidmobile.databinding.RvItemCatchupDetailSeriesStreamItemBinding

class CatchupDetailEpisodesAdapter(private val listener: Listener?) :
    RecyclerView.Adapter<CatchupDetailEpisodesAdapter.CatchupSeriesItemViewHolder>() {
    /**
     * Position of the highlighted row, not an episode number; starts at 0.
     */
    private var selectedSeries = 0
    private var data: List<CatchupEpisode> = emptyList()

    fun setData(newItems: List<CatchupEpisode>) {
        data = newItems
        val episode = newItems.getOrNull(0)
        // Runs before the full refresh and even for an empty list, in which case the listener
        // receives a null episode.
        onItemSelected(0, episode?.episode);
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatchupSeriesItemViewHolder =
        CatchupSeriesItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_catchup_detail_series_stream_item, parent, false)
        )

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: CatchupSeriesItemViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    interface Listener {
        fun onSeriesClicked(seriesNumber: Int?)
    }

    private fun onItemSelected(index: Int, series: Int?) {
        setItemSelected(index)
        listener?.onSeriesClicked(series)
    }

    /**
     * Moves the highlight without calling the listener. Choosing the row already selected does
     * nothing, and moving from row 2 to row 5 redraws only rows 2 and 5.
     */
    fun setItemSelected(index: Int) {
        if (index == selectedSeries) return

        val previousSeries = selectedSeries
        selectedSeries = index
        notifyItemChanged(previousSeries)
        notifyItemChanged(index)
    }

    inner class CatchupSeriesItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val viewBinding: RvItemCatchupDetailSeriesStreamItemBinding by
        viewBinding(RvItemCatchupDetailSeriesStreamItemBinding::bind)

        fun bind(item: CatchupEpisode?, position: Int) {
            viewBinding.seriesText.text = localizationHelper.getStringByResId(
                R.string.catchup_detail_series_title,
                item?.episode
            )

            viewBinding.catchupSeriesLayout.setSelected(selectedSeries == position)
            viewBinding.catchupSeriesLayout.getElement().updateParams(
                type = ElementType.MENU_ITEM,
                attribute =getCorrectAttrId(item?.episode.toString()),
                index = bindingAdapterPosition,
                text = viewBinding.seriesText.text.toString()
            )
            itemView.setOnClickListener {
                // The position is read at click time because the holder may have been rebound
                // since bind; it is NO_POSITION while the row is being removed or not yet laid
                // out.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onItemSelected(
                        bindingAdapterPosition,
                        item?.episode
                    )
                }
            }
        }

        /**
         * For example, "7" becomes "episode-7".
         */
        private fun getCorrectAttrId(number: String) : String {
            return "episode-${number}"
        }


    }
}
