/*
 * Shows cards for similar content, each with a poster, badges and a rating. While the item list is
 * empty, it shows ten placeholder cards that have only the default poster and ignore taps.
 * onBindViewHolder passes either the item or null to bind. bind loads the image, fills in the
 * badges, analytics params, click handler and rating. The click listener is optional, and the
 * class can be subclassed.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.getShortBadges

open class ContentDetailSimilarsListAdapter(private val items: List<ContentItem>,
                                             private val listener: ISimilarsListAdapterListener? = null) :
    RecyclerView.Adapter<ContentDetailSimilarsListAdapter.SimilarItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarItemViewHolder {
        val binding = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_content_detail_similar, parent, false)
        return SimilarItemViewHolder(binding)
    }

    // With no items yet, a fixed number of placeholder cards is shown
    override fun getItemCount(): Int {
        return if (items.isEmpty())
            10
        else
            items.size
    }


    /**
     * With an empty list, all ten placeholder positions are bound with null.
     */
    override fun onBindViewHolder(holder: SimilarItemViewHolder, position: Int) =
        if (items.isEmpty())
            holder.bind(null)
        else
            holder.bind(items[position])

    inner class SimilarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val frameLayout: FrameLayoutLoggerable = itemView.findViewById(R.id.hashtag_product_loggerable_view)
        private val thumbnail: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview)
        private val badgeView: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)
        private val ratingStartView: GradientableTextView = itemView.findViewById(R.id.rating_start_text)

        fun bind(item: ContentItem?) {

            // Glide is used only with a context that the helper accepts; otherwise the thumbnail
            // is left unchanged.
            val context = UtilWithoutContext.isValidContextForGlide(itemView.context)

            if (context != null) {
                if (items.isEmpty()) {
                    // Placeholder cards get only the default poster.
                    Glide.with(context).load(R.drawable.placeholder_vertical_poster).into(thumbnail)
                } else {
                    // The default poster is shown while loading and also when the load fails; the
                    // loaded image is center-cropped.
                    Glide.with(context)
                        .load(item?.getVerticalPackshot())
                        .placeholder(R.drawable.placeholder_vertical_poster)
                        .error(R.drawable.placeholder_vertical_poster)
                        .centerCrop()
                        .into(thumbnail)
                }
            }

            setBadges(item)

            itemView.contentDescription = item?.alias
            // Analytics params for the card use the item alias and the position; both are
            // null-tolerant for placeholders.
            frameLayout.element.updateParams(ElementType.PRODUCT, item?.alias, bindingAdapterPosition)

            itemView.setOnClickListener {
                // Placeholder cards ignore taps. The item is looked up by its position at tap
                // time, not the one it had when bound.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION && !items.isEmpty())
                    listener?.onContentClick(items[bindingAdapterPosition])
            }

            // The rating is shown only for real items that are not previews; placeholders and
            // previews remove it from the layout.
            if (item != null && !item.isPreview) {
                ratingStartView.visibility = View.VISIBLE

                RatingStartHelper.displayRatingStartByContent(ratingStartView, item.rating_start)
            } else
                ratingStartView.visibility = View.GONE
        }

        // Badges are filtered with getShortBadges(true). The view is hidden when nothing is left
        // or the item is null, and the first remaining badge's type becomes the description.
        private fun setBadges(item: ContentItem?) {
            val filteredBadge = item?.badges?.getShortBadges(true)
            if (!filteredBadge.isNullOrEmpty()) {
                badgeView.visibility = View.VISIBLE
                badgeView.setBadges(UIHelper.getBadgesData(filteredBadge))
                badgeView.contentDescription = filteredBadge.first().type
            } else
                badgeView.visibility = View.GONE
        }
    }

    interface ISimilarsListAdapterListener {
        fun onContentClick(contentItem: ContentItem)
    }
}
