package ru.zallalin.androidmobile.ui.listeners

import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.androidmobile.ui.model.ShowcaseItem

/**
 * A row of showcase items tells its owner which item has the focus and which one was chosen.
 */
interface IShowcaseRowListener {
    fun onItemFocused(item: ShowcaseItem?, position: Int)
    fun onItemSelected(item: ShowcaseItem?, position: Int)

    /** The TV rows: Left on a row's first item, Up on the first row, the block of a focused row. */
    fun onStartReachedClick() {}
    fun onTopReachedClick() {}
    fun onBlockFocused(blockElement: BlockElement?) {}
}
