package ru.valvoro.tvis.providers

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.valvoro.tvis.adstate.AdMeta
import ru.valvoro.tvis.interfaces.AdContentProvider
import ru.valvoro.tvis.models.VAST
import ru.valvoro.tvis.views.VASTHolderView

/**
 * A parsed TVIS VAST answer, shown through one VASTHolderView.
 */
class VASTContentProvider(private val vast: VAST, private val context: Context) : AdContentProvider<VASTHolderView> {
    private val view: VASTHolderView by lazy { VASTHolderView(context) }

    override fun adView(): VASTHolderView = view

    override suspend fun getData(): Deferred<VAST> = coroutineScope { async { vast } }

    override suspend fun getMeta(): Deferred<AdMeta?> = coroutineScope { async { getMetaBlock() } }
}
