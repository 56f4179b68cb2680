/*
 * Provides NSK ad content. getData initializes a lazily created NskAdsView on the main dispatcher,
 * can turn manifest tag ids into ids of tags with attributes, and packs the result with settings
 * and position into DataWrapper. getMeta returns an empty NskMeta. create builds a provider with
 * no manifest tags and no position, and returns null if construction throws.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import nsk.ads.sdk.NskAds
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings
import ru.valvoro.ctc_android_adsdk.view.NskAdsView
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.adstate.AdMeta

class NskContentProvider(
    private val nskSettings: NskSettings,
    private val context: Context,
    private val tagsListManifest: List<String> = emptyList(),
    private val currentPosition: Long? = null,
    private val isDebugEnvironment: Boolean,
    private val connectTimeoutMs: Int,
    private val readTimeoutMs: Int,
    private val writeTimeoutMs: Int,
    private val gaid: String?
) : AdContentProvider<NskAdsView> {

    private val view: NskAdsView by lazy { NskAdsView(context) }

    override suspend fun getData(): Deferred<DataWrapper> {
        return coroutineScope {
            // The view's initialization runs on the main dispatcher. Because coroutineScope waits
            // for this child, the returned Deferred is already complete.
            async(Dispatchers.Main) {
                // The gaid from nskSettings wins over the constructor's gaid. A null or empty
                // apiKey falls back to the fixed token. The result can be null.
                val initializedNskAds = view.init(
                    gaid = nskSettings.gaid ?: gaid,
                    hostUrl = "https://ads.vendor.example/api/sdk",
                    accessToken = nskSettings.apiKey?.takeIf { it.isNotEmpty() }
                        ?: "YOUR_ACCESS_TOKEN",
                    isTestEnvironment = isDebugEnvironment,
                    connectTimeoutMs = connectTimeoutMs,
                    readTimeoutMs = readTimeoutMs,
                    writeTimeoutMs = writeTimeoutMs,
                )
                val detailedTagsListManifest = if (tagsListManifest.isNotEmpty())
                    initializedNskAds?.getTagsDetailsOfTagsIdsFilteredByAdFormat(tagsListManifest)
                        ?.let { tagsDetails -> initializedNskAds.getIdsOfTagsWithAttributes(tagsDetails.toList()) }
                else null
                DataWrapper(initializedNskAds, nskSettings, detailedTagsListManifest ?: emptyList(), currentPosition)
            }
        }
    }

    override suspend fun getMeta(): Deferred<NskMeta> {
        return coroutineScope {
            async {
                NskMeta()
            }
        }
    }

    /**
     * Carries no data.
     */
    class NskMeta: AdMeta

    override fun adView(): NskAdsView = view

    /**
     * The SDK field is null when initialization returned null.
     */
    data class DataWrapper(
        val initializedNskAds: NskAds?,
        val nskSettings: NskSettings,
        val tagsListManifest: List<String> = emptyList(),
        val currentPosition: Long? = null)


    companion object {
        /** All-zero advertising id. */
        private const val EMPTY_GAID = "00000000-0000-0000-0000-000000000000"

        /**
         * tagsListManifest and currentPosition keep their defaults, empty and null. So getData on
         * a provider built here always skips tag lookup.
         */
        fun create(
            nskSettings: NskSettings,
            context: Context,
            isDebugEnvironment: Boolean,
            connectTimeoutMs: Int,
            readTimeoutMs: Int,
            writeTimeoutMs: Int,
            gaid: String?,
        ) = try {
            NskContentProvider(
                nskSettings = nskSettings,
                context = context,
                isDebugEnvironment = isDebugEnvironment,
                connectTimeoutMs = connectTimeoutMs,
                readTimeoutMs = readTimeoutMs,
                writeTimeoutMs = writeTimeoutMs,
                gaid = gaid,
            )
        } catch (e: Exception) {
            null
        }
    }
}
