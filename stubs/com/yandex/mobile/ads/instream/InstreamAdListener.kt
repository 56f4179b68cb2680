/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members the
 * project calls, with no ad service behind them. Loading or binding an instream ad always ends in
 * the SDK's error callback, so the project's code runs on to its no-ad path.
 */
package com.yandex.mobile.ads.instream

interface InstreamAdListener {
    fun onInstreamAdPrepared()
    fun onInstreamAdCompleted()
    fun onError(message: String)
}
