/*
 * Turns clicks and playback signals from an on-screen ad overlay into player actions for one fixed
 * ad type. Click, close and skip each send a statistics event from a coroutine on the player's
 * scope using Dispatchers.IO. Buffering and time updates go straight to the player's ad events
 * listener.
 */
package ru.welsavia.channelone.tv1player.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.util.Loggi

import tv.valvoro.ads.listeners.AdOverlayTrackingListener

internal class ModernValvoroAdOverlayTrackingListener(
    private val adType: AdType,
    private val player: ModernValvoroTVPlayer,
) : AdOverlayTrackingListener() {

    override fun onGoTo() {
        Loggi.d("Click on $adType advert")
        // Reporting runs in the background, so it does not block the click. currentAd is read when
        // the coroutine runs, not at click time, and nothing is sent if the tracker is null.
        player.launch(Dispatchers.IO) {
            player.valvoroStatisticTracker?.advertClick(
                player.mapAdTrackingData(player.currentAd, adType)
            )
        }
        // This runs right after the launch, so the pause callback does not wait for the click
        // report.
        player.completionCallbacksListener.onAdPaused()
    }

    override fun onClose() {
        Loggi.d("Click on close $adType advert")
        player.launch(Dispatchers.IO) {
            player.valvoroStatisticTracker?.creativeSkip(
                player.mapAdTrackingData(player.currentAd, adType)
            )
        }
    }

    override fun onPlay() {
        Loggi.d("Click on play $adType advert")
    }

    override fun onSkip() {
        Loggi.d("Click on skip $adType advert")
        player.launch(Dispatchers.IO) {
            player.valvoroStatisticTracker?.creativeSkip(
                player.mapAdTrackingData(player.currentAd, adType)
            )
        }
    }

    override fun onExpanded() {}

    override fun onSizeChanged(left: Double, top: Double, width: Double, height: Double) {}

    override fun onBuffering(isBuffered: Boolean) {
        player.adEventsListener.onBuffering(isBuffered)
    }

    override fun onTimeUpdate(durationSec: Int) {
        player.adEventsListener.heartbeat(durationSec)
    }
}
