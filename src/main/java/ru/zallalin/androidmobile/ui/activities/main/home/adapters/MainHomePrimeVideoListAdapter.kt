/*
 * Shows a paged row of showcase items as vertical posters with an optional title and description.
 * The paging base class supplies items, and each holder binds one item into its view binding.
 * Binding also tags the root view with analytics parameters and sets a click handler that reports
 * the item to the shared listener. The caller's callback runs once for every holder the adapter
 * creates. The caller can also read the total item count that the first loaded page carries.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.samples.PagedShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.RvItemHomeRowPrimeVideoListItemBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

class MainHomePrimeVideoListAdapter(
    private val onItemCreated: () -> Unit,
) :
    PagingDataAdapter<ShowcaseItem, MainHomePrimeVideoListAdapter.ViewHolder>(ITEM_COMPARATOR) {
    /**
     * Assigned from outside after construction; while it is null, clicks are ignored.
     */
    var listener: IShowcaseMainClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Runs before inflation, once per new holder and not per bind, so it counts created views,
        // not displayed items.
        onItemCreated()
        val binding = RvItemHomeRowPrimeVideoListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // May be null while the paging placeholder for this position is not loaded yet, so every
        // bind step accepts a null item.
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Returns 0 for an empty list and null when the first item is not a PagedShowcaseItem or has
     * no total. peek reads the item without asking paging to load anything, so the call has no
     * side effects.
     */
    fun getItemsTotal(): Int? {
        return if (itemCount > 0) {
            (peek(0) as? PagedShowcaseItem)?.itemsTotal
        } else {
            0
        }
    }

    inner class ViewHolder(private val binding: RvItemHomeRowPrimeVideoListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Every view field is set on every bind, so a recycled holder never keeps values from the
         * previous item.
         */
        fun bind(item: ShowcaseItem?) {
            initTitle(item)
            initDescription(item)
            setAnalyticsEvent(item)

            // The image load is skipped when the helper returns no usable context for Glide.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item?.image_vertical)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.main_home_product_placeholder)
                    .error(R.drawable.placeholder_default_item)
                    .centerCrop()
                    .into(binding.thumbnailImageview)
            }

            // The position is read when the click happens, not when the item is bound, so the
            // click reports the item that is at that position now.
            binding.mainView.setOnClickListener {
                // NO_POSITION means the holder is detached or its position is being recalculated,
                // so the click is dropped.
                if (bindingAdapterPosition != NO_POSITION)
                    listener?.onShowcaseItemClick(getItem(bindingAdapterPosition))
            }
        }

        /**
         * The position is the one at bind time, and setAction turns it into 1-based text, so index
         * 0 is sent as "1". A null title is sent as the text "null".
         */
        private fun setAnalyticsEvent(item: ShowcaseItem?) {
            binding.mainView.element.updateParams(
                ElementType.PRODUCT,
                item?.alias,
                bindingAdapterPosition,
                item?.title.toString()
            )
            binding.mainView.element.setContent(item?.uid, item?.product_type?.toCls())
            binding.mainView.element.setAction(
                (bindingAdapterPosition + 1).toString(),
                attributeStr = item?.id
            )
        }

        /**
         * The title shows only when it is non-null and non-empty. Otherwise the view is set to
         * GONE so that a recycled row does not show stale text.
         */
        private fun initTitle(item: ShowcaseItem?) {
            item?.title?.let {
                if (it.isNotEmpty()) {
                    binding.titleTextview.visibility = View.VISIBLE
                    binding.titleTextview.text = item.title
                    return
                }
            }
            binding.titleTextview.visibility = View.GONE
        }

        /**
         * Follows the same rule as the title. The early return keeps a visible description from
         * being hidden again by the line that follows.
         */
        private fun initDescription(item: ShowcaseItem?) {
            item?.description?.let {
                if (it.isNotEmpty()) {
                    binding.descriptionTextview.visibility = View.VISIBLE
                    binding.descriptionTextview.text = item.description
                    return
                }
            }
            binding.descriptionTextview.visibility = View.GONE
        }
    }

    /**
     * The single comparator that the paging base uses to diff old and new pages.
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
