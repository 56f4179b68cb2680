/*
 * Stand-in for the NSK ad SDK (nsk.ads.sdk), which no registry here serves: only the members the
 * project calls, with no ad server behind them. Loading a configuration always ends in
 * onConfigurationError, so the project's NSK ads run on to their no-ad path.
 */
package nsk.ads.sdk.library.configurator.enums

enum class AdType { PREROLL, MIDROLL, PAUSEROLL }

enum class TrackerEnum {
    ADVERT_CLICK, CLIENT_AD_BLOCK_SKIP, ERROR, CLIENT_CREATIVE_START, CLIENT_CREATIVE_END,
    CLIENT_CREATIVE_1Q, CLIENT_CREATIVE_2Q, CLIENT_CREATIVE_3Q
}
