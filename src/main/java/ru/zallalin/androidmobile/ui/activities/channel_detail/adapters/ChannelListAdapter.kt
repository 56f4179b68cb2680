/*
 * Binds the channels of one ChannelRowItem into resizable list cells. A channel with at least one
 * current program shows that program's title, time range, poster and rating. A channel without one
 * shows its own title and rating and hides the time line. Each cell loads a poster and a logo
 * through Glide, sets analytics data on its container and forwards taps to the optional listener.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.databinding.RvItemChannelsListResizableBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelRowItem

class ChannelListAdapter(
    private val channels: ChannelRowItem,
    private val listener: IChannelsListAdapterListener?
) : RecyclerView.Adapter<ChannelListAdapter.ViewHolder>() {
    /**
     * Read once at construction; both item count and binding index into this list.
     */
    private val items: List<ChannelItem> = channels.channels

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_channels_list_resizable, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface IChannelsListAdapterListener {
        fun onProductClick(item: ChannelItem)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBinding: RvItemChannelsListResizableBinding by viewBinding()

        /**
         * A null item skips every update.
         */
        fun bind(item: ChannelItem?) {
            if (item != null) {
                // Starts as the channel poster and is replaced by the program poster when a
                // current program exists.
                var imgUrl = item.getPoster()
                itemView.contentDescription = item.alias
                setAnalyticsParams(item)
                // Used only as Glide's error image, so a failed poster load falls back to the
                // channel's poster logo.
                val posterLogo = item.getPosterLogo()
                with(viewBinding) {
                    // Only the first entry of current_programs is used for rating, title, times
                    // and poster.
                    if (item.current_programs.isNotEmpty()) {
                        ratingAge.tvRatingAge.text =
                            getCorrectRatingAge(item.current_programs[0].rating_age, item.ratingAge)
                        titleChannel.text = item.current_programs[0].getTitle()
                        val startTime = item.current_programs[0].start_time
                        val stopTime = item.current_programs[0].stop_time
                        // Joins the raw start and stop values, so start A and stop B give "A - B".
                        val duration = "$startTime - $stopTime"
                        // Visibility is set in both branches because recycled holders may carry
                        // the other state.
                        descriptionChannel.visibility = View.VISIBLE
                        descriptionChannel.text = duration
                        imgUrl = item.current_programs[0].getPoster()
                    } else {
                        ratingAge.tvRatingAge.text = getCorrectRatingAge(null, item.ratingAge)
                        titleChannel.text = item.title
                        descriptionChannel.visibility = View.GONE
                    }
                    // Glide starts only when the helper returns a context; otherwise the image
                    // view keeps its previous drawable.
                    UtilWithoutContext.isValidContextForGlide(itemView.context)
                        ?.let {
                            Glide.with(it)
                                .load(imgUrl)
                                .placeholder(R.drawable.placeholder_tv)
                                .error(posterLogo)
                                .into(thumbnailImageviewChannel)
                        }
                    UtilWithoutContext.isValidContextForGlide(itemView.context)
                        ?.let {
                            Glide.with(it)
                                .load(item.getLogo())
                                .placeholder(R.drawable.placeholder_tv)
                                .error(R.drawable.placeholder_tv)
                                .into(thumbnailImageviewChannelLogo)
                        }
                    // Clicks do nothing when the adapter was built without a listener.
                    mainContainer.setOnClickListener {
                        listener?.onProductClick(
                            item
                        )
                    }
                }
            }
        }

        /**
         * Tags the clickable container as a TV channel with its alias and adapter position, and
         * uses the id for both content fields.
         */
        private fun setAnalyticsParams(item: ChannelItem?) {
            val element = viewBinding.mainContainer.element
            element.updateParams(
                ElementType.TV_CHANNEL,
                item?.alias,
                bindingAdapterPosition
            )
            element.setContent(
                item?.id,
                itemView.context.getString(R.string.custom_element_type_tv_channel),
                item?.id
            )
        }

        // Program rating wins, then the channel rating, then the default
        private fun getCorrectRatingAge(tvShowRating: String?, channelRating: String?): String? {
            // Worked cases: ("", "16+") gives "16+", and (null, null) gives "18+". An empty
            // channel rating is returned as is, because only null falls through to the default.
            return when {
                !tvShowRating.isNullOrEmpty() -> tvShowRating
                channelRating == null -> DEFAULT_RATING_AGE
                else -> channelRating
            }
        }
    }

    companion object {
        /**
         * Used only when neither the program nor the channel supplies a rating.
         */
        private const val DEFAULT_RATING_AGE = "18+"
    }
}
