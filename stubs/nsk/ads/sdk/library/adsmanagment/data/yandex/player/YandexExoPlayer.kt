/*
 * Stand-in for the NSK ad SDK (nsk.ads.sdk), which no registry here serves: only the members the
 * project calls, with no ad server behind them. Loading a configuration always ends in
 * onConfigurationError, so the project's NSK ads run on to their no-ad path.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.player

import android.content.Context
import com.google.android.exoplayer2.ui.PlayerView
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer

/**
 * The SDK's ExoPlayer-based player for Yandex ad videos. With no ad bound it has nothing to play.
 */
class YandexExoPlayer(private val playerView: PlayerView, private val context: Context) : InstreamAdPlayer {
    private var callback: AdPlayerCallback? = null
    private var durationInterface: AdPlayerGetDurationInterface? = null

    fun setAdPlayerCallback(callback: AdPlayerCallback?) {
        this.callback = callback
    }

    fun setAdPlayerGetDurationInterface(durationInterface: AdPlayerGetDurationInterface) {
        this.durationInterface = durationInterface
    }

    fun playAdVideo() {}

    fun pauseAdVideo() {}

    fun resumeAdVideo() {}

    fun destroyPlayer() {
        playerView.player = null
    }

    fun interface AdPlayerGetDurationInterface {
        fun onDuration(durationMs: Long)
    }

    interface AdPlayerCallback {
        fun onVideoPaused()
        fun onAdSkipped()
        fun onAdSourceError()
        fun onAdPrepared()
        fun onAdCompleted()
        fun onAdStarted()
        fun dropClick()
        fun onAdFirstQuatile()
        fun onAdMidQuartile()
        fun onAdThirdQuatile()
    }
}
