/*
 * Shows the catchup stream entries on a detail screen, one row per entry, with the channel poster
 * and logo, the channel title, the start time and date, an age badge and an optional series label.
 * setData hands each new list to an AsyncListDiffer, which diffs it off the main thread and sends
 * the resulting change notifications to this adapter. getItemCount, onBindViewHolder and the click
 * handler all read the differ's currentList. catchupId, seriesNumber and rating are adapter-wide
 * and are applied to every row when it binds, so rows bound earlier keep the old values until they
 * bind again.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.adapter

import android.annotation.SuppressLint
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
import ru.zallalin.androidmobile.databinding.RvItemCatchupDetailStreamBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper

class CatchupDetailStreamListAdapter(private val rating: String?, private val listener:Listener? = null) : RecyclerView.Adapter<CatchupDetailStreamListAdapter.StreamItemViewHolder> () {

    companion object {
        @SuppressLint("DiffUtilEquals")
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<CatchupStreamItem>() {
            override fun areItemsTheSame(oldItem: CatchupStreamItem, newItem: CatchupStreamItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: CatchupStreamItem, newItem: CatchupStreamItem): Boolean {
                return oldItem.channel == newItem.channel
            }
        }

        /**
         * Shown in each row's age badge when the constructor's rating is null.
         */
        private const val DEFAULT_RATING_AGE = "18+"
    }

    /**
     * Sent with every row's card element; a null id from setCatchupId is stored as an empty
     * string.
     */
    private var catchupId: String = ""
    /**
     * The differ reports its updates to this adapter, so a submitted list reaches the screen
     * without separate notify calls.
     */
    private val mDiffer : AsyncListDiffer<CatchupStreamItem> = AsyncListDiffer(this, ITEM_COMPARATOR)

    /**
     * Non-null shows a series label on every row, and null hides it.
     */
    private var seriesNumber: Int? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamItemViewHolder {
        return StreamItemViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.rv_item_catchup_detail_stream, parent, false)
        )
    }

    /**
     * The diff runs asynchronously, so currentList and getItemCount can still reflect the previous
     * list right after this returns.
     */
    fun setData(value: List<CatchupStreamItem>) {
        mDiffer.submitList(value)
    }

    fun setCatchupId(id: String?) {
        catchupId = id ?: ""
    }

    /**
     * Affects only rows bound after this call.
     */
    fun setSeriesNumber(number: Int?) {
        seriesNumber = number
    }

    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    override fun onBindViewHolder(holder: StreamItemViewHolder, position: Int) {
        // RecyclerView asks only for positions below getItemCount, which also reads currentList,
        // so the index stays in range.
        holder.bind(mDiffer.currentList[position])
    }

    inner class StreamItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val viewBinding: RvItemCatchupDetailStreamBinding by viewBinding()

        /**
         * Every field is read through a safe call, so a null item gives empty texts rather than an
         * exception.
         */
        fun bind(item: CatchupStreamItem?) {
            // Passes the adapter-wide catchupId and this row's current adapter position to the
            // card element.
            viewBinding.cardViewChannel.element.updateParams(
                ElementType.CATCHUP,
                catchupId,
                bindingAdapterPosition
            )
            loadPoster(item, viewBinding.channelPoster)
            loadLogo(item, viewBinding.thumbnailImageviewChannelLogo)
            // Resolves to the holder's private setSeriesNumber, which shadows the adapter's
            // setter, and applies the adapter-wide value.
            setSeriesNumber(seriesNumber)
            viewBinding.titleChannel.text = item?.channel?.title
            // Time and date both come from the same program startTs.
            viewBinding.channelTime.text = UtilWithoutContext.getTimeByTs(item?.program?.startTs)
            viewBinding.channelDate.text = UtilWithoutContext.getDateByTs(item?.program?.startTs, true)
            itemView.contentDescription = item?.program?.id
            viewBinding.ratingAge.tvRatingAge.text = rating?: DEFAULT_RATING_AGE

            // The item is looked up at click time rather than captured at bind, so a row moved by
            // a later diff reports the entry it now shows. NO_POSITION, for a row being removed,
            // is ignored.
            itemView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onStreamClick(mDiffer.currentList[bindingAdapterPosition])
            }
        }

        /**
         * Both branches set visibility, so a recycled row never keeps a label from its previous
         * entry.
         */
        private fun setSeriesNumber(number: Int?) = with(viewBinding) {
            if (number != null){
                titleSeriesNumber.visibility = View.VISIBLE
                titleSeriesNumber.text = localizationHelper.getStringByResId(R.string.catchup_detail_series_title, number)
            } else {
                titleSeriesNumber.visibility = View.GONE
            }
        }

        /**
         * If no usable context is returned, nothing is loaded and the view keeps its current
         * image. The placeholder also serves as the error image.
         */
        private fun loadPoster(item: CatchupStreamItem?, imageView: AppCompatImageView) {
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
                Glide.with(context)
                    .load(item?.program?.mainPoster)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_horizontal_poster)
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(imageView)
            }
        }

        /**
         * Works like loadPoster but loads the channel logo, using the same horizontal placeholder.
         */
        private fun loadLogo(item: CatchupStreamItem?, imageView: AppCompatImageView) {
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
                Glide.with(context)
                    .load(item?.channel?.logo)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_horizontal_poster)
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(imageView)
            }
        }
    }

    /**
     * Receives the CatchupStreamItem at the clicked row's current position.
     */
    interface Listener{
        fun onStreamClick(catchupItem: CatchupStreamItem)
    }
}
