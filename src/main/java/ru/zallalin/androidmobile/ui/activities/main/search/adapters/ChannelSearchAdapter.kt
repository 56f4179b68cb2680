/*
 * Binds TV channel search results. Each row shows a title, an age rating and a channel image
 * loaded with Glide, and the row layout and the image are fed analytics parameters. The views are
 * looked up once per holder with findViewById and reused on every bind. The list is fixed at
 * construction, and a null list gives zero rows. Only taps on the image, not on the whole row,
 * reach ISearchResultsListener.onChannelClickListener.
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
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ChannelSearchItemModel

class ChannelSearchAdapter(
        private val itemList: List<ChannelSearchItemModel>?,
        private val listener: ISearchResultsListener
) : RecyclerView.Adapter<ChannelSearchAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainImageView: ImageViewLoggerable = itemView.findViewById(R.id.thumbnail_imageview_channel)
        private val itemTitle: TextViewCustomLocalized = itemView.findViewById(R.id.title_channel)
        private val ratingAge: AppCompatTextView = itemView.findViewById(R.id.tv_rating_age)
       val constraint: ConstraintLayoutSearchResult = itemView.findViewById(R.id.constraint_search_result)

        /**
         * With a null item, every text and the content description are set to null rather than
         * kept from an earlier bind.
         */
        fun bind(item: ChannelSearchItemModel?) {
            itemTitle.text = item?.title
            val imageLogoSrc = item?.getPoster()
            val channelLogoSrc = item?.getPosterLogo()
            itemView.contentDescription = item?.alias
            ratingAge.text = item?.getChannelRatingAge()
            // The poster is requested with the tv placeholder shown while it loads. If the load
            // fails, the channel logo value given to error is shown in place of a fixed drawable.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(imageLogoSrc)
                    .placeholder(R.drawable.placeholder_tv)
                    .error(channelLogoSrc)
                    .into(mainImageView)
            }

            // The row layout is tagged with the item id, while the image below is tagged with the
            // alias. Both use the same position and title.
            constraint.element.updateParams(ElementType.TV_CHANNEL,
                item?.id,
                bindingAdapterPosition,
                item?.title
            )
            // The tv-channel type string from resources is set both as content type and as
            // custom_field_str1.
            constraint.element.setContent(item?.id, itemView.context.getString(R.string.custom_element_type_tv_channel))
            constraint.element.custom_field_str1 = itemView.context.getString(R.string.custom_element_type_tv_channel)

            mainImageView.element.updateParams(ElementType.TV_CHANNEL,
                item?.alias,
                bindingAdapterPosition,
                item?.title
            )

            mainImageView.setOnClickListener {
                listener.onChannelClickListener(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_channel_search, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list never reaches this line, because getItemCount returns 0 for it.
        holder.bind(itemList?.get(position))
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }
}
