/*
 * Stand-in for the NSK ad SDK (nsk.ads.sdk), which no registry here serves: only the members the
 * project calls, with no ad server behind them. Loading a configuration always ends in
 * onConfigurationError, so the project's NSK ads run on to their no-ad path.
 */
package nsk.ads.sdk

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import nsk.ads.sdk.interfaces.NskAdsExtendedListener
import nsk.ads.sdk.interfaces.NskMonitoringListener

/**
 * The NSK ads engine for one stream, set up with its server, token and timeouts.
 */
class NskAds(
    private val context: Context,
    private val hostUrl: String,
    private val accessToken: String,
    private val gaid: String?,
    private val isTestEnvironment: Boolean,
    private val connectTimeoutMs: Int,
    private val readTimeoutMs: Int,
    private val writeTimeoutMs: Int
) {
    private var extendedListener: NskAdsExtendedListener? = null
    private var monitoringListener: NskMonitoringListener? = null

    fun setNskAdsExtendedListener(listener: NskAdsExtendedListener?) {
        extendedListener = listener
    }

    fun setNskMonitoringListener(listener: NskMonitoringListener?) {
        monitoringListener = listener
    }

    fun initializationsAdsLogic(context: Context): View = FrameLayout(context)

    fun loadConfiguration(streamId: String) {
        extendedListener?.onConfigurationError("NSK ad server is not available for stream $streamId")
    }

    fun getTagsDetailsOfTagsIdsFilteredByAdFormat(tagIds: List<String>): List<String> = emptyList()

    fun getIdsOfTagsWithAttributes(tags: List<String>): List<String> = emptyList()

    fun forceStartPreload(durationMs: Long, upid: Int, offsetMs: Int) {}

    fun onPauseButtonClicked(isPaused: Boolean) {}

    fun preloadPauseAds(): Boolean = false

    fun loadAndShowPrerolls() {}

    fun instantShowMidroll() {}

    fun showPauseAds() {}

    fun onResume() {}

    fun onPause() {}

    fun unregisterSdk() {}

    fun forceRelease() {
        extendedListener = null
        monitoringListener = null
    }
}
