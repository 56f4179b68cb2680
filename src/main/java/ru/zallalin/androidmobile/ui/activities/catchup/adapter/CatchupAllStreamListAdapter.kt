/*
 * Shows a list of catch-up stream rows, each with a poster, channel logo, title, start time, date,
 * series label and age rating. A list given to setData goes to an AsyncListDiffer, which compares
 * it with the current list and then notifies this adapter. getItemCount, onBindViewHolder and the
 * click handler all read the differ's current list. The series number and rating are the same for
 * every row and are read during bind. Taps go to the optional Listener with the item now at the
 * tapped position.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.databinding.RvItemStreamBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper

open class CatchupAllStreamListAdapter(
    private val rating: String?,
    private val listener: Listener? = null
) :
    RecyclerView.Adapter<CatchupAllStreamListAdapter.StreamItemViewHolder>() {

    companion object {
        /**
         * Shown in every row's age badge when the constructor's rating is null.
         */
        private const val DEFAULT_RATING_AGE = "18+"
        /**
         * Rows are matched by whole-item equality. A matched pair counts as unchanged when the
         * channels are equal, so the content check compares no other field.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<CatchupStreamItem>() {
            override fun areItemsTheSame(
                oldItem: CatchupStreamItem,
                newItem: CatchupStreamItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: CatchupStreamItem,
                newItem: CatchupStreamItem
            ): Boolean {
                return oldItem.channel == newItem.channel
            }

        }
    }

    /**
     * Shared by all rows and read only while binding.
     */
    private var seriesNumber: Int? = null
    /**
     * Holds the shown list. submitList compares lists off the main thread and then posts the
     * resulting insert, remove and change events to this adapter.
     */
    private val mDiffer: AsyncListDiffer<CatchupStreamItem> =
        AsyncListDiffer(this, ITEM_COMPARATOR)

    inner class StreamItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBinding: RvItemStreamBinding by viewBinding(RvItemStreamBinding::class.java)

        fun bind(item: CatchupStreamItem?) {
            // Registers the row's card element as a season, labelled with the season resource text
            // followed by the item's season number, at the row's current adapter position.
            viewBinding.cardViewChannel.element.updateParams(
                ElementType.SEASON,
                itemView.context?.getString(
                    R.string.custom_block_attribute_season_number
                ) + item?.season_number?.toString(),
                bindingAdapterPosition
            )
            loadPoster(item, viewBinding.thumbnailImageviewStream)
            loadLogo(item, viewBinding.thumbnailImageviewStreamLogo)
            viewBinding.seriesNumberText.text =
                localizationHelper.getStringByResId(R.string.catchup_detail_series_title, seriesNumber)
            viewBinding.titleStream.text = item?.channel?.title
            viewBinding.timeStream.text = UtilWithoutContext.getTimeByTs(item?.program?.startTs)
            viewBinding.dateStream.text = UtilWithoutContext.getDateByTs(item?.program?.startTs, true)
            itemView.contentDescription = item?.program?.id
            viewBinding.ratingAge.tvRatingAge.text = rating ?: DEFAULT_RATING_AGE
            itemView.setOnClickListener {
                // The position is read again at tap time, and the item comes from the current list
                // rather than the bound one. A tap after a list change therefore returns the item
                // now in that slot. NO_POSITION rows are ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onStreamClick(mDiffer.currentList[this@StreamItemViewHolder.bindingAdapterPosition])
                }
            }
        }

        private fun loadPoster(streamItem: CatchupStreamItem?, thumbnail: AppCompatImageView) {
            // Loading is skipped when the helper returns no usable context. The horizontal poster
            // placeholder shows while loading and on failure.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { con ->
                Glide.with(con)
                    .load(streamItem?.program?.mainPoster)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_horizontal_poster)
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(thumbnail)
            }
        }

        // Uses the same placeholder and error image as the poster, with the channel logo as the
        // source.
        private fun loadLogo(streamItem: CatchupStreamItem?, thumbnail: AppCompatImageView) {
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { con ->
                Glide.with(con)
                    .load(streamItem?.channel?.logo)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_horizontal_poster)
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(thumbnail)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamItemViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_stream, parent, false)
        return StreamItemViewHolder(view)
    }

    fun setData(value: List<CatchupStreamItem>) {
        mDiffer.submitList(value)
    }

    /**
     * Does not notify the adapter, so rows already on screen keep the old number until they are
     * bound again.
     */
    fun setSeriesNumber(number: Int?) {
        seriesNumber = number
    }

    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    override fun onBindViewHolder(holder: StreamItemViewHolder, position: Int) {
        holder.bind(mDiffer.currentList[position])
    }

    interface Listener {
        fun onStreamClick(catchupItem: CatchupStreamItem)
    }
}
