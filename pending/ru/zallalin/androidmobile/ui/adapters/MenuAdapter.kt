/*
 * Binds a list of MenuItem rows into a RecyclerView driven by a directional pad, and passes
 * clicks, focus gains and left/right exits to an optional OnMenuListener. The adapter keeps one
 * selected position in selectedIndex and mirrors it in each item's isSelected flag. Up and down
 * key presses move that position through changeSelectedIndex, which updates both and rebinds the
 * two affected rows so onBindViewHolder copies the flag onto the row's view.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.R

/**
 * Every listener looks up its row in items by adapter position, so items must not change size
 * without the adapter being notified.
 */
class MenuAdapter(
    private val items: ArrayList<MenuItem>,
    private val listener: OnMenuListener?
) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    /**
     * Starts at 0 without marking items[0] as selected; the first up or down press clears item 0's
     * flag and marks the new row.
     */
    private var selectedIndex = 0

    /**
     * Clamps the request into the list, e.g. with 5 items a request of 5 becomes 4 and -1 becomes
     * 0, so pressing down on the last row keeps it selected.
     */
    private fun changeSelectedIndex(_newIndex: Int) {
        var newIndex = _newIndex
        if (newIndex < 0) newIndex = 0
        else if (newIndex >= itemCount) newIndex = itemCount - 1
        val oldIndex = selectedIndex
        // The old flag is cleared before the new one is set, so when clamping makes both indexes
        // equal the row still ends up selected.
        items[oldIndex].isSelected = false
        this.items[newIndex].isSelected = true
        this.selectedIndex = newIndex
        // Both rows are rebound so onBindViewHolder copies their new isSelected onto mainView.
        notifyItemChanged(oldIndex)
        notifyItemChanged(newIndex)
    }

    interface OnMenuListener {
        fun onMenuItemClicked(id: Int)
        fun onMenuItemFocused(id: Int)
        fun onMenuLoseFocusForward(id: Int)
        fun onMenuLoseFocusBack(id: Int)
    }

    /**
     * Holds the four child views of one inflated row so each rebind reuses them instead of
     * searching the layout again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val mainView: ConstraintLayoutLoggerable = itemView.findViewById(R.id.main_view)
        internal val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
        internal val title: AppCompatTextView = itemView.findViewById(R.id.title)
        internal val subtitle: AppCompatTextView = itemView.findViewById(R.id.subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_menu, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // A null iconId hides the icon with GONE so its space collapses; a recycled row that gets
        // an icon is made VISIBLE again.
        if (item.iconId == null) {
            holder.icon.visibility = View.GONE
        } else {
            holder.icon.visibility = View.VISIBLE
            holder.icon.setImageResource(item.iconId)
        }
        holder.subtitle.text = item.subtext
        holder.title.text = item.text
        // Analytics attributes are set only when the row's element is non-null, and the element
        // number is the holder's current position.
        holder.mainView.element?.setAttributes(
            screenName = "menu_item",
            element = item.attribute,
            elementNumber = holder.adapterPosition,
            elementName = item.text
        )
        // The listeners read holder.adapterPosition when they fire, not the position passed here,
        // so they follow the row if it moves.
        holder.itemView.setOnClickListener { listener?.onMenuItemClicked(items[holder.adapterPosition].id) }
        holder.mainView.isSelected = items[holder.adapterPosition].isSelected
        // Only focus gains are reported; losing focus does nothing.
        holder.itemView.setOnFocusChangeListener { _, b ->
            if (b) listener?.onMenuItemFocused(items[holder.adapterPosition].id)
        }
        // Key-up events and other key codes return false so the system goes on with its default
        // handling.
        holder.itemView.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (keyEvent.keyCode) {
                    // Up and down change the selection and then fall through to false, so the
                    // normal focus move to the neighbouring row also happens.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        changeSelectedIndex(selectedIndex + 1)
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        changeSelectedIndex(selectedIndex - 1)
                    }
                    // Left and right notify the listener and return true, which consumes the event
                    // so the list does not move focus by itself.
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        listener?.onMenuLoseFocusBack(items[holder.adapterPosition].id)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        listener?.onMenuLoseFocusForward(items[holder.adapterPosition].id)
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
    }

    fun setItemSelected(id: Int) = Unit
}
