package ru.welsavia.channelone.tv1player.util

import java.net.CookieManager
import java.net.CookiePolicy

internal object DefaultValues {
    val DEFAULT_COOKIE_MANAGER = CookieManager(null, CookiePolicy.ACCEPT_ALL)

    /**
     * A failed ad tracking is reported on every failure unless the config says otherwise.
     */
    val AD_TRACKING_FAILED_SENDING_FREQUENCY: Int? = 1
}
