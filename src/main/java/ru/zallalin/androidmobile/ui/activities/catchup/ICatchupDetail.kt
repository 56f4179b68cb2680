/*
 * Declares the callbacks a catchup host activity implements: navigation, playback, title updates
 * and the up-sale screen, all with nullable arguments.
 */
package ru.zallalin.androidmobile.ui.activities.catchup

import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem

interface ICatchupDetail {
    fun openDetailItem(item: ShowcaseItem?)
    fun startWatch(item: CatchupStreamItem?)
    fun openAllCatchups(type: String?)
    fun openAllStreams()
    fun setTitleForCatchup(titleCatchup: String?)
    fun startUpSale()
}
