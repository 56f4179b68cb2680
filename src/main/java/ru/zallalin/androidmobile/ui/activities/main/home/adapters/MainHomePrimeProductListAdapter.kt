/*
 * Shows paged product posters from PagingDataAdapter. Each bind sets analytics, badges, the rating
 * and the image, then a click handler. onItemCreated runs once for every new holder. The listener
 * is read only when a click happens, so setListener may be called after holders exist.
 * getItemsTotal reads a total from the first loaded item when that item is a PagedShowcaseItem.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.samples.PagedShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.RvItemHomeRowProductsListItemBinding
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

class MainHomePrimeProductListAdapter(private val onItemCreated: () -> Unit) :
    PagingDataAdapter<ShowcaseItem, MainHomePrimeProductListAdapter.ViewHolder>(
        ITEM_COMPARATOR
    ) {

    private var listener: IShowcaseMainClickListener? = null

    inner class ViewHolder(private val binding: RvItemHomeRowProductsListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The rating view is found through findViewById on the root, not through the binding.
         */
        private val ratingStart: GradientableTextView = itemView.findViewById(R.id.rating_start_text)

        fun bind(item: ShowcaseItem?) {
            setAnalyticsEvent(item)
            initBadges(item)
            initRatingStart(item)

            // DiskCacheStrategy.DATA keeps only the original downloaded bytes on disk. A null item
            // gives a null model, so Glide loads no image.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { validContext ->
                Glide.with(validContext)
                    .load(item?.image_vertical)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.main_home_product_placeholder)
                    .error(R.drawable.placeholder_vertical_poster)
                    .centerCrop()
                    .into(binding.thumbnailImageview)
            }

            binding.mainView.setOnClickListener {
                // NO_POSITION occurs while a holder is being removed or awaiting layout. getItem
                // can still return null for a placeholder, and that null goes to the listener.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onShowcaseItemClick(getItem(bindingAdapterPosition))
                }
            }
        }

        private fun initRatingStart(item: ShowcaseItem?) {
            // The rating shows only when is_preview is exactly false. A null item, a preview item,
            // or a null is_preview hides it.
            if (item != null && item.is_preview == false) {
                ratingStart.visibility = View.VISIBLE
                RatingStartHelper.displayRatingStartByContent(ratingStart, item.rating_start)
            } else {
                ratingStart.visibility = View.GONE
            }
        }

        private fun initBadges(item: ShowcaseItem?) {
            // Badges show only for a non-null, non-empty list; otherwise the badge view is GONE.
            if (item?.underPosterBadges != null && item.underPosterBadges.isNotEmpty()) {
                binding.cardBadge.visibility = View.VISIBLE
                binding.cardBadge.setBadges(UIHelper.getBadgesData(item.underPosterBadges))
            } else {
                binding.cardBadge.visibility = View.GONE
            }
        }

        private fun setAnalyticsEvent(item: ShowcaseItem?) {
            // The index is the position at bind time, zero-based.
            binding.mainView.element.updateParams(
                type = ElementType.PRODUCT,
                attribute = item?.alias,
                index = bindingAdapterPosition
            )
            binding.mainView.element.setContent(
                productId = item?.uid,
                contentType = item?.product_type?.toCls()
            )
            // The action label is one-based, so position 0 is sent as "1", with the item id as
            // attribute.
            binding.mainView.element.setAction((bindingAdapterPosition + 1).toString(), attributeStr = item?.id)
        }
    }

    fun setListener(listener: IShowcaseMainClickListener?) {
        this.listener = listener
    }

    companion object {
        /**
         * Items count as the same only when fully equal. Once they match, their contents are
         * compared by uid alone.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ShowcaseItem>() {
            override fun areItemsTheSame(
                oldItem: ShowcaseItem,
                newItem: ShowcaseItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ShowcaseItem,
                newItem: ShowcaseItem
            ): Boolean =
                oldItem.uid == newItem.uid
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // This callback runs before inflation, once per created holder and not once per bind.
        onItemCreated()
        return ViewHolder(
            RvItemHomeRowProductsListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun getItemsTotal(): Int? {
        if (itemCount > 0) {
            // peek reads the loaded item without triggering a load. The result is null if position
            // 0 is an unloaded placeholder or is not a PagedShowcaseItem. An empty adapter returns
            // 0 instead.
            return peek(0).let { (it as? PagedShowcaseItem)?.itemsTotal }
        }
        else return 0
    }
}
