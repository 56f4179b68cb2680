package com.vk.lists

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over items of type [T], in the order they were appended.
 */
abstract class SimpleAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val items = ArrayList<T>()

    override fun getItemCount(): Int = items.size

    fun getItemAt(position: Int): T = items[position]

    fun appendItems(newItems: List<T>) {
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
