/*
 * Callbacks through which the catalogue grid reports back presses, card clicks and
 * highlighted-item changes.
 */
package ru.zallalin.androidmobile.ui.activities.main.adapters

import ru.zallalin.androidmobile.ui.model.ShowcaseItem

interface ICatalogueGridListener {

    fun onCatalogBackPressed()

    fun onItemClick(item: ShowcaseItem?, position: Int)

    fun onItemFocused(item: ShowcaseItem?, position: Int)
}
