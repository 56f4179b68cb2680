/*
 * Feeds a RecyclerView with filter category rows and forwards row clicks to the optional Listener.
 * Each row shows its title and a badge with how many options are selected. setData swaps the whole
 * list and reports the change as position ranges rather than through a diff. Each row's key
 * handler consumes left and right D-pad presses, and a down press on the last row, so focus cannot
 * move out of the list by those keys.
 */
package ru.zallalin.androidmobile.ui.activities.main.fragments.catchups.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min
import ru.zallalin.androidmobile.databinding.NewCatalogueFiltersItemBinding
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemCategoryButton

class CatchupSettingsFilterListAdapter(private val listener: Listener?) :
    RecyclerView.Adapter<CatchupSettingsFilterListAdapter.ItemViewHolder>() {

    private var items: List<MenuItemCategoryButton> = emptyList()

    /**
     * Reports the swap as ranges: the shared prefix is marked changed, then the old list's surplus
     * is removed or the new list's extra is inserted at the end. Example: 5 old and 3 new gives
     * changed 0..2 and 2 removed from position 3. 3 old and 5 new gives changed 0..2 and 2
     * inserted at position 3. At most one of removal or insertion happens.
     */
    fun setData(newItems: List<MenuItemCategoryButton>) {
        val rangeChanged = min(items.size, newItems.size)
        val rangeRemoved = max(0, items.size - newItems.size)
        val rangeInserted = max(0, newItems.size - items.size)
        // Assigned before the notify calls so that getItemCount and later binds already see the
        // new list.
        items = newItems
        notifyItemRangeChanged(0, rangeChanged)
        if (rangeRemoved > 0) {
            notifyItemRangeRemoved(rangeChanged, rangeRemoved)
        }
        if (rangeInserted > 0) {
            notifyItemRangeInserted(rangeChanged, rangeInserted)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = NewCatalogueFiltersItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        val item = items[position]
        viewHolder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(val binding: NewCatalogueFiltersItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds the provided item to the view.
         *
         * @param item The item to bind.
         */
        fun bind(item: MenuItemCategoryButton) {
            binding.titleTextview.text = item.title
            // The analytics attributes are only updated when the layout carries an element. The
            // index is the adapter position at bind time.
            binding.mainLayout.element?.let {
                it.updateAttribute(item.alias)
                it.updateAttributeText(item.title)
                it.updateAttributeIndex(bindingAdapterPosition)
            }

            binding.mainLayout.setOnClickListener { listener?.onItemSelected(item) }

            val selectedCount = item.selectedCount
            binding.filtersCount.text = selectedCount.toString()
            // A zero count hides the badge entirely instead of showing "0".
            binding.filtersCount.visibility =
                if (selectedCount > 0) View.VISIBLE else View.GONE

            // The key code is checked for every action, so both key down and key up are consumed
            // for the matched keys.
            binding.mainLayout.setOnKeyListener { _, _, event ->
                if (event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return@setOnKeyListener true
                } else if (event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // A down press is consumed only on the last row. On other rows it returns
                    // false so the normal focus search moves down.
                    return@setOnKeyListener bindingAdapterPosition == items.lastIndex
                }
                return@setOnKeyListener false
            }
        }
    }

    interface Listener {
        fun onItemSelected(
            item: MenuItemCategoryButton
        )
    }
}
