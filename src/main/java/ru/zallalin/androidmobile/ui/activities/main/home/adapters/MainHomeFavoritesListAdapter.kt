/*
 * Binds a fixed list of showcase items to horizontal poster cards: a vertical poster loaded with
 * Glide, analytics parameters, a click handler, under-poster badges and a rating label.
 * onCreateViewHolder inflates a card, onBindViewHolder passes the item at that position to
 * ViewHolder.bind, and bind sets every view. Clicks go to the optional listener with the item at
 * the holder's current position.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

/**
 * The list is read by index on every bind and click; a null listener leaves cards clickable but
 * inert.
 */
class MainHomeFavoritesListAdapter(
    private val items: List<ShowcaseItem>,
    private val listener: IShowcaseMainClickListener?
) : RecyclerView.Adapter<MainHomeFavoritesListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.rv_item_home_row_products_list_item, parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val carouselItem = items[position]
        holder.bind(carouselItem)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inner, so click handlers can read the adapter's items list directly.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLoggerableView: ConstraintLayoutScrollable = itemView.findViewById(R.id.main_view)
        private val image: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview)
        private val badgesView: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)
        private val ratingStart: GradientableTextView = itemView.findViewById(R.id.rating_start_text)

        /**
         * Accepts a null item: each field then resolves to null, so the poster load gets a null
         * model, analytics get nulls, and badges and rating are hidden.
         */
        fun bind(item: ShowcaseItem?) {
            // The poster loads only when the helper returns a non-null context; otherwise the
            // image view keeps whatever it last showed.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item?.image_vertical)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.placeholder_vertical_poster)
                    .placeholder(R.drawable.main_home_product_placeholder)
                    .centerCrop()
                    .into(image)
            }
            // Records the position at bind time; the click handler below reads the position again
            // when the click happens.
            mainLoggerableView.element.updateParams(ElementType.PRODUCT, item?.alias, bindingAdapterPosition)
            // Passes uid as both the first and third argument, with the class derived from
            // product_type.
            mainLoggerableView.element.setContent(item?.uid, item?.product_type?.toCls(), item?.uid)
            mainLoggerableView.setOnClickListener {
                listener?.let {
                    // Guards against NO_POSITION (-1), for example after the holder's item has
                    // been removed, which would otherwise make items[-1] throw.
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        // Sends the item at the current position, not the item captured when the
                        // card was bound.
                        it.onShowcaseItemClick(items[bindingAdapterPosition])
                    }
                }
            }

            // Badges show only for a non-null, non-empty list. Both the null case and the empty
            // case set GONE explicitly, because a recycled holder would otherwise keep the
            // previous item's badges.
            item?.underPosterBadges?.also {
                if (it.isNotEmpty()) {
                    badgesView.visibility = View.VISIBLE
                    badgesView.setBadges(UIHelper.getBadgesData(it))
                } else {
                    badgesView.visibility = View.GONE
                }
            } ?: run {
                badgesView.visibility = View.GONE
            }

            // Preview items never show a rating. Other items show it only when rating_start is
            // non-null, and every branch sets visibility so recycled cards reset.
            if (item?.is_preview == true) {
                ratingStart.visibility = View.GONE
            } else {
                item?.rating_start?.let {
                    ratingStart.visibility = View.VISIBLE
                    RatingStartHelper.displayRatingStartByContent(ratingStart, it)
                } ?: run {
                    ratingStart.visibility = View.GONE
                }
            }
        }
    }
}
