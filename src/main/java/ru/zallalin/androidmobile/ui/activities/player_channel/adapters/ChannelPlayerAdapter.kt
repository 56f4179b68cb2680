/*
 * Shows channel posters in the channel player's list. Each row loads the channel's poster with
 * Glide, using a placeholder while loading and the channel's poster logo if the load fails. Each
 * row also tags the image for analytics with the channel alias, row position and title, and sends
 * taps on the image to the listener. fillData swaps in a new list and reports the change as a
 * range removal followed by a range insertion.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem

/**
 * Can be built with a null list and no listener; it then shows no rows until fillData gets a
 * non-empty list.
 */
class ChannelPlayerAdapter (
    private var itemList: List<ChannelItem>?,
    private var listener: IChannelPlayerResultsListener? = null
) : RecyclerView.Adapter<ChannelPlayerAdapter.ViewHolder>() {

    /**
     * A null or empty list leaves the current items untouched. A non-empty one replaces them: the
     * old items are announced as removed and the new ones as an insertion at position 0.
     */
    fun fillData(items: List<ChannelItem>?) {
        if(!items.isNullOrEmpty()) {
            // The old count must be read before itemList is reassigned, because itemCount reads
            // itemList. For example, going from 5 to 8 channels removes rows 0..4 and then inserts
            // 8 rows at 0.
            val oldCount = itemCount
            itemList = items
            notifyItemRangeRemoved(0, oldCount)
            notifyItemRangeInserted(0, items.size)
        }
    }

    interface IChannelPlayerResultsListener {
        fun onItemClickListener(item: ChannelItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_channel_player_resizable, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList?.get(position))
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int = itemList?.size ?: 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mainImageView: ImageViewLoggerable = itemView.findViewById(R.id.thumbnail_imageview_channel)
        private var ratingAge: AppCompatTextView = itemView.findViewById(R.id.tv_rating_age)

        fun bind(item: ChannelItem?) {
            // A null item binds nothing, so a recycled row keeps whatever it showed before.
            item?.also { channelItem ->
                val logoUrl = channelItem.getPoster()
                itemView.contentDescription = channelItem.alias
                val artPosterUrl = channelItem.getPosterLogo()
                // Glide runs only when the helper returns a context. Otherwise the image load is
                // skipped, but the analytics tag and the click handler below are still set.
                val currentContext = UtilWithoutContext.isValidContextForGlide(itemView.context)
                currentContext?.let { context ->
                    Glide.with(context)
                    .load(logoUrl)
                    .placeholder(R.drawable.placeholder_tv)
                    .error(artPosterUrl)
                    .into(mainImageView)
                }

                // Uses bindingAdapterPosition, so the analytics tag records the row's current
                // position in this adapter.
                mainImageView.element.updateParams(ElementType.TV_CHANNEL, channelItem.alias, bindingAdapterPosition, channelItem.title)

                // The click captures this row's item, and rebinding the holder replaces the
                // handler. The listener is read at click time, so a null listener just ignores
                // taps.
                mainImageView.setOnClickListener {
                    listener?.onItemClickListener(channelItem)
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"
    }
}
