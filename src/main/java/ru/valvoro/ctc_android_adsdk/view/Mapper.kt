/*
 * Turns a parsed VAST ad into the player's AdData, taking values only from the first creative and
 * from that creative's first media file. When there is no ad or no creative, it returns just the
 * given URL and the pod flag.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.Ad
import ru.valvoro.models.Extension

import tv.valvoro.ads.entries.AdData

object Mapper {
    fun mapAdToAdData(ad: Ad?, sessionId: String?, url: String = ""): AdData {
        // Only inline ads carry the pod flag; any other ad kind, or a null ad, gives null.
        val isAdPod = (ad as? Ad.InLine)?.isAdPod
        val linear = ad?.creatives?.firstOrNull()
        if (ad == null || linear == null) {
            // The url parameter defaults to empty, so a caller that omits it gets AdData with an
            // empty vastUrl.
            return AdData(vastUrl = url, isAdPod = isAdPod)
        }
        val vastUrl = linear.vastUrl
        // When several BannerId extensions exist, the first one is used.
        val bannerId = ad.extensions.filterIsInstance<Extension.BannerId>().firstOrNull()?.bannerId
        val linkUrl = linear.mediaFiles.firstOrNull()?.url
        val mediaFormat = linear.mediaFiles.firstOrNull()?.mimeType
        return AdData(
            id = ad.ID,
            vastUrl = vastUrl,
            vastSessionId = sessionId,
            contentUrl = linkUrl,
            contentType = mediaFormat,
            bannerId = bannerId,
            isAdPod = isAdPod
        )
    }
}
