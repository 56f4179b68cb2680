package ru.valvoro.ctc_android_adsdk.yandex

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer
import com.yandex.mobile.ads.video.playback.model.VideoAd

/**
 * Plays the videos of a Yandex instream ad break in the view's player view.
 */
class SampleInstreamAdPlayer(private val playerView: PlayerView) : InstreamAdPlayer {
    private val player: ExoPlayer = ExoPlayer.Builder(playerView.context).build().also {
        playerView.player = it
    }

    /** The ad video being played, once the SDK has handed one over. */
    var currentAd: VideoAd? = null
        private set

    /** Duration of the current ad video in milliseconds; 0 while unknown. */
    val adDuration: Long
        get() = player.duration.coerceAtLeast(0)

    fun release() {
        playerView.player = null
        player.release()
    }
}
