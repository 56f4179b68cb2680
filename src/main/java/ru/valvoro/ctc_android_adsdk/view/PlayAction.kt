/*
 * Prepares the player item for a new ad and starts playback; any Exception from either step
 * becomes an error multicast.
 */
package ru.valvoro.ctc_android_adsdk.view

private class PlayAction(private val item: VASTVideoView.PlayerItem, private val view: VASTVideoView) {
    operator fun invoke() {
        try {
            item.preparePlayerForNewAd()
            item.player.play()
        } catch (e: Exception) {
            view.multicast(PlayErrorNotifyAction(view))
        }
    }
}

internal fun playAction(item: VASTVideoView.PlayerItem, view: VASTVideoView) = PlayAction(item, view).invoke()
