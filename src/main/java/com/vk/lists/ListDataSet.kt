package com.vk.lists

/**
 * A data set kept in a plain list, in the order its items were put in.
 */
@Suppress("UNCHECKED_CAST")
class ListDataSet<T : Any> : BaseListDataSet<T>() {

    private val items = ArrayList<T>()

    override fun appendItem(item: Any?) {
        items.add(item as T)
        notifyItemInserted(items.size - 1)
    }

    override fun appendItems(items: List<Any>?) {
        items ?: return
        val start = this.items.size
        this.items.addAll(items as List<T>)
        notifyItemRangeInserted(start, items.size)
    }

    override fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun contains(item: Any?): Boolean = items.contains(item)

    override fun contains(filter: (T) -> Boolean): Boolean = indexOf(filter) >= 0

    override fun findItem(filter: (T) -> Boolean): Any? = items.firstOrNull(filter)

    override fun forEach(action: (T) -> Unit) = items.forEach(action)

    override fun forEachIndexed(action: (Int, T) -> Unit) = items.forEachIndexed(action)

    override fun getItemAt(position: Int): T? = items[position]

    override fun getList(): ArrayList<T> = items

    override fun indexOf(item: Any?): Int = items.indexOf(item)

    override fun indexOf(filter: (T) -> Boolean): Int = items.indexOfFirst(filter)

    override fun insertItemAt(position: Int, item: Any?) {
        items.add(position, item as T)
        notifyItemInserted(position)
    }

    override fun insertRangeAt(position: Int, items: List<Any>?) {
        items ?: return
        this.items.addAll(position, items as List<T>)
        notifyItemRangeInserted(position, items.size)
    }

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        items.add(toPosition, items.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun prependItem(item: Any?) = insertItemAt(0, item)

    override fun prependItems(items: List<Any>?) = insertRangeAt(0, items)

    override fun removeItem(itemToRemove: Any?) = removeItemAt(items.indexOf(itemToRemove))

    override fun removeItem(filter: (T) -> Boolean) = removeItemAt(indexOf(filter))

    override fun removeItemAt(position: Int) {
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun removeRangeAt(position: Int, count: Int) {
        items.subList(position, position + count).clear()
        notifyItemRangeRemoved(position, count)
    }

    override fun setItems(items: List<Any>?) {
        items ?: return
        this.items.clear()
        this.items.addAll(items as List<T>)
        notifyDataSetChanged()
    }

    override fun size(): Int = items.size

    override fun updateItem(itemToUpdate: Any?, newItem: Any?) = updateItemAt(items.indexOf(itemToUpdate), newItem)

    override fun updateItem(filter: (T) -> Boolean, newItem: Any?) = updateItemAt(indexOf(filter), newItem)

    override fun updateItem(itemToUpdate: Any?, itemModification: (T) -> T) =
        updateItem(ListsUtil.createItemFilter(itemToUpdate), itemModification)

    override fun updateItem(filter: (T) -> Boolean, itemModification: (T) -> T) {
        val index = indexOf(filter)
        if (index >= 0) updateItemAt(index, itemModification(items[index]))
    }

    override fun updateItemAt(position: Int, item: Any?) {
        if (position >= 0) {
            items[position] = item as T
            notifyItemChanged(position)
        }
    }

    override fun updateItems(filter: (T) -> Boolean, itemModification: (T) -> T) {
        items.forEachIndexed { index, item -> if (filter(item)) updateItemAt(index, itemModification(item)) }
    }

    override fun updateRangeAt(position: Int, items: List<Any>?) {
        items ?: return
        items.forEachIndexed { index, item -> this.items[position + index] = item as T }
        notifyItemRangeChanged(position, items.size)
    }
}
