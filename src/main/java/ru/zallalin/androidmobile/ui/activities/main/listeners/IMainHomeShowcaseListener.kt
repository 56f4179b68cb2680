package ru.zallalin.androidmobile.ui.activities.main.listeners

import ru.zallalin.androidmobile.ui.model.ShowcaseItem

/**
 * The host of a TV showcase: an item was chosen, or the focus left the showcase to the left.
 */
interface IMainHomeShowcaseListener {
    fun onShowcaseItemClick(item: ShowcaseItem?)
    fun onShowcaseLoseFocus()
}
