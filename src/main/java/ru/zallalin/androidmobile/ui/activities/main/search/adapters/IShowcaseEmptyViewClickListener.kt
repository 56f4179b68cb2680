/*
 * Callback that receives the ShowcaseItem clicked in an empty-results view.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import ru.zallalin.androidmobile.data.samples.ShowcaseItem

interface IShowcaseEmptyViewClickListener {
    fun onShowcaseItemClick(item: ShowcaseItem?)
}
