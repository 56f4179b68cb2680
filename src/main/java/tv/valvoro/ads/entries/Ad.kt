/*
 * Models an ad source as one of three closed variants (a VAST URL, Nsk settings or a Yandex page
 * id), plus the playback slots an ad can fill.
 */
package tv.valvoro.ads.entries

import ru.valvoro.ctc_android_adsdk.nsk.NskSettings

/**
 * Объект рекламного источника.
 */
sealed class Ad {

    data class Vast(
        val vastUrl: String,
        val mustaches: Map<String, String> = mapOf()
    ) : Ad()

    data class Nsk(val nskSettings: NskSettings) : Ad()
    data class Yandex(
        val yandexAdsNetworkPageId: String,
        val yandexAdsNetworkCategory: String?,
        val mustaches: Map<String, String> = mapOf()
    ) : Ad()

    /**
     * Position is nested in Ad but does not extend it, so it is not an ad source.
     */
    sealed class Position {
        object Preroll : Position()
        object Midroll : Position()
        object Pauseroll : Position()
    }
}
