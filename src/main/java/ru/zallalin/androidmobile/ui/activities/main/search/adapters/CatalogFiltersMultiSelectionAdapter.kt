/*
 * Shows filter options as RecyclerView rows, one per MenuItemFiltersItem, and passes row taps to
 * an optional Listener. setData swaps in a whole new list and redraws every row. Each bind takes
 * the row's selected state from the item, so this adapter shows selection but never changes it;
 * the caller must update the item and call setData again.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemFiltersItem

class CatalogFiltersMultiSelectionAdapter(
    private val listener: Listener?
) : RecyclerView.Adapter<CatalogFiltersMultiSelectionAdapter.ViewHolder>() {

    /**
     * setData replaces this list outright. It starts empty, so getItemCount returns 0 until the
     * first call.
     */
    private var data: List<MenuItemFiltersItem> = emptyList()

    interface Listener {
        fun onFilterItemClick(item: MenuItemFiltersItem)
    }

    fun setData(newItems: List<MenuItemFiltersItem>) {
        data = newItems
        // There is no diffing here, so every visible row is rebound, which is how changed selected
        // flags reach the screen.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_main_filter_multiselection, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.title_view)

        fun bind(item: MenuItemFiltersItem) {
            titleView.text = item.title
            itemView.isSelected = item.selected
            // A row with a total of 0 is disabled. Its click listener is still set, but a disabled
            // view does not perform clicks.
            itemView.isEnabled = item.total > 0
            itemView.setOnClickListener {
                // When the listener is null, taps do nothing.
                listener?.onFilterItemClick(item)
            }
            itemView.contentDescription = itemView.context.getString(R.string.locator_search_filter_by_category_text, item.alias)
        }
    }
}
