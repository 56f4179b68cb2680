/*
 * Implements DataSet on a SortedList, which keeps items in the order given by the subclass's
 * compareItems. Any position passed to an insert, append or prepend call is ignored, because
 * SortedList chooses where each item goes. The SortedList callback sends each change it makes back
 * through the BaseListDataSet notify methods, so registered adapter observers see every insert,
 * remove, move and change. Moves and operations on index ranges are rejected. Items arrive as Any
 * and are cast to T without checks.
 */
package com.vk.lists

import androidx.recyclerview.widget.SortedList

abstract class SortedListDataSet<T : Any>(klass: Class<T>, defaultCapacity: Int = 10) : BaseListDataSet<T>() {
    /**
     * callback() only captures this instance. Its abstract comparison methods run later, when
     * items are added or compared.
     */
    protected val sortedList = SortedList(klass, callback(), defaultCapacity)

    /**
     * Appending, prepending and inserting all call the same add, so the item ends up at its sorted
     * position.
     */
    override fun appendItem(item: Any?) {
        sortedList.add(item as T)
    }

    override fun appendItems(items: List<Any>?) {
        items ?: return
        sortedList.addAll(items as List<T>)
    }

    abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    abstract fun areItemsTheSame(item1: T, item2: T): Boolean

    override fun clear() = sortedList.clear()

    abstract fun compareItems(o1: T, o2: T): Int

    /**
     * SortedList.indexOf searches using compareItems, so a missing item gives -1, which maps to
     * false.
     */
    override fun contains(item: Any?): Boolean {
        return sortedList.indexOf(item as T) != -1
    }

    /**
     * The index comes from the list, so getItemAt's range check does not fail here.
     */
    override fun findItem(filter: (T) -> Boolean): Any? {
        val index = ListsUtil.indexOf(sortedList, filter)
        return if (index >= 0) {
            getItemAt(index)
        } else {
            null
        }
    }

    override fun forEach(action: (T) -> Unit) {
        for (i in 0 until sortedList.size()) {
            action(sortedList[i])
        }
    }

    override fun forEachIndexed(action: (Int, T) -> Unit) {
        for (i in 0 until sortedList.size()) {
            action(i, sortedList[i])
        }
    }

    /**
     * Despite the nullable return type, an out-of-range position throws. With 3 items, position 3
     * or -1 fails.
     */
    override fun getItemAt(position: Int): T? {
        if (position < 0 || position >= sortedList.size()) {
            throw IllegalArgumentException("position should be >= 0 && < sortedList.size")
        }

        return sortedList[position]
    }

    override fun indexOf(item: Any?): Int {
        return sortedList.indexOf(item as T)
    }

    /**
     * position is ignored, and the item is placed by compareItems.
     */
    override fun insertItemAt(position: Int, item: Any?) {
        sortedList.add(item as T)
    }

    override fun insertRangeAt(position: Int, items: List<Any>?) {
        items ?: return
        sortedList.addAll(items as List<T>)
    }

    /**
     * Order comes from compareItems, so an explicit move has no meaning here.
     */
    override fun moveItem(fromPosition: Int, toPosition: Int): Unit = throw UnsupportedOperationException()

    override fun prependItem(item: Any?) {
        sortedList.add(item as T)
    }

    override fun prependItems(items: List<Any>?) {
        items ?: return
        sortedList.addAll(items as List<T>)
    }

    /**
     * Matching is done by ListsUtil's item filter. removeItemAt ignores negative positions, so a
     * negative miss index removes nothing.
     */
    override fun removeItem(itemToRemove: Any?) {
        removeItem(ListsUtil.createItemFilter(itemToRemove))
    }

    override fun removeItemAt(position: Int) {
        if (position >= 0) {
            sortedList.removeItemAt(position)
        }
    }

    override fun removeRangeAt(position: Int, count: Int) {
        throw UnsupportedOperationException()
    }

