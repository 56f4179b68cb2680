package com.vk.lists

import androidx.recyclerview.widget.SortedList

/**
 * Lookups the data sets share.
 */
object ListsUtil {

    /** The first position whose item passes [filter], or -1. */
    fun <T> indexOf(list: SortedList<T>, filter: (T) -> Boolean): Int {
        for (i in 0 until list.size()) {
            if (filter(list[i])) return i
        }
        return -1
    }

    /** A filter passing the items equal to [item]. */
    fun <T> createItemFilter(item: Any?): (T) -> Boolean = { it == item }
}
