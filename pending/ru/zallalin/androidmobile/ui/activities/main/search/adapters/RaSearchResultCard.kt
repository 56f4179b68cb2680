/*
 * Shows content search results as cards, each with a vertical poster, short badges and a rating
 * text, and passes card taps to the shared search listener. The adapter gives each position's item
 * to ViewHolder.bind. bind loads the image, fills the analytics elements of the container and
 * image views, then sets the badges and the rating visibility. A null list counts as empty.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutSearchResult
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.getShortBadges

/**
 * itemList may be null; getItemCount then returns zero, so onBindViewHolder never reads from it.
 */
class RaSearchResultCard(private val itemList: List<ContentItem>?, private val listener: ISearchResultsListener) :
    RecyclerView.Adapter<RaSearchResultCard.ViewHolder>() {

    /**
     * Views are looked up once per holder and reused each time the holder is bound to a different
     * item.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageViewLoggerable = itemView.findViewById(R.id.thumbnail_imageview)
        val badges: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)
        val ratingStart: GradientableTextView = itemView.findViewById(R.id.rating_start_text)
        val constraint: ConstraintLayoutSearchResult = itemView.findViewById(R.id.constraint_search_result)

        fun bind(item: ContentItem?) {
            // The image load is skipped when the helper returns no usable context; a failed load
            // shows the vertical placeholder instead.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item?.imageVertical)
                    .error(R.drawable.placeholder_vertical_poster).into(image)
            }
            // The container reports bindingAdapterPosition, while the image on the next lines
            // reports absoluteAdapterPosition; the two differ only when this adapter sits inside
            // another, such as a ConcatAdapter.
            constraint.element.updateParams(
                ElementType.PRODUCT, item?.alias, this.bindingAdapterPosition, item?.title
            )
            constraint.element.setContent(item?.uid, item?._cls)
            constraint.element.custom_field_str1 = constraint.context.getString(R.string.custom_element_type_content)
            itemView.contentDescription = item?.alias
            image.element.updateParams(ElementType.PRODUCT, item?.alias, absoluteAdapterPosition)
            // The lambda captures the item bound at this moment, and each rebind replaces it, so a
            // recycled view reports its current item.
            constraint.setOnClickListener {
                listener.onItemClickListener(item)
            }
            setBadges(item)

            // This runs after setBadges, so its visibility is the one left on screen; a null item
            // ends up with the rating visible here even though setBadges hid it.
            if(item?.isPreview == true){
                ratingStart.visibility = View.GONE
            } else {
                ratingStart.visibility = View.VISIBLE
                RatingStartHelper.displayRatingStartByContent(ratingStart, item?.rating_start)
            }
        }

        private fun setBadges(item: ContentItem?) {
            // The badge row is visible only when the short-badge list is non-null and non-empty; a
            // null item, null badges or an empty result hide it.
            val shortBadges = item?.badges?.getShortBadges(true)
            if (!shortBadges.isNullOrEmpty()) {
                badges.visibility = View.VISIBLE
                badges.setBadges(UIHelper.getBadgesData(shortBadges))
            } else {
                badges.visibility = View.GONE
            }

            // The rating is shown only for a non-null item that is not a preview.
            if (item != null && !item.isPreview) {
                ratingStart.visibility = View.VISIBLE
                RatingStartHelper.displayRatingStartByContent(ratingStart, item.rating_start)
            } else {
                ratingStart.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_search_content, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position always stays below getItemCount, so get stays within the list's size.
        val item = itemList?.get(position)
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }
}
