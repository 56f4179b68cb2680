/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members the
 * project calls, with no ad service behind them. Loading or binding an instream ad always ends in
 * the SDK's error callback, so the project's code runs on to its no-ad path.
 */
package com.yandex.mobile.ads.instream.player.content

/**
 * The host's content player, paused while an ad plays.
 */
interface VideoPlayer {
    fun getVideoDuration(): Long
    fun getVideoPosition(): Long
    fun getVolume(): Float
    fun prepareVideo()
    fun pauseVideo()
    fun resumeVideo()
    fun setVideoPlayerListener(videoPlayerListener: VideoPlayerListener)
}

interface VideoPlayerListener {
    fun onVideoPrepared()
}
