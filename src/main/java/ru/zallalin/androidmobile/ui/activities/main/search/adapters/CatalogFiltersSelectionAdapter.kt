/*
 * Lists catalog categories as radio buttons for filtering search results. setData swaps in a whole
 * new list of MenuItemCategoryItem and redraws every row, and each bind copies the title, the
 * selected flag and the item count into the button. A tap is only forwarded to Listener with the
 * tapped item, so the check mark changes only when the caller passes an updated list to setData.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.RadioButtonLoggerable
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemCategoryItem

class CatalogFiltersSelectionAdapter(private val listener: Listener) :
    RecyclerView.Adapter<CatalogFiltersSelectionAdapter.ViewHolder>() {

    /**
     * Starts empty, so no rows are shown before the first setData call.
     */
    private var items: List<MenuItemCategoryItem> = listOf()

    fun setData(newItems: List<MenuItemCategoryItem>) {
        this.items = newItems
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val item: RadioButtonLoggerable = itemView.findViewById(R.id.radio_button)
    }

    interface Listener {
        fun onFilterItemClick(item: MenuItemCategoryItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_main_filter_selection, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.item.apply {
            text = item.title
            isChecked = item.selected
            // categories without content stay visible but cannot be picked
            isEnabled = item.total > 0
            setOnClickListener {
                listener.onFilterItemClick(item)
            }
            // element is nullable here; when present it receives the row's current adapter
            // position and title for analytics, otherwise the call is skipped.
            element?.updateParams(index = holder.bindingAdapterPosition, text = item.title)
            contentDescription =
                context.getString(R.string.locator_search_filter_by_category_text, item.alias)
        }
    }
}
