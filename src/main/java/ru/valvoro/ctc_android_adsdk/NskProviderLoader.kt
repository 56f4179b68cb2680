/*
 * Builds an NSK content provider from the ad and NSK settings. Any exception while doing so is
 * reported to adsBlockListener, with the video content id in place of a URL, and the result is
 * null.
 */
package ru.valvoro.ctc_android_adsdk

import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adcontentproviders.NskContentProvider
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings

fun AdViewer.loadNskProvider(adSettings: AdSettings, nskSettings: NskSettings): NskContentProvider? {
    return try {
        // The cast to ComplexSettings throws for any other settings type, which lands in the
        // catch.
        NskContentProvider.create(
            nskSettings = nskSettings,
            context = getContext(),
            isDebugEnvironment = (adSettings as ComplexSettings).isDebugEnvironment,
            connectTimeoutMs = adSettings.connectTimeoutMs,
            readTimeoutMs = adSettings.readTimeoutMs,
            writeTimeoutMs = adSettings.writeTimeoutMs,
            gaid = adSettings.gaid
        )
    } catch (e: Exception) {
        adSettings.adsBlockListener?.onAdRequestError(
            uri = nskSettings.videoContentId,
            error = e
        )
        null
    }
}
