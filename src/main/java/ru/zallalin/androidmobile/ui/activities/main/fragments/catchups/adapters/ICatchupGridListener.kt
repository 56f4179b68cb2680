package ru.zallalin.androidmobile.ui.activities.main.fragments.catchups.adapters

import ru.zallalin.androidmobile.ui.model.ShowcaseItem

/**
 * Callbacks from the catch-up grid (CatchupsGridAdapter): the focused and chosen card, the D-pad
 * leaving the grid to the left or the top, and Back (atStart when the first card has the focus).
 */
interface ICatchupGridListener {

    fun onItemFocused(item: ShowcaseItem?, position: Int)

    fun onItemClick(item: ShowcaseItem, position: Int)

    fun onLeftReached()

    fun onTopReached()

    fun onCatalogBackPressed(atStart: Boolean)
}
