/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members the
 * project calls, with no ad service behind them. Loading or binding an instream ad always ends in
 * the SDK's error callback, so the project's code runs on to its no-ad path.
 */
package com.yandex.mobile.ads.instream

import android.content.Context
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView
import com.yandex.mobile.ads.instream.player.content.VideoPlayer

/**
 * Binds an instream ad to the host's ad player and content player.
 */
class InstreamAdBinder(
    private val context: Context,
    private val instreamAd: InstreamAd,
    private val adPlayer: InstreamAdPlayer,
    private val videoPlayer: VideoPlayer
) {
    private var listener: InstreamAdListener? = null

    fun setInstreamAdListener(listener: InstreamAdListener?) {
        this.listener = listener
    }

    fun bind(view: InstreamAdView) {
        listener?.onError("Yandex Mobile Ads are not available")
    }

    fun unbind() {}
}
