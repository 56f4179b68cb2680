/*
 * Shows TV channels found by search, each with a title, an age rating and a poster, and passes
 * taps on the poster to the search listener. bind fills the texts and loads the poster through
 * Glide, using the channel logo as the error fallback. It then sets analytics on the container,
 * keyed by id, and on the image, keyed by alias. A null list gives zero rows.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutSearchResult
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem

class RaSearchResultsChannel(
    private val itemList: List<ChannelItem>?,
    private val listener: ISearchResultsListener
) : RecyclerView.Adapter<RaSearchResultsChannel.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder; these vars are never reassigned.
         */
        private var mainImageView = itemView.findViewById<ImageViewLoggerable>(R.id.thumbnail_imageview_channel)
        private var itemTitle = itemView.findViewById<TextViewCustomLocalized>(R.id.title_channel)
        private var ratingAge = itemView.findViewById<AppCompatTextView>(R.id.tv_rating_age)
        val constraint: ConstraintLayoutSearchResult = itemView.findViewById(R.id.constraint_search_result)

        fun bind(item: ChannelItem?) {
            itemTitle.text = item?.title
            val imagePoster = item?.poster
            val imageLogo = item?.posterLogo
            itemView.contentDescription = item?.alias
            ratingAge.text = item?.ratingAge
            // The poster is loaded first and the TV placeholder shows meanwhile; if the poster
            // fails, Glide loads the logo as the error request.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it).load(imagePoster)
                    .placeholder(R.drawable.placeholder_tv)
                    .error(imageLogo).into(mainImageView)
            }

            // The container is keyed by the channel id, while the image below uses the alias, so
            // the two analytics elements carry different keys for one channel.
            constraint.element.updateParams(
                ElementType.TV_CHANNEL, item?.id, this.bindingAdapterPosition,
                item?.title
            )
            constraint.element.setContent(item?.id, itemView.context.getString(R.string.custom_element_type_tv_channel))
            constraint.element.custom_field_str1 = itemView.context.getString(R.string.custom_element_type_tv_channel)

            mainImageView.element.updateParams(
                ElementType.TV_CHANNEL, item?.alias, this.bindingAdapterPosition,
                item?.title
            )
            // Only the image responds to taps; the rest of the row does not trigger
            // onChannelClickListener.
            mainImageView.setOnClickListener {
                listener.onChannelClickListener(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_channel_search, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position always stays below getItemCount, so get stays in range; a null list gives a
        // count of zero and is never read.
        val item: ChannelItem? = itemList?.get(position)
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }
}
