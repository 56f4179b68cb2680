/*
 * Declares the configuration an ad player reads: listeners, query-parameter and template
 * substitution maps, creative quality, identifiers, player flags and HTTP client settings. Only
 * adShowConfirmation is writable; all other members are read-only.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

import android.view.ViewGroup
import ru.valvoro.interfaces.SlotLengthInterface
import ru.valvoro.models.HttpClientSettings
import tv.valvoro.ads.entries.CreativeQuality
import tv.valvoro.ads.listeners.AdProcessingListener
import tv.valvoro.ads.listeners.AdsBlockListener

interface AdSettings {
    val adProcessingListener: AdProcessingListener?
    val adsBlockListener: AdsBlockListener?
    val customQueryParams: (() -> Map<String, String>)?
    val valuesForBrackets: Map<String, String>?
    val valuesForMustaches: Map<String, String>?
    val slotLengthInterface: SlotLengthInterface
    val creativeQuality: CreativeQuality
    val gaid: String?
    val sessionId: String?
    val isTvPlayer: Boolean
    val isAdSkippable: Boolean
    val isMultiVastProcessing: Boolean

    /**
     * The hook gets a Boolean callback, so the answer can be given later instead of returned at
     * once.
     */
    var adShowConfirmation: (((Boolean) -> Unit) -> Unit)?
    val inlineView: () -> ViewGroup?
    val httpClientSettings: HttpClientSettings?
}
