/*
 * Stand-in for the NSK ad SDK (nsk.ads.sdk), which no registry here serves: only the members the
 * project calls, with no ad server behind them. Loading a configuration always ends in
 * onConfigurationError, so the project's NSK ads run on to their no-ad path.
 */
package nsk.ads.sdk.interfaces

import nsk.ads.sdk.library.configurator.enums.AdType
import nsk.ads.sdk.library.configurator.enums.TrackerEnum

interface NskAdsExtendedListener {
    fun onAdsPlaying(isPlaying: Boolean, adType: AdType?)
    fun adListEnded(adType: AdType?)
    fun adBlockFailure(adType: AdType?)
    fun addLog(log: String?)
    fun onEvent(event: TrackerEnum?, value: String?)
    fun onConfigurationDone()
    fun onFirstMediaReady()
    fun setVolume(value: Float)
    fun onMidrollBlockPlaying(value: Boolean)
    fun onPreRollBlockPlaying(value: Boolean)
    fun onPauseRollBlockPlaying(value: Boolean)
    fun setPlayerViewVisibility(value: Int)
    fun onConfigurationError(message: String)
}
