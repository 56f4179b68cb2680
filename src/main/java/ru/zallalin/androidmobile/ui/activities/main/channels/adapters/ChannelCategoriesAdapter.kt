/*
 * Shows menu categories as tappable labels, each with an optional icon, and highlights the row at
 * selectedIndex. submitList swaps in a whole new list, and changeSelected moves the highlight by
 * rebinding the old and the new rows. A tap only reports the MenuItem to the listener. The
 * highlight changes only when the caller then calls changeSelected.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.ui.activities.main.channels.model.MenuItem

/**
 * The listener may be null, in which case taps are ignored.
 */
class ChannelCategoriesAdapter(private val listener: Listener?) :
    RecyclerView.Adapter<ChannelCategoriesAdapter.ViewHolder>() {

    companion object {
        private val ITEM_COMPARATOR =
            object : DiffUtil.ItemCallback<MenuItem>() {
                override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean =
                    oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: MenuItem,
                    newItem: MenuItem
                ): Boolean = oldItem.id == newItem.id
            }
    }

    private var items: List<MenuItem> = emptyList()
    /**
     * Starts at 0, so the first row is highlighted until changeSelected is called. submitList does
     * not reset it.
     */
    private var selectedIndex: Int = 0

    override fun getItemCount(): Int = items.size

    /**
     * There is no diff: every row is rebound after the list is replaced.
     */
    fun submitList(newItems: List<MenuItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_filter_search, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    private fun getItem(position: Int): MenuItem = items[position]

    /**
     * -1 is ignored while the current selection lies inside the list. Otherwise both rows are
     * rebound: with 2 selected, changeSelected(5) rebinds row 2 (unhighlighted) and row 5
     * (highlighted).
     */
    fun changeSelected(newIndex: Int) {
        if (newIndex == -1 && selectedIndex < itemCount) {
            return
        }

        val tempid = selectedIndex //сохраняем
        selectedIndex = newIndex
        notifyItemChanged(tempid)
        notifyItemChanged(newIndex)

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val llCategoryText: LinearLayoutLoggerable =
            itemView.findViewById(R.id.ll_category_channel_text)
        private val txtCategory: TextViewCustomLocalized = itemView.findViewById(R.id.txt_category)
        private val categoryIcon: AppCompatImageView = itemView.findViewById(R.id.category_icon)

        fun bind(query: MenuItem?, position: Int) {
            txtCategory.setText(query?.title)
            llCategoryText.element.updateParams(
                type = ElementType.BUTTON,
                attribute = query?.alias,
                index = bindingAdapterPosition,
                text = query?.title
            )
            // The icon is shown only when iconId is non-null. It is hidden otherwise, because a
            // recycled view may still show the previous row's icon.
            query?.iconId?.let {
                categoryIcon.setImageResource(it)
                categoryIcon.visibility = View.VISIBLE
            } ?: run {
                categoryIcon.visibility = View.GONE
            }
            // The position is read when the tap happens, not at bind time. NO_POSITION during a
            // pending layout is skipped, and the item comes from the current list.
            llCategoryText.setOnClickListener {
                val clickedPosition = bindingAdapterPosition
                if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onCategoryItemSelected(getItem(clickedPosition))
            }
            // Compares the position passed at bind time, which changeSelected refreshes through
            // notifyItemChanged.
            llCategoryText.isSelected = position == selectedIndex
            itemView.contentDescription = query?.alias
        }
    }

    interface Listener {
        fun onCategoryItemSelected(item: MenuItem)
    }
}
