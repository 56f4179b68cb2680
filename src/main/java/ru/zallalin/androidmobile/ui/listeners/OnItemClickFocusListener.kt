package ru.zallalin.androidmobile.ui.listeners

/** Clicks on a list's items, and (on TV-like focus navigation) the item that took focus. */
interface OnItemClickFocusListener<T> {
    fun onItemClick(item: T)

    fun onItemFocused(item: T) {}

    fun onItemFocusedPosition(position: Int) {}
}
