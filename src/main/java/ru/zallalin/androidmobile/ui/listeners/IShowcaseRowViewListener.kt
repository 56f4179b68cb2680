package ru.zallalin.androidmobile.ui.listeners

import ru.zallalin.androidmobile.ui.model.ShowcaseItem

/**
 * A TV showcase row (ShowcaseRowView) tells its owner about the D-pad reaching the row's start or
 * the list's top or bottom, and which item has the focus or was chosen.
 */
interface IShowcaseRowViewListener {
    fun onStartReachedClick()
    fun onTopReachedClick()
    fun onBottomReachedClick() {}
    fun onItemFocused(item: ShowcaseItem?, itemPosition: Int)
    fun onItemSelected(item: ShowcaseItem?, position: Int)

    /** A continue-watching row: a card chosen in its remove mode, and the mode turned on or off. */
    fun onCWRemoveSelected(item: ShowcaseItem?, position: Int) {}
    fun onCWRemoveActivated(activated: Boolean) {}
}
