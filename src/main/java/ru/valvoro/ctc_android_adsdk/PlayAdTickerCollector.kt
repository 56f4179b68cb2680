/*
 * Watches countdown values and acts only when one reaches zero: it reports the timeout to the
 * listeners if set, cancels the playback coroutine through the shared holder and stops the view.
 */
package ru.valvoro.ctc_android_adsdk

import android.util.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import ru.valvoro.interfaces.AdView

/**
 * $ PlayAdTickerCollector
 *
 * Collector for timer ends
 */
internal class PlayAdTickerCollector(
    private val viewer: AdViewer,
    private val view: AdView,
    private val playJob: Ref.ObjectRef<Job?>
) : FlowCollector<Long> {
    override suspend fun emit(msecLeft: Long) {
        if (msecLeft == 0L) {
            viewer.adViewListeners?.onAdTimeout(view)
            playJob.element?.cancel()
            view.stopAd()
            Log.d("AdViewer", "Ad cancelled")
        }
    }
}
