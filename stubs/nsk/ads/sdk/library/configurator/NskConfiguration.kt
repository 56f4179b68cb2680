/*
 * Stand-in for the NSK ad SDK (nsk.ads.sdk), which no registry here serves: only the members the
 * project calls, with no ad server behind them. Loading a configuration always ends in
 * onConfigurationError, so the project's NSK ads run on to their no-ad path.
 */
package nsk.ads.sdk.library.configurator

import nsk.ads.sdk.library.configurator.enums.TrackerEnum

/**
 * Sends tracker events to the NSK server; with no server here they are dropped.
 */
object NskConfiguration {
    @JvmStatic
    fun sendEvent(event: TrackerEnum, value: String?) {}
}
