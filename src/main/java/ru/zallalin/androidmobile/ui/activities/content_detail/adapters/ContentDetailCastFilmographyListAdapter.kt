/*
 * Shows a list of ContentItem posters, each with short badges and a rating. The listener defaults
 * to null, and in that case clicks are ignored. bind loads the vertical packshot through Glide,
 * falling back to a placeholder drawable. It then sets the accessibility text and click handler,
 * fills the badge strip and shows the rating only for items that are explicitly not previews. The
 * class is open, so subclasses can extend it.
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
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.getShortBadges

open class ContentDetailCastFilmographyListAdapter(
    private val items: List<ContentItem>,
    private val listener: ISimilarsListAdapterListener? = null
) :
    RecyclerView.Adapter<ContentDetailCastFilmographyListAdapter.CastFilmographyItemViewHolder>() {

    inner class CastFilmographyItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val thumbnail: AppCompatImageView =
            itemView.findViewById(R.id.thumbnail_imageview)
        private val badges: LinearLayoutBadges =
            itemView.findViewById(R.id.card_badge)
        private val ratingStart: GradientableTextView = itemView.findViewById(R.id.rating_start_text)

        fun bind(item: ContentItem) {

            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item.getVerticalPackshot())
                    .error(R.drawable.placeholder_vertical_poster)
                    .centerCrop()
                    .into(thumbnail)
            }

            itemView.contentDescription = item.alias
            itemView.setOnClickListener {
                // The item is looked up at the holder's current position, so a holder that is no
                // longer bound to a row ignores the click.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                    listener?.onContentClick(items[bindingAdapterPosition])
            }

            setBadges(item)

            // isPreview is nullable, so both null and true hide the rating; only an explicit false
            // shows it.
            if(item.isPreview == false) {
                ratingStart.visibility = View.VISIBLE
                RatingStartHelper.displayRatingStartByContent(ratingStart, item.rating_start)
            }
            else
                ratingStart.visibility = View.GONE
        }

        private fun setBadges(item: ContentItem) {
            // A null badge list or an empty filtered result hides the badge strip, so a recycled
            // card doesn't show the badges of the item it held before.
            val shortBadges = item.badges?.getShortBadges(true)
            if (!shortBadges.isNullOrEmpty()) {
                badges.visibility = View.VISIBLE
                badges.setBadges(UIHelper.getBadgesData(shortBadges))
            }
            else
                badges.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastFilmographyItemViewHolder {
        val layoutView = LayoutInflater.from(parent.context).inflate((R.layout.rv_item_content_detail_cast_filmography_expanded), parent, false)
        return CastFilmographyItemViewHolder(layoutView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CastFilmographyItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The callback receives the ContentItem at the clicked position.
     */
    interface ISimilarsListAdapterListener {
        fun onContentClick(contentItem: ContentItem)
    }
}
