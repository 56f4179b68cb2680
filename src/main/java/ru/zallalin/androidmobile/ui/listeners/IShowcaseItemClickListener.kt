/*
 * Single callback that reports a click on a ShowcaseItem.
 */
package ru.zallalin.androidmobile.ui.listeners

import ru.zallalin.androidmobile.data.samples.ShowcaseItem

interface IShowcaseItemClickListener {
	fun onShowcaseItemClick(item: ShowcaseItem)
}
