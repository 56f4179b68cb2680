/*
 * Stand-in for the NSK ad SDK (nsk.ads.sdk), which no registry here serves: only the members the
 * project calls, with no ad server behind them. Loading a configuration always ends in
 * onConfigurationError, so the project's NSK ads run on to their no-ad path.
 */
package nsk.ads.sdk.interfaces

import nsk.ads.sdk.library.configurator.data.MonitoringError
import nsk.ads.sdk.library.configurator.data.MonitoringParams

interface NskMonitoringListener {
    fun onAdCreativeLoaded(monitoringParams: MonitoringParams?)
    fun onAdTrackingFailed(monitoringParams: MonitoringParams?, uri: String?, errorCode: Int)
    fun onAdCreativeStart(monitoringParams: MonitoringParams?)
    fun onAdCreativeEnd(monitoringParams: MonitoringParams?)
    fun onAdCreativeSkip(monitoringParams: MonitoringParams?)
    fun onAdCreativeClick(monitoringParams: MonitoringParams?)
    fun onAdCreative1q(monitoringParams: MonitoringParams?)
    fun onAdCreative2q(monitoringParams: MonitoringParams?)
    fun onAdCreative3q(monitoringParams: MonitoringParams?)
    fun onAdError(monitoringParams: MonitoringParams?, adsError: MonitoringError?)
    fun onAdRequestNoWrapper(monitoringParams: MonitoringParams?)
    fun onAdCreativeVastLoaded(monitoringParams: MonitoringParams?)
}
