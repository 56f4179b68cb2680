/*
 * Turns a dialog answer into an action: a confirmed answer opens the ad through the player item
 * with the given go-to context, and a declined one calls the view's onPlay.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext

internal class ShowDialogCallback(
        private val item: VASTVideoView.PlayerItem,
        private val goToContext: VastViewGoToContext,
        private val view: VASTVideoView
) : Function1<Boolean, Unit> {
    override fun invoke(confirmed: Boolean) {
        if (confirmed)
            item.openAd(goToContext)
        else
            view.onPlay()
    }
}

internal fun dialogListener(
    item: VASTVideoView.PlayerItem,
    goToContext: VastViewGoToContext,
    view: VASTVideoView
): (Boolean) -> Unit = ShowDialogCallback(item, goToContext, view)
