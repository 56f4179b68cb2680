/*
 * Adds a banner click, carrying a BannerShowcaseRowItem, to the showcase item clicks.
 */
package ru.zallalin.androidmobile.ui.listeners

import ru.zallalin.androidmobile.data.samples.BannerShowcaseRowItem

interface IShowcaseMainClickListener: IShowcaseItemClickListener {
    fun onBannerClick(item: BannerShowcaseRowItem)
}
