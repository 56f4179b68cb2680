/*
 * Shows recommended content in the player as poster cards. Each ContentItem gets a vertical poster
 * with rounded corners, short badges and, for non-preview items, a star rating. A tap on a card
 * passes its ContentItem to IPlayerSimilarsListener.
 */
package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.ContentItem

class PlayerSeasonSimilarsAdapter(private val items: List<ContentItem>, private val listener: IPlayerSimilarsListener?) : RecyclerView.Adapter<PlayerSeasonSimilarsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_player_recommendations, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Card views are looked up once per holder and reused across binds. Because of this, every
     * visibility is set on both branches.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.main_layout)
        private val image: ImageView = itemView.findViewById(R.id.image_view)
        private val badges: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)
        private val ratingStart: GradientableTextView = itemView.findViewById(R.id.rating_start_text)

        fun bind(item: ContentItem) {
            // The poster loads only when isValidContextForGlide returns a context. If the load
            // fails, the default vertical poster drawable is shown instead.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item.getImageVertical())
                    .error(R.drawable.ic_content_default_vertical_poster)
                    .transform(CenterCrop(), RoundedCorners(itemView.context.resources.getDimensionPixelSize(R.dimen.content_card_radius)))
                    .into(image)
            }

            // Analytics
            mainLayout.element
                .updateParams(ElementType.PRODUCT, item.uid, position, item.title)

            // Click
            mainLayout.setOnClickListener {
                // The item comes from the position at tap time. A card that is leaving the list
                // (NO_POSITION) is ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onPlayerSimilarClick(items[bindingAdapterPosition])
                }
            }
            // Форматирование и показ бейджей
            setBadges(item)

            // Форматирование и показ старс рейтинга
            if (!item.isPreview) {
                // Preview items hide the rating. All other items pass rating_start to
                // RatingStartHelper for display.
                ratingStart.visibility = View.VISIBLE
                RatingStartHelper.displayRatingStartByContent(ratingStart, item.rating_start)
            } else {
                ratingStart.visibility = View.GONE
            }

        }

        /**
         * getShortBadges(true) may return null. A null list and an empty list both hide the badge
         * row, so a recycled card never keeps the badges of a previous item.
         */
        private fun setBadges(item: ContentItem) {
            val filteredBadges: List<Badge>? = item.getShortBadges(true)

            if (filteredBadges != null && filteredBadges.isNotEmpty()) {
                badges.visibility = View.VISIBLE
                badges.setBadges(UIHelper.getBadgesData(filteredBadges))
            } else {
                badges.visibility = View.GONE
            }
        }
    }

    /**
     * Receives the ContentItem of the tapped recommendation card.
     */
    interface IPlayerSimilarsListener {
        fun onPlayerSimilarClick(item: ContentItem)
    }
}
