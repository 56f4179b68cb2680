/*
 * Supplies MRAID ad content: the constructor checks the markup, one MraidView is created lazily,
 * metadata comes from that view, and the raw markup is wrapped as MraidData. create returns null
 * instead of throwing when the check fails.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.valvoro.ctc_android_adsdk.mraid.MraidData
import ru.valvoro.ctc_android_adsdk.mraid.MraidMeta
import ru.valvoro.ctc_android_adsdk.mraid.MraidView
import ru.valvoro.interfaces.AdContentProvider

class MraidContentProvider(
    private val initData: String,
    val context: Context
): AdContentProvider<MraidView> {

    init {
        // Markup with "<script" but no "mraid.js" passes; markup with neither throws, and create
        // turns that into null.
        if (!initData.contains("mraid.js") && !initData.contains("<script")) {
            throw Exception()
        }
    }

    private val mraidView: MraidView by lazy { MraidView(context) }

    override fun adView(): MraidView = mraidView

    /**
     * coroutineScope returns only after its child finishes, so the Deferred returned here is
     * already complete.
     */
    override suspend fun getMeta(): Deferred<MraidMeta> = coroutineScope {
        async {
            adView().getMeta()
        }
    }

    override suspend fun getData(): Deferred<MraidData> = coroutineScope {
        async {
            MraidData(data = initData, vastUrl = null, extensions = emptyList())
        }
    }

    companion object {
        fun create(initData: String, context: Context) = try {
            MraidContentProvider(initData, context)
        } catch (e: Exception) {
            null
        }
    }
}
