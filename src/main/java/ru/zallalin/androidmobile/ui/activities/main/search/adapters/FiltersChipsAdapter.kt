/*
 * Displays filter, sort and clear chips from a list of MenuItemCategoryButton, picking one of
 * three layouts per item from its type. getItemViewType maps the item's type to a view-type
 * constant, onCreateViewHolder inflates the matching binding, and each holder's bind sets the
 * analytics parameters, accessibility descriptions and a debounced click. Filter chips show how
 * many options are selected, and sort chips show the title of the selected option. Every chip kind
 * reports its click through the same Listener method, with the whole item. The list is replaced
 * only through submitList, which redraws every row.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.databinding.RvItemFilterSearchWithCornerBinding
import ru.zallalin.androidmobile.databinding.RvItemFilterSearchWithCornerClearBinding
import ru.zallalin.androidmobile.databinding.RvItemFilterSearchWithCornerSortBinding
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemCategoryButton
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemFiltersItem
import ru.zallalin.androidmobile.ui.views.clickWithDebounce

class FiltersChipsAdapter(private val listener: Listener?) :
    RecyclerView.Adapter<FiltersChipsAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until submitList is first called.
     */
    private var items = listOf<MenuItemCategoryButton>();

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps the given list reference and redraws all rows. Without notifyDataSetChanged,
     * RecyclerView would keep showing the previous rows and counts.
     */
    fun submitList(list: List<MenuItemCategoryButton>) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Counts options whose selected flag is true. For example, 2 selected out of 5 gives 2, which
     * MultiViewHolder shows as the badge text.
     */
    private fun countSelectedElements(item: MenuItemCategoryButton): Int {
        return item.items.count {
            it.selected
        }
    }

    /**
     * Returns the first selected option, or null when none is selected. The sort chip shows this
     * option's title.
     */
    private fun findSelected(item: MenuItemCategoryButton): MenuItemFiltersItem? {
        return item.items.firstOrNull {
            it.selected
        }
    }

    /**
     * The when covers all three enum types, so every item maps to one of the constants that
     * onCreateViewHolder handles.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            MenuItemCategoryButton.Type.FILTER -> TYPE_FILTER
            MenuItemCategoryButton.Type.SORT -> TYPE_SORT
            MenuItemCategoryButton.Type.CLEAR -> TYPE_CLEAR
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_SORT -> {
                val binding = RvItemFilterSearchWithCornerSortBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                );
                SortViewHolder(binding);
            }
            TYPE_FILTER -> {
                val binding = RvItemFilterSearchWithCornerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                );
                MultiViewHolder(binding);
            }
            TYPE_CLEAR -> {
                val binding = RvItemFilterSearchWithCornerClearBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                );
                ClearViewHolder(binding);
            }
            else -> {
                // This is reached only for a view type other than the three constants, which
                // getItemViewType never returns.
                throw Exception("Unknown view type");
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position));

    /**
     * A position outside the list makes List.get throw IndexOutOfBoundsException.
     */
    private fun getItem(position: Int): MenuItemCategoryButton {
        return items[position];
    }

    /**
     * Filter chip: shows the title and a badge with the number of selected options.
     */
    inner class MultiViewHolder(private val binding: RvItemFilterSearchWithCornerBinding) :
        ViewHolder(binding.root) {
        override fun bind(filter: MenuItemCategoryButton?) {
            filter ?: return
            // Analytics parameters use the alias, the adapter position at bind time and the title.
            binding.mainLayout.element.updateParams(
                ElementType.BUTTON,
                filter.alias,
                bindingAdapterPosition,
                filter.title
            )
            // The listener is nullable, so clicks do nothing when no listener was passed to the
            // adapter.
            binding.mainLayout.clickWithDebounce(debounceTime = 1000) {
                listener?.onFilterItemClick(filter)
            }
            val selected = countSelectedElements(filter);
            // Both branches set visibility, so a recycled holder never keeps a stale badge. For
            // example, 3 selected shows "3", and 0 hides the badge with GONE so it takes no space.
            if (selected > 0) {
                binding.filterCountView.visibility = View.VISIBLE;
                binding.filterCountView.text = selected.toString();
            } else {
                binding.filterCountView.visibility = View.GONE;
            }
            binding.titleView.text = filter.title;
            // The string resources are formatted with the alias, separately for the whole chip and
            // for its title.
            binding.mainLayout.contentDescription = itemView.context.getString(R.string.locator_search_line_filter, filter.alias);
            binding.titleView.contentDescription = itemView.context.getString(R.string.locator_search_line_filter_text, filter.alias);
        }
    }

    /**
     * Sort chip: its text is the selected option's title rather than the item's own title.
     */
    inner class SortViewHolder(private val binding: RvItemFilterSearchWithCornerSortBinding) :
        ViewHolder(binding.root) {
        override fun bind(filter: MenuItemCategoryButton?) {
            filter ?: return
            binding.mainLayout.element.updateParams(
                ElementType.BUTTON,
                filter.alias,
                bindingAdapterPosition,
                filter.title
            )
            binding.mainLayout.clickWithDebounce(debounceTime = 1000) {
                listener?.onFilterItemClick(filter)
            }
            val selected = findSelected(filter);
            // With no selected option the text is set to null, which clears any title left from a
            // recycled view.
            binding.titleView.text = selected?.title;
            binding.mainLayout.contentDescription = itemView.context.getString(R.string.locator_search_line_filter, filter.alias);
            binding.titleView.contentDescription = itemView.context.getString(R.string.locator_search_line_filter_text, filter.alias);
        }
    }

    /**
     * Clear chip: binds only analytics, the click and content descriptions, and sets no text from
     * the item.
     */
    inner class ClearViewHolder(private val binding: RvItemFilterSearchWithCornerClearBinding) :
        ViewHolder(binding.root) {
        override fun bind(filter: MenuItemCategoryButton?) {
            filter ?: return
            binding.mainLayout.element.updateParams(
                ElementType.BUTTON,
                filter.alias,
                bindingAdapterPosition,
                filter.title
            )
            binding.mainLayout.clickWithDebounce(debounceTime = 1000) {
                listener?.onFilterItemClick(filter)
            }
            binding.mainLayout.contentDescription = itemView.context.getString(R.string.locator_search_line_filter, filter.alias);
            binding.titleView.contentDescription = itemView.context.getString(R.string.locator_search_line_filter_text, filter.alias);
        }
    }

    /**
     * A common base lets onCreateViewHolder return any of the three holders and onBindViewHolder
     * call bind without knowing which one.
     */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(filter: MenuItemCategoryButton?)
    }

    /**
     * A single callback serves filter, sort and clear chips, so a receiver tells them apart by the
     * item's type.
     */
    interface Listener {
        fun onFilterItemClick(item: MenuItemCategoryButton?);
    }

    companion object {
        /**
         * The values only need to be distinct from each other.
         */
        private const val TYPE_SORT = 1;
        private const val TYPE_CLEAR = 2;
        private const val TYPE_FILTER = 3;
    }

}
