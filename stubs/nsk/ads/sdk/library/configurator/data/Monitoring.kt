/*
 * Stand-in for the NSK ad SDK (nsk.ads.sdk), which no registry here serves: only the members the
 * project calls, with no ad server behind them. Loading a configuration always ends in
 * onConfigurationError, so the project's NSK ads run on to their no-ad path.
 */
package nsk.ads.sdk.library.configurator.data

/**
 * What the SDK reports about the creative an event belongs to.
 */
data class MonitoringParams(
    val vastUrl: String? = null,
    val creativeSrcUrl: String? = null,
    val creativeSrcType: String? = null,
    val adCreativeBannerId: String? = null
)

data class MonitoringError(val code: Int, val message: String?)
