package ru.welsavia.channelone.tv1player.tracker.internal.model

import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.url.commonMustaches
import ru.welsavia.channelone.tv1player.url.resolveMustaches

/**
 * Resolves the mustaches of API URLs (config, streams, EPG, ...): the client's values, the
 * channel's EPG id and the CDN domain the caller set.
 */
class ApiMustacheResolver {
    var epgId: String? = null
    private var customCdnDomain: String? = null

    fun setCustomCdnDomain(cdnDomain: String) {
        customCdnDomain = cdnDomain
    }

    fun createValidUrl(url: String): String = url.resolveMustaches(
        commonMustaches() + mapOf(
            Mustache.EPG_ID to epgId,
            Mustache.CDN_DOMAIN to customCdnDomain,
        )
    )
}