    /**
     * Batching lets SortedList merge the clear and re-add into combined callbacks for the
     * observers. A null list leaves the contents untouched.
     */
    override fun setItems(items: List<Any>?) {
        items ?: return

        sortedList.beginBatchedUpdates()
        sortedList.clear()
        sortedList.addAll(items as List<T>)

        sortedList.endBatchedUpdates()
    }

    override fun size(): Int {
        return sortedList.size()
    }

    /**
     * If the old item is not found, the index is -1 and updateItemAt does nothing.
     */
    override fun updateItem(itemToUpdate: Any?, newItem: Any?) {
        val index = sortedList.indexOf(itemToUpdate as T)
        updateItemAt(index, newItem as T)
    }

    /**
     * SortedList.updateItemAt may move the item if its sort position changes, which reaches
     * observers as a move as well as a change.
     */
    override fun updateItemAt(position: Int, item: Any?) {
        if (position >= 0) {
            sortedList.beginBatchedUpdates()
            sortedList.updateItemAt(position, item as T)
            sortedList.endBatchedUpdates()
        }
    }

    override fun updateItems(filter: (T) -> Boolean, itemModification: (T) -> T): Unit = TODO("not implemented")

    override fun updateRangeAt(position: Int, items: List<Any>?) {
        throw UnsupportedOperationException()
    }

    /**
     * The comparison callbacks delegate to the subclass. Change callbacks go only to the adapter
     * observers through the notify* methods, never to the premature observers.
     */
    private fun callback(): SortedList.Callback<T> {
        return object : SortedList.Callback<T>() {
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return this@SortedListDataSet.areContentsTheSame(oldItem, newItem)
            }

            override fun areItemsTheSame(item1: T, item2: T): Boolean {
                return this@SortedListDataSet.areItemsTheSame(item1, item2)
            }

            override fun compare(o1: T, o2: T): Int {
                return this@SortedListDataSet.compareItems(o1, o2)
            }

            override fun onChanged(position: Int, count: Int) {
                this@SortedListDataSet.notifyItemRangeChanged(position, count)
            }

            override fun onInserted(position: Int, count: Int) {
                this@SortedListDataSet.notifyItemRangeInserted(position, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                this@SortedListDataSet.notifyItemMoved(fromPosition, toPosition)
            }

            override fun onRemoved(position: Int, count: Int) {
                this@SortedListDataSet.notifyItemRangeRemoved(position, count)
            }
        }
    }

    override fun contains(filter: (T) -> Boolean): Boolean {
        return ListsUtil.indexOf(sortedList, filter) >= 0
    }

    /**
     * Returns a new ArrayList in sorted order, so later edits to the data set do not change it.
     */
    override fun getList(): ArrayList<T> {
        return ArrayList<T>(sortedList.size()).apply {
            for (i in 0 until sortedList.size()) {
                add(sortedList[i])
            }
        }
    }

    override fun indexOf(filter: (T) -> Boolean): Int {
        return ListsUtil.indexOf(sortedList, filter)
    }

    override fun removeItem(filter: (T) -> Boolean) {
        removeItemAt(ListsUtil.indexOf(sortedList, filter))
    }

    override fun updateItem(filter: (T) -> Boolean, newItem: Any?) {
        val index = ListsUtil.indexOf(sortedList, filter)
        if (index >= 0) {
            updateItemAt(index, newItem as T)
        }
    }

    override fun updateItem(itemToUpdate: Any?, itemModification: (T) -> T) {
        updateItem(ListsUtil.createItemFilter(itemToUpdate), itemModification)
    }

    /**
     * The modification receives the current item at the matched index, and its result replaces
     * that item through updateItemAt.
     */
    override fun updateItem(filter: (T) -> Boolean, itemModification: (T) -> T) {
        val index = ListsUtil.indexOf(sortedList, filter)
        if (index >= 0) {
            updateItemAt(index, itemModification(sortedList[index]))
        }
    }
}
