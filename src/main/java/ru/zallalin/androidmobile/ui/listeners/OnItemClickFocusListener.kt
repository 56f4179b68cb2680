package ru.zallalin.androidmobile.ui.listeners

/**
 * A TV list's adapter hands the item the user chose (a tap or the D-pad centre) to its owner.
 */
interface OnItemClickFocusListener<T> {
    fun onItemClick(item: T)
}
