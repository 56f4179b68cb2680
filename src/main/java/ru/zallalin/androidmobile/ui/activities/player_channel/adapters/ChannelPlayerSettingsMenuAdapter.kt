/*
 * Shows a list of settings menu entries, each with an icon and a label, and reports a click on an
 * entry to an optional listener. setData replaces the whole list and chooses how to notify based
 * on its size. onBindViewHolder attaches click and D-pad key handling to each row, using the bound
 * position to decide whether up or down is consumed at the ends of the list.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.databinding.ChannelPlayerSettingsItemBinding
import ru.zallalin.androidmobile.ui.activities.player_channel.models.ChannelPlayerSettingsMenuItem

class ChannelPlayerSettingsMenuAdapter(private val listener: Listener?) : RecyclerView.Adapter<ChannelPlayerSettingsMenuAdapter.ItemViewHolder>() {
    private var items: List<ChannelPlayerSettingsMenuItem> = emptyList()

    /**
     * No per-item diff is done: a list of the same size is redrawn in place with
     * notifyItemRangeChanged(0, size), while a size change, such as 3 items becoming 5, falls back
     * to notifyDataSetChanged.
     */
    fun setData(newItems: List<ChannelPlayerSettingsMenuItem>) {
        val oldItems = items
        items = newItems

        if (oldItems.size != newItems.size) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeChanged(0, items.size)
        }
    }

    interface Listener {
        fun onItemSelected(item: ChannelPlayerSettingsMenuItem)
    }

    inner class ItemViewHolder(val binding: ChannelPlayerSettingsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ChannelPlayerSettingsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        val contentItem = items[position]
        val binding = viewHolder.binding

        binding.iconView.visibility = View.VISIBLE
        binding.iconView.setImageResource(contentItem.iconResId)
        binding.titleTextview.text = contentItem.label

        binding.mainLayout.setOnClickListener {
            // With a null listener, clicks are silently ignored.
            listener?.onItemSelected(contentItem)
        }
        // Keep focus inside the menu: swallow horizontal keys and vertical keys at the list edges
        binding.mainLayout.setOnKeyListener { _, _, event ->
            when (event?.keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_LEFT -> true
                // With 4 items, DOWN is consumed only on position 3. On the other rows, returning
                // false lets the default focus search move down.
                KeyEvent.KEYCODE_DPAD_DOWN -> position == items.lastIndex
                KeyEvent.KEYCODE_DPAD_UP -> position == 0
                else -> false
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
