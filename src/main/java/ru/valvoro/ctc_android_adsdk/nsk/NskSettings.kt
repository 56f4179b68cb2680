package ru.valvoro.ctc_android_adsdk.nsk

/**
 * What the NSK ads of one stream are requested with. The string fields may hold macros, which
 * the host resolves in place before the ads are requested.
 */
data class NskSettings(
    var bundleId: String,
    var videoContentId: String,
    var adType: AdType,
    var deviceType: NskDeviceType,
    var did: String,
    var lmt: String,
    var upid: Int? = null,
    var everest: EverestSettings? = null,
    var apiKey: String? = null,
    var gaid: String? = null,
)

/** The kind of ad block NSK ads are shown in. */
enum class AdType { PREROLL, MIDROLL, PAUSEROLL }

/** The kind of device NSK ads are shown on. */
enum class NskDeviceType { Tv, Mobile }
