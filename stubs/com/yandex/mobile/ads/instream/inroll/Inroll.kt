/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members the
 * project calls, with no ad service behind them. Loading or binding an instream ad always ends in
 * the SDK's error callback, so the project's code runs on to its no-ad path.
 */
package com.yandex.mobile.ads.instream.inroll

import com.yandex.mobile.ads.instream.InstreamAdBreakEventListener
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener

/**
 * One ad break inside the content.
 */
class Inroll {
    private var listener: InstreamAdBreakEventListener? = null
    private var playbackListener: VideoAdPlaybackListener? = null

    fun setListener(listener: InstreamAdBreakEventListener?) {
        this.listener = listener
    }

    fun setVideoAdPlaybackListener(listener: VideoAdPlaybackListener?) {
        playbackListener = listener
    }

    fun prepare(player: InstreamAdPlayer) {
        listener?.onInstreamAdBreakError("Yandex Mobile Ads are not available")
    }

    fun play(view: InstreamAdView) {}

    fun pause() {}
}
