/*
 * Receives the ad SDK's lifecycle events for one ad type and forwards them to the player's
 * statistics tracker and to the completion callbacks. Each event first maps the AdData into
 * tracking data using the same adType. Completion and error events end in the callbacks passed to
 * the constructor. Start events also switch the player into ad state and adjust its heartbeats.
 */
package ru.welsavia.channelone.tv1player.player

import android.view.KeyEvent

import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.util.Loggi

import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdProcessingListener

internal class ModernValvoroAdProcessingListener(
    private val adType: AdType,
    private val player: ModernValvoroTVPlayer,
    private val completionCallbacksListener: CompletionCallbacks,
) : AdProcessingListener() {

    override fun onEndPlayingAd(ad: AdData) {
        Loggi.d("$adType $ad playing is finished")
        // creativeEnd is reported before onAdCompleted, so the end is tracked before the caller
        // moves on.
        player.valvoroStatisticTracker?.creativeEnd(player.mapAdDataToAdTrackingData(ad, adType))
        completionCallbacksListener.onAdCompleted()
    }

    override fun onEndProcessingAd(ad: AdData) {
        Loggi.d("$adType $ad processing is finished")
        // A null isNoBanner counts as false here.
        player.valvoroStatisticTracker?.adCreativeVastLoaded(
            player.mapAdDataToAdTrackingData(ad, adType),
            ad.isNoBanner == true
        )
    }

    override fun onGotNoBannerWhileUnwrap(ad: AdData) {
        Loggi.w("$adType wrapper $ad has nobanner")
        player.valvoroStatisticTracker?.adCreativeVastLoaded(
            player.mapAdDataToAdTrackingData(ad, adType),
            ad.isNoBanner == true
        )
    }

    override fun onAdError(ad: AdData, error: Throwable) {
        Loggi.w("$adType $ad has error")
        player.trackCreativeError(player.mapAdDataToAdTrackingData(ad, adType), error)
        completionCallbacksListener.onAdError(adType)
    }

    override fun onGotWrapperAd(ad: AdData) {
        Loggi.d("$adType $ad has wrapper")
    }

    override fun onStartPlayingAd(ad: AdData) {
        Loggi.w("$adType $ad is start playing")
        // The regular heartbeat stops before the player state changes, so it does not keep running
        // while the ad plays.
        player.mHeartbeatTracker?.stopHeartbeat()
        player.changeStatePlayerForStartAd(adType)
        player.valvoroStatisticTracker?.creativeStart(player.mapAdDataToAdTrackingData(ad, adType))

        // Ad types other than the three listed still get the state change and start tracking, but
        // no onAdStarted call.
        when (adType) {
            AdType.PREROLL -> {
                player.updatePrerollLastShowedTime()
                // For prerolls, the TNS heartbeat starts only when the data source enables it
                // during ads. Midrolls and pauserolls instead stop it when that option is
                // disabled.
                if (player.playerDataSource.isEnableTnsHeartbeatDuringAds) {
                    player.mHeartbeatTracker?.startHeartbeatTns()
                }
                player.trackFirstPlayOrAdIfNeed()
                completionCallbacksListener.onAdStarted()
            }

            AdType.MIDROLL,
            AdType.PAUSEROLL -> {
                if (!player.playerDataSource.isEnableTnsHeartbeatDuringAds) {
                    player.mHeartbeatTracker?.stopHeartbeatTns()
                }
                completionCallbacksListener.onAdStarted()
            }

            else -> {}
        }
    }

    override fun onCreativeLoaded(ad: AdData) {
        player.valvoroStatisticTracker?.adCreativeLoaded(player.mapAdDataToAdTrackingData(ad, adType))
    }

    override fun onTrackingFailed(ad: AdData) {
        player.valvoroStatisticTracker?.adTrackingFailed(player.mapAdDataToAdTrackingData(ad, adType))
    }

    override fun onKeyPressed(keyCode: Int, event: KeyEvent?) {
        player.adEventsListener.onKeyPressed(keyCode, event)
    }
}
