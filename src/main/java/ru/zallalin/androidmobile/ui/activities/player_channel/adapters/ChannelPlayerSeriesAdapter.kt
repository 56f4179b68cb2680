/*
 * Displays catchup stream items as RecyclerView rows, with list updates diffed off the main thread
 * by AsyncListDiffer. Callers push whole lists through setData or clearData, and the differ's
 * current list then drives getItemCount and onBindViewHolder. Each row binds analytics parameters,
 * a Glide-loaded poster and channel logo, an optional episode label, the channel title with start
 * time and date, and a background that marks the row whose program id equals programId. Clicks
 * resolve the item from the differ's list at click time and forward it to the optional listener.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.databinding.RvItemCatchupPlayerStreamBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper

class ChannelPlayerSeriesAdapter(
    private val programId: String?,
    private val listener: Listener? = null,
) : RecyclerView.Adapter<ChannelPlayerSeriesAdapter.StreamItemViewHolder>() {

    /*
    Listener
     */
    interface Listener {
        /**
         * Receives the item at the clicked row's current adapter position, which is not
         * necessarily the item that was passed to bind.
         */
        fun onStreamClick(catchupItem: CatchupStreamItem)
    }

    companion object {
        private val ITEM_COMPARATOR =
            object : DiffUtil.ItemCallback<CatchupStreamItem>() {
                // Rows count as the same item only when the whole items are equal, and as
                // unchanged in content when their channels are equal; the differ uses these
                // answers to choose between moves, inserts and in-place rebinds.
                override fun areItemsTheSame(
                    oldItem: CatchupStreamItem,
                    newItem: CatchupStreamItem,
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: CatchupStreamItem,
                    newItem: CatchupStreamItem,
                ): Boolean {
                    return oldItem.channel == newItem.channel
                }
            }
    }

    /*
    Data
     */
    private val mDiffer = AsyncListDiffer(this, ITEM_COMPARATOR)

    /*
    Adapter
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamItemViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.rv_item_catchup_player_stream, parent, false)
        return StreamItemViewHolder(view)
    }

    override fun getItemCount(): Int = mDiffer.currentList.size

    override fun onBindViewHolder(holder: StreamItemViewHolder, position: Int) {
        holder.bind(mDiffer.currentList[position])
    }

    /*
    Public
     */
    fun setData(value: List<CatchupStreamItem>) {
        // Diffing runs asynchronously, so the new rows appear only after the differ posts its
        // result, and a later submission supersedes one still pending.
        mDiffer.submitList(value)
    }

    fun clearData() {
        mDiffer.submitList(emptyList())
    }

    /*
    ViewHolder
     */
    inner class StreamItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBinding by viewBinding(RvItemCatchupPlayerStreamBinding::class.java)

        fun bind(item: CatchupStreamItem?) {
            // The index comes from bindingAdapterPosition at bind time, so it reflects the row's
            // position within this adapter.
            viewBinding.container.element.updateParams(
                type = ElementType.CATCHUP,
                index = bindingAdapterPosition,
                attribute = ElementAttribute.EPISODE.nameString + item?.episode_number.toString(),
                text = item?.episode_title
            )
            loadPoster(item, viewBinding.channelPoster)
            loadLogo(item, viewBinding.thumbnailImageviewChannelLogo)
            setSeriesNumber(item?.episode_number)

            // Both branches set a colour because holders are recycled and would otherwise keep the
            // previous row's background. When programId is null, a null item, or an item with no
            // program or no program id, also matches.
            if (item?.program?.id == programId) {
                viewBinding.container.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.bgControlButtonSecondaryDisabled))
            } else {
                viewBinding.container.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.bgMobile))
            }
            viewBinding.title.text = item?.channel?.title
            viewBinding.channelTime.text = UtilWithoutContext.getTimeByTs(item?.program?.startTs)
            viewBinding.channelDate.text = UtilWithoutContext.getDateByTs(item?.program?.startTs, isShort = true)

            itemView.contentDescription = item?.program?.id
            // The position is read at click time so that the listener gets the item now at that
            // row. NO_POSITION occurs while the holder is being removed or the adapter is awaiting
            // layout, and clicks in that state are dropped.
            itemView.setOnClickListener {
                if (this.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onStreamClick(mDiffer.currentList[this.bindingAdapterPosition])
                }
            }
        }

        private fun setSeriesNumber(number: Int?){
            // Both visibility states are set so that a recycled holder never shows a stale episode
            // label.
            if(number!=null){
                viewBinding.titleSeries.visibility = View.VISIBLE
                viewBinding.titleSeries.text = localizationHelper.getStringByResId(R.string.catchup_detail_series_title, number)
            }else{
                viewBinding.titleSeries.visibility = View.GONE
            }
        }

        private fun loadPoster(item: CatchupStreamItem?, imageView: AppCompatImageView) {
            // When the helper returns no context, no load starts and the view keeps whatever image
            // it already had.
            val context = UtilWithoutContext.isValidContextForGlide(itemView.context)
            context?.let {
                Glide.with(it)
                    .load(item?.program?.mainPoster)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_horizontal_poster)
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(imageView)
            }
        }

        private fun loadLogo(item: CatchupStreamItem?, imageView: AppCompatImageView) {
            val context = UtilWithoutContext.isValidContextForGlide(itemView.context)
            context?.let {
                Glide.with(it)
                    .load(item?.channel?.logo)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_horizontal_poster)
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(imageView)
            }
        }
    }
}
