/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members the
 * project calls, with no ad service behind them. Loading or binding an instream ad always ends in
 * the SDK's error callback, so the project's code runs on to its no-ad path.
 */
package com.yandex.mobile.ads.video.playback.model

/**
 * One ad video of a break: its media file and its info text.
 */
class VideoAd(val mediaFile: MediaFile, val info: String?)

class MediaFile(val url: String)
