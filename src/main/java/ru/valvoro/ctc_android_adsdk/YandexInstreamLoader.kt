/*
 * Creates a Yandex instream content provider, giving up with null once AD_LOADING_TIMEOUT passes.
 */
package ru.valvoro.ctc_android_adsdk

import kotlinx.coroutines.withTimeoutOrNull

import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adcontentproviders.YandexInstreamContentProvider

suspend fun AdViewer.loadYandexInstream(
    pageId: String,
    categoryId: String,
    params: Map<String, String>,
    adSettings: AdSettings
): YandexInstreamContentProvider? {
    return withTimeoutOrNull(AdViewer.AD_LOADING_TIMEOUT) {
        try {
            YandexInstreamContentProvider.create(pageId, categoryId, params, getContext())
        } catch (e: Exception) {
            // An exception here is reported with the page and category ids as the uri, then the
            // result is null.
            adSettings.adsBlockListener?.onAdRequestError(
                uri = "pageId:$pageId; categoryId:$categoryId",
                error = e
            )
            null
        }
    }
}
