/*
 * Shows the channel category menu and highlights one entry as selected. bind marks a row selected
 * by comparing its position with selectedIndex, and changeSelected moves that index to the item
 * with a given id. It then rebinds the old and new rows. A tap does not move the selection itself.
 * It only reports the tapped item's id and position to the listener, so the highlight moves only
 * when changeSelected is called.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.ui.activities.main.channels.model.MenuItem

class ChannelPlayerCategoryPagingAdapter(
    private val items: List<MenuItem>,
    private val listener: IPlayerCategoryClickListener?
) : RecyclerView.Adapter<ChannelPlayerCategoryPagingAdapter.ViewHolder>()  {

    /**
     * Starts at 1, so the second item is highlighted first. selectedItem needs at least two items
     * until changeSelected runs.
     */
    var selectedIndex = 1
        private set

    val selectedItem get() = items[selectedIndex]

    /**
     * The id must match one of the items, because the index found here is used directly to read
     * the list and to return the newly selected item.
     */
    fun changeSelected(id: String): MenuItem {
        val oldIndex = selectedIndex
        selectedIndex = items.indexOfFirst { it.id == id }

        // Both rows are rebound so the old one loses its highlight and the new one gains it. For
        // example, moving from 1 to 3 rebinds rows 1 and 3 only.
        notifyItemChanged(oldIndex)
        notifyItemChanged(selectedIndex)

        return items[selectedIndex]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.rv_item_channel_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val query = items[position]
        holder.bind(query, position)
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var llCategoryText: LinearLayoutLoggerable = itemView.findViewById(R.id.ll_category_channel_text)
        private var txtCategory: TextViewCustomLocalized = itemView.findViewById(R.id.txt_category)
        private val categoryIcon = itemView.findViewById<AppCompatImageView>(R.id.category_icon)

        fun bind(query: MenuItem?, position: Int) = with(itemView) {
            txtCategory.text = query?.title
            llCategoryText.element.updateParams(ElementType.BUTTON, query?.alias, bindingAdapterPosition, query?.title)
            // The icon is shown only when the item has an iconId. Otherwise it is hidden, so a
            // recycled row does not keep a previous category's icon.
            query?.iconId?.also { iconResId ->
                categoryIcon.setImageResource(iconResId)
                categoryIcon.visibility = View.VISIBLE
            } ?: kotlin.run { categoryIcon.visibility = View.GONE }

            llCategoryText.setOnClickListener {
                // Reads the item again by bindingAdapterPosition at click time instead of using
                // the bound query, so the reported id matches the row's current position.
                listener?.onCategoryItemSelected(
                    items[bindingAdapterPosition].id, bindingAdapterPosition
                )
            }

            // Uses the position passed to bind, which is the same value selectedIndex is compared
            // against in changeSelected.
            llCategoryText.isSelected = position == selectedIndex
        }
    }

    interface IPlayerCategoryClickListener {
        fun onCategoryItemSelected(categoryId: String?, index: Int?)
    }
}
