/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members the
 * project calls, with no ad service behind them. Loading or binding an instream ad always ends in
 * the SDK's error callback, so the project's code runs on to its no-ad path.
 */
package com.yandex.mobile.ads.instream

import android.content.Context
import com.yandex.mobile.ads.instream.inroll.Inroll

/**
 * Loads the ad breaks of an instream ad page. With no ad service here it always fails.
 */
class InstreamAdLoader(private val context: Context) {
    fun loadInstreamAd(
        pageId: String,
        categoryId: String?,
        parameters: Map<String, String>,
        onLoaded: (InstreamAdBreakQueue<Inroll>) -> Unit,
        onFailed: (String) -> Unit
    ) {
        onFailed("Yandex Mobile Ads are not available: no ad for page $pageId")
    }
}
