package ru.valvoro.ctc_android_adsdk.adcontentproviders

import com.yandex.mobile.ads.instream.InstreamAdLoader
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads the provider's instream ad page; a failed load gives no ad breaks, so the view ends
 * without an ad.
 */
internal suspend fun loadData(provider: YandexInstreamContentProvider): YandexInstreamContentProvider.DataWrapper =
    suspendCancellableCoroutine { continuation ->
        InstreamAdLoader(provider.context).loadInstreamAd(
            pageId = provider.pageId,
            categoryId = provider.categoryId,
            parameters = provider.params,
            onLoaded = { queue -> continuation.resume(YandexInstreamContentProvider.DataWrapper(queue, provider.params)) },
            onFailed = { continuation.resume(YandexInstreamContentProvider.DataWrapper(null, provider.params)) }
        )
    }
