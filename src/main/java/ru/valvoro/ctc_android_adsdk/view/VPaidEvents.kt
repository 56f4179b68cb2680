package ru.valvoro.ctc_android_adsdk.view

import android.webkit.JavascriptInterface
import android.webkit.WebView
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.extensions.executeJs

/** Names under which VPaidView and its event controller are reachable from the page. */
internal const val jsNsVpaidView = "VpaidView"
internal const val jsNsVpaidEvents = "VpaidEvents"

/** The page's variable holding the VPAID ad object. */
internal const val vpaidJsVar = "window.vpaidAd"

/** VPAID versions this SDK plays. */
internal val validVpaidVersions = listOf(Regex("^2(\\..*)?$"))

/**
 * Events of a VPAID ad, as VPaidView handles them.
 */
internal interface VPaidEventListener {
    fun onAdLoaded()
    fun onAdStarted()
    fun onAdPlaying()
    fun onAdExpandedChange()
    fun onAdVideoFirstQuartile()
    fun onAdVideoMidpoint()
    fun onAdVideoThirdQuartile()
    fun onAdVideoComplete()
    fun onAdImpression()
    fun onAdClickThru(url: String?, id: String?, playerHandles: Boolean)
    fun onAdUserAcceptInvitation()
    fun onAdUserMinimize()
    fun onAdUserClose()
    fun onAdPaused()
    fun onAdStopped()
    fun onAdSkipped()
    fun onAdVolumeChange()
    fun onAdDurationChange()
    fun onAdRemainingTimeChanged()
    fun onAdError()
    fun onAdInteraction()
}

/**
 * Subscribes to the VPAID ad's events in the page and hands each to the listener on the main
 * thread.
 */
internal class VPaidEventController(
    private val webView: WebView,
    private val listener: VPaidEventListener
) {
    private val events: Map<String, VPaidEventListener.() -> Unit> = mapOf(
        "AdLoaded" to { onAdLoaded() },
        "AdStarted" to { onAdStarted() },
        "AdPlaying" to { onAdPlaying() },
        "AdExpandedChange" to { onAdExpandedChange() },
        "AdVideoFirstQuartile" to { onAdVideoFirstQuartile() },
        "AdVideoMidpoint" to { onAdVideoMidpoint() },
        "AdVideoThirdQuartile" to { onAdVideoThirdQuartile() },
        "AdVideoComplete" to { onAdVideoComplete() },
        "AdImpression" to { onAdImpression() },
        "AdUserAcceptInvitation" to { onAdUserAcceptInvitation() },
        "AdUserMinimize" to { onAdUserMinimize() },
        "AdUserClose" to { onAdUserClose() },
        "AdPaused" to { onAdPaused() },
        "AdStopped" to { onAdStopped() },
        "AdSkipped" to { onAdSkipped() },
        "AdVolumeChange" to { onAdVolumeChange() },
        "AdDurationChange" to { onAdDurationChange() },
        "AdRemainingTimeChange" to { onAdRemainingTimeChanged() },
        "AdError" to { onAdError() },
        "AdInteraction" to { onAdInteraction() },
    )

    fun registerEvents() {
        val names = events.keys.joinToString(",") { "'$it'" }
        webView.executeJs(
            """
            [$names].forEach(function(name) {
                $vpaidJsVar.subscribe(function() { $jsNsVpaidEvents.onEvent(name); }, name);
            });
            $vpaidJsVar.subscribe(function(url, id, playerHandles) {
                $jsNsVpaidEvents.onClickThru(String(url), String(id), !!playerHandles);
            }, 'AdClickThru');
            """.trimIndent()
        )
    }

    @JavascriptInterface
    fun onEvent(name: String) {
        val event = events[name] ?: return
        webView.post { listener.event() }
    }

    @JavascriptInterface
    fun onClickThru(url: String?, id: String?, playerHandles: Boolean) {
        webView.post { listener.onAdClickThru(url, id, playerHandles) }
    }
}

internal suspend fun sendErrorRequests(urls: List<String>, view: VPaidView) {
    NetworkManager.error(urls, view.settings)
}
