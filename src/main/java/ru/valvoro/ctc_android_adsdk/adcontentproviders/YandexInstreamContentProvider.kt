/*
 * Supplies Yandex instream ad content: the provider keeps page, category and parameter settings,
 * builds its view lazily, and returns the view's metadata and loaded data as Deferred results run
 * on the main dispatcher. The companion factory returns null instead of throwing.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context
import com.yandex.mobile.ads.instream.InstreamAdBreakQueue
import com.yandex.mobile.ads.instream.inroll.Inroll
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.valvoro.ctc_android_adsdk.view.YandexInstreamView
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.adstate.AdMeta

class YandexInstreamContentProvider(
        val pageId: String,
        val categoryId: String?,
        val params: Map<String, String>,
        val context: Context
) : AdContentProvider<YandexInstreamView> {

    /**
     * Pairs a possibly null ad break queue with the parameters it belongs to.
     */
    data class DataWrapper(
            val data: InstreamAdBreakQueue<Inroll>?,
            val params: Map<String, String>
    )

    /**
     * Built on first access, then the same instance is reused.
     */
    private val view: YandexInstreamView by lazy { YandexInstreamView(context) }

    override fun adView() = view

    override suspend fun getMeta(): Deferred<AdMeta> {
        // coroutineScope waits for its async child, so the returned Deferred has already finished.
        return coroutineScope {
            return@coroutineScope async(Dispatchers.Main) { adView().getMeta() }
        }
    }

    override suspend fun getData(): Deferred<DataWrapper?> {
        return coroutineScope {
            // The result may be null.
            return@coroutineScope async(Dispatchers.Main) { loadData(this@YandexInstreamContentProvider) }
        }
    }

    companion object {
        fun create(
                pageId: String,
                categoryId: String?,
                params: Map<String, String>,
                context: Context
        ) : YandexInstreamContentProvider? {
            // Any constructor Exception becomes null, so callers must handle a missing provider.
            return try {
                YandexInstreamContentProvider(
                        pageId = pageId,
                        categoryId = categoryId,
                        context = context,
                        params = params
                )
            } catch (e: Exception) {
                null
            }
        }
    }

}
