/*
 * Shows search category tabs whose labels and selected state come from a list that setData
 * replaces as a whole, and reports taps to an optional listener. The selection is stored in each
 * SearchTabItem, and a tap only notifies the listener. The highlighted tab therefore changes only
 * when the caller passes an updated list to setData.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.databinding.RvItemSearchTabCategoryBinding
import ru.zallalin.androidmobile.ui.activities.main.search.models.SearchTabItem

class SearchTabsAdapter(
    private val listener: Listener?
) : RecyclerView.Adapter<SearchTabsAdapter.ViewHolder>() {

    interface Listener {
        fun onTabSelected(tab: SearchTabItem)
    }

    private var items = listOf<SearchTabItem>()

    inner class ViewHolder(private val binding: RvItemSearchTabCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

        // The click handler is installed once per holder and finds the tab from the current
        // position at tap time. It stays correct after rebinding and ignores taps while the
        // position is NO_POSITION.
        init {
            binding.mainLayout.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onTabSelected(items[bindingAdapterPosition])
                }
            }
        }

        fun bind(tab: SearchTabItem) {
            binding.labelTextView.setTextLocalized(tab.type.titleResId)
            binding.mainLayout.isSelected = tab.selected
        }
    }

    fun setData(newItems: List<SearchTabItem>) {
        items = newItems
        // Every row is rebound because no difference is computed between the old and new lists.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RvItemSearchTabCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
