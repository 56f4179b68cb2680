/*
 * Lists unsubscribe recommendations under a single header row. Adapter position 0 is always the
 * header, and every later position maps to the item one index earlier, so the count is the list
 * size plus one. Each item row loads its image with Glide when the context allows it. It also
 * records the item id on the scrollable analytics element and sends the item's alias to the
 * listener when tapped.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.unsubscribe_recommendation.UnsubscribeRecommendationsItem
import ru.zallalin.androidmobile.ui.views.clickWithDebounce

class SettingUnsubscribeRecommendationsAdapter(
    private val items: List<UnsubscribeRecommendationsItem>,
    val listener: IClickItemListener
) : RecyclerView.Adapter<SettingUnsubscribeRecommendationsAdapter.ViewHolderUnsubscribeRecommendationsBase>() {

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM = 2
    }

    fun isHeader(position: Int): Boolean {
        return position == 0
    }

    // Position 0 is the header, so item positions are shifted by one
    private fun getItemAtPosition(position: Int): UnsubscribeRecommendationsItem? {
        // Example: position 3 reads items[2]. Only item holders call this, because position 0
        // would give index -1.
        return items[position - 1]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderUnsubscribeRecommendationsBase {
        // Any view type other than TYPE_HEADER builds an item holder.
        return when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_header_unsubscribe_recommendation, parent, false)
                ViewHolderHeader(
                    view
                )
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_unsubscribe_recommendation, parent, false)
                ViewHolderItem(
                    view
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: SettingUnsubscribeRecommendationsAdapter.ViewHolderUnsubscribeRecommendationsBase,
        position: Int
    ) {
        // Holders receive the adapter position, not an item, and each holder type decides what to
        // read from it.
        holder.bind(position)
    }

    override fun getItemViewType(position: Int): Int {
        if (isHeader(position)) return TYPE_HEADER
        return TYPE_ITEM
    }


    override fun getItemCount(): Int {
        // Example: three recommendations give four rows, with the header at 0 and items at 1 to 3.
        // An empty list still shows the header alone.
        return items.size + 1
    }

    open class ViewHolderUnsubscribeRecommendationsBase(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(item: Int) {}
    }

    inner class ViewHolderHeader(itemView: View) : ViewHolderUnsubscribeRecommendationsBase(itemView) {
        /**
         * The header layout carries no data, so binding it does nothing.
         */
        override fun bind(item: Int) {}
    }

    inner class ViewHolderItem(itemView: View) : ViewHolderUnsubscribeRecommendationsBase(itemView) {
        val itemImage: ImageView = itemView.findViewById(R.id.itemImage)
        val layout: ConstraintLayoutScrollable = itemView.findViewById(R.id.cl_main)

        override fun bind(test: Int) {

            val item = getItemAtPosition(test)

            // Glide starts only when the helper returns a context. Otherwise the image view is
            // left as it was.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item?.vertical?.image)
                    .into(itemImage)
            }

            layout.element.setContent(item?.id, null)

            // The lambda captures the item bound here, so the alias sent is from this holder's
            // most recent bind.
            layout.clickWithDebounce{
                listener.onItemClick(item?.alias)
            }
        }
    }

    interface IClickItemListener {
        fun onItemClick(alias: String?)
    }
}
