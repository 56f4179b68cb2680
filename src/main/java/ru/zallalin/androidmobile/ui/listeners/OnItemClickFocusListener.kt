package ru.zallalin.androidmobile.ui.listeners

/**
 * A TV list's listener: an item clicked or focused (with its position), and the focus moved above the list.
 */
interface OnItemClickFocusListener<T> {
    fun onItemClick(item: T)
    fun onItemFocused(item: T) {}
    fun onItemFocusedPosition(position: Int) {}
    fun onItemFocusedWithPosition(item: T, position: Int) {}
    fun topFocused() {}
    fun backPressed() {}
}
