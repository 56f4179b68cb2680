/*
 * Shows a list of SimpleItem, choosing a holder class and layout from each item's ItemType. Every
 * holder is bound with the same click callback and unbound when recycled.
 */
package com.vk.core.ui.utils

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.R

class SimpleAdapter(
    private val items: List<SimpleItem>,
    private val onClickListener: ((SimpleItem) -> Unit)? = null,
) : RecyclerView.Adapter<BaseSimpleAdapterViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int) = items[position].itemType.type

    override fun onBindViewHolder(holder: BaseSimpleAdapterViewHolder, position: Int) {
        holder.bind(items[position], onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSimpleAdapterViewHolder {
        return when (viewType) {
            // Only CUSTOM gets its own holder class. Every other view type, including any unknown
            // value, uses SimpleAdapterViewHolder, and DEFAULT and unknown values fall back to
            // actions_simple.
            ItemType.CUSTOM.type -> CustomAdapterViewHolder.create(parent)
            else -> {
                val layout = when (viewType) {
                    ItemType.TITLE.type -> R.layout.actions_simple_title
                    ItemType.DEFAULT_WITH_CHECK.type -> R.layout.actions_simple_with_check
                    else -> R.layout.actions_simple
                }
                SimpleAdapterViewHolder.create(parent, layout)
            }
        }
    }

    override fun onViewRecycled(holder: BaseSimpleAdapterViewHolder) {
        // Clears the stored item and callback, and lets a custom delegate release its views.
        holder.unbind()
    }
}
