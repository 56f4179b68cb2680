package ru.zallalin.analytics.data

import java.util.Locale
import ru.zallalin.analytics.fragments.GlobalScreenInfo

/**
 * The screen an analytics event belongs to. The referer is the screen recorded last when this one
 * is created, so a screen built before its own screenview reports the screen it was opened from.
 */
data class ScreenInfo(
    private val screenType: ScreenType,
    val screenAttributes: String?,
    var productId: String? = null,
    var contentId: String? = null,
    var contentType: String? = null,
) {
    private val referer: ScreenInfo? = GlobalScreenInfo.getLastScreenInfo()

    val screenTypeName: String
        get() = screenType.nameString

    val refererScreenTypeName: String?
        get() = referer?.screenTypeName

    val refererScreenAttributes: String?
        get() = referer?.screenAttributes

    /**
     * Reported as the lowercase constant name, e.g. TV_CHANNELS as "tv_channels".
     */
    enum class ScreenType {
        CAPTCHA,
        CATCHUPS,
        LOGIN,
        MAIN,
        MEGAFON_CONNECT,
        PAYMENTS,
        PLAYER,
        PRODUCT,
        PROFILE_CHANGE,
        REC_SYS,
        REGISTRATION,
        SETTINGS,
        SPLASH,
        TRIAL,
        TV_CHANNELS;

        val nameString: String
            get() = name.lowercase(Locale.ROOT)
    }
}
