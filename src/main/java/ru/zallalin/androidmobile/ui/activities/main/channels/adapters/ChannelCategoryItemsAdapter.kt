/*
 * Shows a list of channels in a RecyclerView, one row per ChannelItem. Rows use the resizable
 * layout when isOneCategory is set. If a channel has a current programme, the row shows that
 * programme's title, rating, time range and poster; otherwise it shows the channel's own title and
 * rating and hides the time line. Images load through Glide, each row reports its position to
 * analytics, and clicks go to the optional Listener. fillData swaps in a whole new list.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem

class ChannelCategoryItemsAdapter(
    private var itemList: List<ChannelItem>?, // список каналов
    private var listener: Listener? = null,
    private val isOneCategory: Boolean
) : RecyclerView.Adapter<ChannelCategoryItemsAdapter.ViewHolder>() {

    /**
     * The programme rating wins unless it is null or empty; the channel rating is used next; the
     * default applies only when the channel rating is null. For example, ("", "12+") gives "12+",
     * and (null, null) gives "18+". An empty channel rating is returned as an empty string.
     */
    private fun getCorrectRatingAge(tvShowRating: String?, channelRating: String?): String {
        return if (tvShowRating.isNullOrEmpty()) {
            if (channelRating == null) DEFAULT_RATING_AGE else channelRating
        } else {
            tvShowRating
        }
    }

    // метод добавляет данные в адаптер
    fun fillData(items: List<ChannelItem>?) {
        // A null or empty list is ignored, so the rows already shown stay, and this method cannot
        // clear the adapter.
        if (!items.isNullOrEmpty()) {
            // This has to be read before itemList changes, because itemCount is computed from
            // itemList.
            val oldCount = itemCount
            itemList = items

            // Reports the old items as removed and the new ones as inserted at 0, so the counts
            // match the data whatever the adapter showed before.
            notifyItemRangeRemoved(0, oldCount)
            notifyItemRangeInserted(0, items.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (isOneCategory) {
            R.layout.rv_item_channel_resizable
        } else {
            R.layout.rv_item_channel
        }

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // bind accepts null and draws nothing in that case.
        holder.bind(itemList?.get(position))
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainImageView = itemView.findViewById<ImageViewLoggerable>(R.id.thumbnail_imageview_channel)
        private val subImageView = itemView.findViewById<AppCompatImageView>(R.id.thumbnail_imageview_channel_logo)
        private val itemTitle = itemView.findViewById<TextViewCustomLocalized>(R.id.title_channel)
        private val timeTitle = itemView.findViewById<TextViewCustomLocalized>(R.id.description_channel)
        private val ratingAge = itemView.findViewById<AppCompatTextView>(R.id.tv_rating_age)

        fun bind(item: ChannelItem?) {
            with(itemView) {
                // A null item leaves the holder's views exactly as the last bind set them.
                if (item != null) {

                    val title = item.title
                    var poster = item.getPoster()
                    itemView.contentDescription = item.alias

                    // Only the first current programme is used; it replaces the channel's title,
                    // rating and poster.
                    if(item.current_programs.isNotEmpty()) {
                        with(ratingAge) {
                            text = getCorrectRatingAge(item.current_programs[0].rating_age, item.ratingAge)
                        }
                        with(itemTitle) {
                            text = item.current_programs[0].getTitle()
                        }
                        // The start and stop values are joined with " - " into one line.
                        val timeRange = item.current_programs[0].start_time + " - " + item.current_programs[0].stop_time
                        with(timeTitle) {
                            visibility = View.VISIBLE
                            text = timeRange
                        }
                        poster = item.current_programs[0].getPoster()
                    }
                    else{
                        with(ratingAge) {
                            text = getCorrectRatingAge(null, item.ratingAge)
                        }
                        with(itemTitle) {
                            text = title
                        }
                        with(timeTitle){
                            // GONE rather than INVISIBLE, so the row does not keep space for the
                            // missing time line.
                            visibility = View.GONE
                        }
                    }

                    val posterLogo = item.getPosterLogo()

                    // A null result skips the load, and the image view keeps whatever it showed
                    // before.
                    val context = UtilWithoutContext.isValidContextForGlide(itemView.context)
                    context?.let { it ->
                        Glide.with(it)
                            .load(poster)
                            .placeholder(R.drawable.placeholder_tv)
                            .error(posterLogo)
                            .into(mainImageView)
                    }

                    val logo = item.getLogo()
                    val contextLogo = UtilWithoutContext.isValidContextForGlide(itemView.context)
                    contextLogo?.let { it ->
                        Glide.with(it)
                            .asBitmap()
                            .load(logo)
                            .placeholder(R.drawable.placeholder_tv)
                            .error(R.drawable.placeholder_tv)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                            .into(subImageView)
                    }

                    // The analytics element is updated on every bind, because a recycled holder
                    // moves to a new position and channel.
                    mainImageView.element.updateParams(
                        ElementType.TV_CHANNEL,
                        item.alias,
                        bindingAdapterPosition,
                        item.title
                    )

                    // Only the main image is clickable; with no listener the click does nothing.
                    mainImageView.setOnClickListener { listener?.onItemClickListener(item) }
                }
            }
        }
    }

    interface Listener {
        fun onItemClickListener(item: ChannelItem)
    }

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"
    }

}
