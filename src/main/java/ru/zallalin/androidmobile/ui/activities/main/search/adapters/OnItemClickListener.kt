/*
 * Callback that receives a clicked ShowcaseItem, which is never null.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import ru.zallalin.androidmobile.data.samples.ShowcaseItem

interface OnItemClickListener {
    fun onItemClick(item: ShowcaseItem)
}
