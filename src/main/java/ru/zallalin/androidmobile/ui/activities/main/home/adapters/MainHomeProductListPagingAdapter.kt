/*
 * Shows a paged row of product posters with optional badges and a rating. The paging base class
 * supplies items, and each holder looks up its child views once and fills them on every bind.
 * Binding loads the poster through Glide, tags the root with analytics data and wires clicks to
 * the shared listener. The caller's callback runs for every created holder. The first loaded item
 * can report the total item count.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable
import ru.zallalin.androidmobile.data.samples.PagedShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

class MainHomeProductListPagingAdapter(
    private val onItemCreated: () -> Unit,
) :
    PagingDataAdapter<ShowcaseItem, MainHomeProductListPagingAdapter.ViewHolder>(ITEM_COMPARATOR) {
    /**
     * Set after construction; while it is null, clicks do nothing.
     */
    var listener: IShowcaseMainClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Called once per created holder, before its layout is inflated.
        onItemCreated()
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_home_row_products_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // May be null for a paging placeholder; bind handles a null item.
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Returns 0 when nothing is loaded, and otherwise the total carried by the first item, or null
     * if that item is not a PagedShowcaseItem. peek does not trigger page loads.
     */
    fun getItemsTotal(): Int? {
        return if (itemCount > 0) {
            (peek(0) as? PagedShowcaseItem)?.itemsTotal
        } else {
            0
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view lookups run once per holder, and later binds reuse these fields.
         */
        private val mainLoggerableView: ConstraintLayoutScrollable =
            itemView.findViewById(R.id.main_view)
        private val image: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview)
        private val badgesView: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)
        private val ratingStart: GradientableTextView = itemView.findViewById(R.id.rating_start_text)
        fun bind(item: ShowcaseItem?) {
            // Loading is skipped when the helper finds the context unusable for Glide.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item?.image_vertical)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.placeholder_vertical_poster)
                    .placeholder(R.drawable.main_home_product_placeholder)
                    .centerCrop()
                    .into(image)
            }

            // The position is captured at bind time. Unlike the prime-video adapter, the title is
            // passed as is, so a null title stays null.
            mainLoggerableView.element.updateParams(
                ElementType.PRODUCT,
                item?.alias,
                bindingAdapterPosition,
                item?.title
            )
            mainLoggerableView.element.setContent(
                item?.uid,
                item?.product_type?.toCls(),
                item?.uid
            )

            this.itemView.contentDescription = item?.alias
            // Reads the position when clicked and ignores clicks while the holder has no adapter
            // position.
            mainLoggerableView.setOnClickListener {
                if (bindingAdapterPosition != NO_POSITION)
                    listener?.onShowcaseItemClick(getItem(bindingAdapterPosition))
            }

            val badges = item?.underPosterBadges
            // Shows badges only for a non-empty list, and the first badge's type becomes the
            // accessibility text. A null item or an empty list hides the view.
            if (!badges.isNullOrEmpty()) {
                badgesView.visibility = View.VISIBLE
                badgesView.setBadges(UIHelper.getBadgesData(badges))
                badgesView.contentDescription = badges.first().type
            } else
                badgesView.visibility = View.GONE

            // The rating shows only when is_preview is exactly false. A null item or a null flag
            // hides it, as does true.
            if (item?.is_preview == false) {
                ratingStart.visibility = View.VISIBLE
                RatingStartHelper.displayRatingStartByContent(ratingStart, item.rating_start)
            } else {
                ratingStart.visibility = View.GONE
            }
        }


    }

    /**
     * The comparator that the paging base uses for diffing.
     */
    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ShowcaseItem>() {
            override fun areItemsTheSame(
                oldItem: ShowcaseItem,
                newItem: ShowcaseItem
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: ShowcaseItem,
                newItem: ShowcaseItem
            ): Boolean =
                oldItem.uid == newItem.uid
        }
    }
}
