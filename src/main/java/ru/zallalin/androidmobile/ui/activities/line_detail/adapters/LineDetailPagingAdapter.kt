/*
 * Shows a paged list of line-detail items in a RecyclerView. Paging delivers LineDetailItemModel
 * pages, which are diffed through ITEM_COMPARATOR. Each row is inflated from one layout, and the
 * ViewHolder fills in its image, badges, rating, tap handling and product analytics. A row can be
 * bound with a null item while its page is still a placeholder, so each binding step accepts null
 * and hides or clears its view. Taps go to the Listener passed in by the owner.
 */
package ru.zallalin.androidmobile.ui.activities.line_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel

class LineDetailPagingAdapter(private val listener: Listener) :
    PagingDataAdapter<LineDetailItemModel, LineDetailPagingAdapter.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Called only with non-null items; a tap on a placeholder row is ignored.
     */
    interface Listener {
        fun onItemClick(item: LineDetailItemModel)
    }

    companion object {
        /**
         * The id decides whether two items are the same row, so an updated item keeps its row.
         * Full equality then decides whether that row must be bound again.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<LineDetailItemModel>() {
            override fun areItemsTheSame(
                oldItem: LineDetailItemModel,
                newItem: LineDetailItemModel
            ): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: LineDetailItemModel,
                newItem: LineDetailItemModel
            ): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_line_detail_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for a placeholder. The call also tells Paging which position was
        // accessed, which can trigger loading of the next pages.
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every rebind of a recycled row.
         */
        private val imageView: AppCompatImageView = itemView.findViewById(R.id.itemImage)
        private val badgesView: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)
        private val ratingStartView: GradientableTextView =
            itemView.findViewById(R.id.rating_start_text)
        private val mainView: ConstraintLayoutScrollable = itemView.findViewById(R.id.main_view)

        fun bind(item: LineDetailItemModel?) {
            setAnalyticsParams(item)
            // If the helper gives no usable context, no image request is made for this bind.
            val validContext = UtilWithoutContext.isValidContextForGlide(itemView.context)
            validContext?.let {
                // DATA caches the fetched source bytes, so centerCrop is recomputed from the disk
                // copy. The placeholder is shown while loading.
                Glide.with(validContext)
                    .load(item?.packshot)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.main_home_product_placeholder)
                    .centerCrop()
                    .into(imageView)
            }

            // The listener is set again on each bind so it captures this row's current item.
            itemView.setOnClickListener { if (item != null) listener.onItemClick(item) }

            val badges = item?.badges
            // Null or empty badges hide the view. Otherwise the view is shown, and its content
            // description is the type of the first badge.
            if (badges?.isNotEmpty() == true) {
                badgesView.visibility = View.VISIBLE
                val list = UIHelper.getBadgesData(badges)
                badgesView.setBadges(list)
                badgesView.contentDescription = badges.first().type
            } else {
                badgesView.visibility = View.GONE
            }
            itemView.contentDescription = item?.alias

            // This is true only for a non-null item whose is_preview is false, which lets item be
            // used without null checks below. A null item or a preview hides the rating.
            if (item?.is_preview == false) {
                ratingStartView.visibility = View.VISIBLE
                RatingStartHelper.displayRatingStartByContent(ratingStartView, item.rating_start)
            } else ratingStartView.visibility = View.GONE
        }

        private fun setAnalyticsParams(item: LineDetailItemModel?) {
            // index is the holder's position in this adapter at bind time.
            mainView.element.updateParams(
                type = ElementType.PRODUCT,
                attribute = item?.alias,
                index = bindingAdapterPosition,
                text = item?.title,
            )
            // contentId and productId both take the item id.
            mainView.element.setContent(
                contentId = item?.id,
                contentType = item?.type?.toCls(),
                productId = item?.id
            )
            mainView.element.setContent(
                contentId = item?.id,
                contentType = item?.type?.toCls(),
                productId = item?.id
            )
        }
    }
}
