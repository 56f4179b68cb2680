/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members the
 * project calls, with no ad service behind them. Loading or binding an instream ad always ends in
 * the SDK's error callback, so the project's code runs on to its no-ad path.
 */
package com.yandex.mobile.ads.video.playback

import com.yandex.mobile.ads.video.playback.model.VideoAd

interface VideoAdPlaybackListener {
    fun onAdPrepared(currentAd: VideoAd)
    fun onAdStarted(currentAd: VideoAd)
    fun onAdCompleted(currentAd: VideoAd)
    fun onAdSkipped(currentAd: VideoAd)
    fun onAdError(currentAd: VideoAd)
    fun onImpression(currentAd: VideoAd)
    fun onAdClicked(currentAd: VideoAd)
    fun onAdPaused(currentAd: VideoAd)
    fun onAdResumed(currentAd: VideoAd)
    fun onAdStopped(currentAd: VideoAd)
    fun onVolumeChanged(currentAd: VideoAd, value: Float)
}
