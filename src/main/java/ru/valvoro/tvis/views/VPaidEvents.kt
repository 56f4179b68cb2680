package ru.valvoro.tvis.views

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import ru.valvoro.tvis.extensions.executeJs
import ru.valvoro.tvis.models.GeneralVpaidError
import ru.valvoro.tvis.models.UnableFetchNonLinearAds
import ru.valvoro.tvis.models.UndefinedError
import ru.valvoro.tvis.models.VastError
import ru.valvoro.tvis.network.NetworkManager
import ru.valvoro.tvis.tracking.ErrorTracker

/** Names under which VPaidView and its event controller are reachable from the page. */
internal const val jsNsVpaidView = "VpaidView"
internal const val jsNsVpaidEvents = "VpaidEvents"

/** The page's variable holding the VPAID ad object. */
internal const val vpaidJsVar = "window.vpaidAd"

/**
 * Events of a TVIS VPAID creative, as VPaidView handles them.
 */
internal interface VPaidEventListener {
    fun onAdLoaded()
    fun onAdStarted()
    fun onAdPlaying()
    fun onAdPaused()
    fun onAdStopped()
    fun onAdSkipped()
    fun onAdError()
    fun onAdImpression()
    fun onAdClickThru(url: String?, id: String?, playerHandles: Boolean)
    fun onAdVideoFirstQuartile()
    fun onAdVideoMidPoint()
    fun onAdVideoThirdQuartile()
    fun onAdVideoComplete()
    fun onAdUserAcceptInvitation()
    fun onAdUserMinimize()
    fun onAdUserClose()
    fun onAdExpandedChange()
    fun onAdDurationChange()
    fun onAdVolumeChange()
    fun onAdInteractiveShow()
    fun onAdInteractiveHide()
}

/**
 * Subscribes to the creative's events in the page and hands each to the listener on the main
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
        "AdPaused" to { onAdPaused() },
        "AdStopped" to { onAdStopped() },
        "AdSkipped" to { onAdSkipped() },
        "AdError" to { onAdError() },
        "AdImpression" to { onAdImpression() },
        "AdVideoFirstQuartile" to { onAdVideoFirstQuartile() },
        "AdVideoMidPoint" to { onAdVideoMidPoint() },
        "AdVideoThirdQuartile" to { onAdVideoThirdQuartile() },
        "AdVideoComplete" to { onAdVideoComplete() },
        "AdUserAcceptInvitation" to { onAdUserAcceptInvitation() },
        "AdUserMinimize" to { onAdUserMinimize() },
        "AdUserClose" to { onAdUserClose() },
        "AdExpandedChange" to { onAdExpandedChange() },
        "AdDurationChange" to { onAdDurationChange() },
        "AdVolumeChange" to { onAdVolumeChange() },
        "AdInteractiveShow" to { onAdInteractiveShow() },
        "AdInteractiveHide" to { onAdInteractiveHide() },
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

internal suspend fun VPaidView.sendHit(uri: Uri) {
    NetworkManager.touch(uri, settings?.forceHttps ?: false, settings?.userAgent ?: "")
}

/** The creative reported an error of its own. */
internal suspend fun VPaidView.reportAdError() = reportPlayError(GeneralVpaidError())

/** The creative's resource could not be fetched: its server refused the connection. */
internal suspend fun VPaidView.onConnectionRefused() = reportPlayError(UnableFetchNonLinearAds())

/** The creative's resource was blocked by the WebView. */
internal suspend fun VPaidView.onBlockedByOrb() = reportPlayError(UnableFetchNonLinearAds())

/** The page failed to load for another reason. */
internal suspend fun VPaidView.onOtherError() = reportPlayError(UndefinedError())

/** The creative's resource answered with an HTTP error. */
internal suspend fun VPaidView.onHttpErrorHandled() = reportPlayError(UnableFetchNonLinearAds())

private suspend fun VPaidView.reportPlayError(error: VastError) {
    ErrorTracker.trackError(error)
    settings?.vastProcessingListener?.gotErrorWhilePlay(error)
}
