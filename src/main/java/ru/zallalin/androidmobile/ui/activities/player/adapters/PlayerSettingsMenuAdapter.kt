/*
 * Feeds the player settings menu list through an AsyncListDiffer: setData submits a new list, the
 * diff is computed off the main thread, and the changes are then applied to this adapter. Each row
 * shows its icon and label, updates its analytics element, and reports clicks to the optional
 * Listener. Each row also consumes D-pad keys so focus cannot leave sideways or past either end.
 * ItemComparator treats rows as the same item when their type matches, and as unchanged when their
 * label and icon match.
 */
package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.databinding.PlayerSettingsItemBinding
import ru.zallalin.androidmobile.ui.activities.player.models.PlayerSettingsMenuItem

/** Adapter for menu in player settings panel */
class PlayerSettingsMenuAdapter(private val listener: Listener?)
    : RecyclerView.Adapter<PlayerSettingsMenuAdapter.ItemViewHolder>() {

    private val mDiffer = AsyncListDiffer(this, ItemComparator())

    /**
     * Until the diff finishes, getItemCount and getItem keep reporting the previous list.
     */
    fun setData(newItems: List<PlayerSettingsMenuItem>) {
        mDiffer.submitList(newItems)
    }

    private fun getItem(position: Int): PlayerSettingsMenuItem = mDiffer.currentList[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v: PlayerSettingsItemBinding = PlayerSettingsItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        with (viewHolder.binding) {
            iconView.isVisible = true
            iconView.setImageResource(item.iconResId)
            titleTextview.text = item.label
            // The element's text becomes the row's label; its type, attribute and index stay.
            mainLayout.element?.let { it.setAttributes(it.elementType, it.elementAttribute, it.elementIndex, item.label) }
            // The element's attribute becomes the lowercased name of the item's type.
            mainLayout.element?.updateAttribute(item.type.name.lowercase())
            mainLayout.setOnClickListener {
                // When no listener was given, the click does nothing.
                listener?.onItemSelected(item)
            }
            mainLayout.setOnKeyListener { _, _, event ->
                when {
                    // left/right D-pad keys are always consumed
                    event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> true
                    event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> true
                    // up/down are consumed only on the top and bottom item
                    event?.keyCode == KeyEvent.KEYCODE_DPAD_UP -> position == 0
                    // itemCount is read at key time; with 4 rows, DOWN is consumed only on
                    // position 3.
                    event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> position == itemCount - 1
                    else -> false
                }
            }
        }
    }

    override fun getItemCount(): Int = mDiffer.currentList.size

    inner class ItemViewHolder(val binding: PlayerSettingsItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class ItemComparator : DiffUtil.ItemCallback<PlayerSettingsMenuItem>() {

        /**
         * Identity is the item type alone, so a row whose label changes is updated in place rather
         * than removed and reinserted.
         */
        override fun areItemsTheSame(
            oldItem: PlayerSettingsMenuItem,
            newItem: PlayerSettingsMenuItem
        ): Boolean = oldItem.type == newItem.type

        /**
         * Only label and icon count as content; a change in any other field does not rebind the
         * row.
         */
        override fun areContentsTheSame(
            oldItem: PlayerSettingsMenuItem,
            newItem: PlayerSettingsMenuItem
        ): Boolean = oldItem.label == newItem.label &&
                oldItem.iconResId == newItem.iconResId
    }

    interface Listener {
        fun onItemSelected(item: PlayerSettingsMenuItem)
    }

}
