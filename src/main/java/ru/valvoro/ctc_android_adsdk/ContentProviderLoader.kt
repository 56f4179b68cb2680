/*
 * Fetches an ad response for a wrapper URL and turns it into a content provider. The URL is filled
 * in with the slot length and GAID, stored in the AdViewer's preparedUrl and downloaded. The XML
 * then yields a VAST provider when it holds a usable VAST, otherwise an MRAID provider over the
 * raw text. Any failure is reported to adsBlockListener with preparedUrl, and the result is null.
 */
package ru.valvoro.ctc_android_adsdk

import org.xml.sax.SAXParseException

import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adcontentproviders.MraidContentProvider
import ru.valvoro.ctc_android_adsdk.adcontentproviders.VASTContentProvider
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.getVAST
import ru.valvoro.extensions.prepareUrlWithParams
import ru.valvoro.extensions.processBrackets
import ru.valvoro.extensions.processMustaches
import ru.valvoro.extensions.toXmlDocument
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.models.ErrorTracking
import ru.valvoro.models.VAST

import tv.valvoro.ads.entries.AdData

suspend fun AdViewer.loadContentProvider(
    wrapperUrl: String,
    adSettings: AdSettings
): AdContentProvider<*>? {
    return try {
        // Assigned first so both catch blocks report the URL actually requested.
        preparedUrl = wrapperUrl.prepareUrlWithParams(
            adSettings.slotLengthInterface.getCurrentSlotLengthSec(),
            adSettings.gaid
        ).clearEmptyParams()
        val xmlStringDeferred = NetworkManager.getData(
            urlString = preparedUrl,
            httpClientSettings = adSettings.httpClientSettings,
            onAdVastFail = onGotErrorWhileUnwrap
        )
        val advertXml: String = xmlStringDeferred.await()
        val document = advertXml.toXmlDocument()
        var vast: VAST?
        // A "nobanner" answer is reported to the processing listener as an empty ad
        if (document.atXPath("nobanner") != null) {
            adSettings.adProcessingListener?.onEndProcessingAd(
                ad = AdData(
                    isNoBanner = true,
                    isAdPod = this.getIsAdPodFromView()
                )
            )
        }

        // When no VAST element is found or it yields no VAST, the function returns early with an
        // MRAID provider and skips the empty-pod check.
        vast = document.getVAST()?.run {
            VAST.createFromXml(preparedUrl, this)
        } ?: return MraidContentProvider.create(initData = advertXml, context = getContext())

        if (vast.pods.isEmpty()) {
            val valuesForBrackets = mutableMapOf<String, String>()
            adSettings.valuesForBrackets?.let { valuesForBrackets.putAll(it) }
            // Copying the caller's values first lets this line override any [ERRORCODE] entry they
            // gave with the empty-VAST code.
            valuesForBrackets["[ERRORCODE]"] = ErrorTracking.EmptyVastError().code.toString()
            val errors = vast.errors.map {
                it.processBrackets(valuesForBrackets)
                        .processMustaches(adSettings.valuesForMustaches)
                        .clearEmptyParams()
            }
            // as? passes null for other settings types instead of throwing; the provider is still
            // created below even with no pods.
            NetworkManager.error(errors, adSettings as? ComplexSettings)
        }

        VASTContentProvider.create(uri = preparedUrl, vast = vast, context = getContext())
            ?: MraidContentProvider.create(
                initData = advertXml,
                context = getContext()
            )
    } catch (e: SAXParseException) {
        adSettings.adsBlockListener?.onAdRequestError(
            uri = preparedUrl,
            error = ErrorTracking.XmlParsingError()
        )
        null
    } catch (e: Exception) {
        adSettings.adsBlockListener?.onAdRequestError(
            uri = preparedUrl,
            error = e
        )
        null
    }
}
