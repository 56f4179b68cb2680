package ru.zallalin.androidmobile.ui.activities.main.listeners

import ru.zallalin.androidmobile.ui.model.ShowcaseItem

/**
 * The host of a TV showcase (the home page, the hashtag page): an item chosen, and the focus
 * leaving the showcase.
 */
interface IMainHomeShowcaseListener {
    fun onShowcaseItemClick(item: ShowcaseItem?)
    fun onShowcaseLoseFocus()
}
