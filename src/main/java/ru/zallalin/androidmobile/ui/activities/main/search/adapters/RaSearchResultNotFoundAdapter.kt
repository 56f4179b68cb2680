/*
 * Shows a list of showcase items as poster cards. Each card loads a vertical poster, shows or
 * hides a badge strip, tags itself with analytics parameters and passes taps to an optional
 * listener. onCreateViewHolder inflates the card binding, onBindViewHolder hands the item at that
 * position to ViewHolder.bind, and a tap looks the item up again in itemsList using the holder's
 * current position.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.ItemSearchEmptyViewBinding
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class RaSearchResultNotFoundAdapter(
    private var itemsList: List<ShowcaseItem>,
    private val listener: IShowcaseEmptyViewClickListener?
) : RecyclerView.Adapter<RaSearchResultNotFoundAdapter.ViewHolder>() {

    inner class ViewHolder(
        private val itemBinding: ItemSearchEmptyViewBinding,
        private val listener: IShowcaseEmptyViewClickListener?
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: ShowcaseItem) {
            // The Glide load runs only when this helper returns a context; when it returns null,
            // the poster load is skipped for this bind.
            val context = UtilWithoutContext.isValidContextForGlide(itemView.context)
            context?.let {
                Glide.with(context)
                    .load(item.image_vertical)
                    .placeholder(R.drawable.placeholder_vertical_poster)
                    .error(R.drawable.placeholder_vertical_poster)
                    .into(itemBinding.imageView)
            }

            val badges = item.underPosterBadges
            // Visibility is set in both branches because holders are recycled; otherwise a card
            // reused for an item without badges would keep showing the previous item's badges.
            if (badges.isNotEmpty()) {
                itemBinding.itemSearchCardBadge.visibility = View.VISIBLE
                itemBinding.itemSearchCardBadge.setBadges(
                    UIHelper.getBadgesData(badges)
                )
            } else {
                itemBinding.itemSearchCardBadge.visibility = View.GONE
            }

            // Passes the bindingAdapterPosition as it is at bind time, so the analytics parameters
            // record the card's position when it was bound.
            itemBinding.itemSearchEmptyView.element.updateParams(
                ElementType.PRODUCT,
                item.alias,
                bindingAdapterPosition,
                item.title
            )
            itemView.contentDescription = item.alias
            itemBinding.itemSearchEmptyView.element.setContent(
                item.uid,
                item.product_type?.toCls()
            )
            itemBinding.itemSearchEmptyView.element.custom_field_str1 = itemBinding.itemSearchEmptyView.context.getString(R.string.custom_block_attribute_trending_line)
            // The click reads itemsList at the holder's position when the tap happens, instead of
            // keeping the bound item. The NO_POSITION check skips taps on a card that is being
            // removed or has not been laid out yet.
            itemBinding.itemSearchEmptyView.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onShowcaseItemClick(itemsList[bindingAdapterPosition])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSearchEmptyViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemsList[position])
    }

    override fun getItemCount(): Int = itemsList.size
}
