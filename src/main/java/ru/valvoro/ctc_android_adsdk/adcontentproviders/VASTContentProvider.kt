package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.valvoro.ctc_android_adsdk.view.VASTHolderView
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.models.VAST

/**
 * A parsed VAST answer, shown through one VASTHolderView.
 */
class VASTContentProvider(
    val uri: String,
    private val vast: VAST,
    val context: Context
) : AdContentProvider<VASTHolderView> {

    /**
     * A VAST without ads gives no provider, so create turns it into null.
     */
    init {
        if (vast.pods.isEmpty()) throw IllegalArgumentException("VAST without ads: $uri")
    }

    private val view: VASTHolderView by lazy { VASTHolderView(context) }

    override fun adView(): VASTHolderView = view

    override suspend fun getData(): Deferred<VAST> = coroutineScope { async { vast } }

    override suspend fun getMeta(): Deferred<AdMeta> = coroutineScope { async { getMetaFromAdView() } }

    companion object {
        fun create(uri: String, vast: VAST, context: Context) = try {
            VASTContentProvider(uri, vast, context)
        } catch (e: Exception) {
            null
        }
    }
}
