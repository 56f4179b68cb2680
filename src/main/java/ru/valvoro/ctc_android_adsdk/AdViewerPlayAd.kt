/*
 * Adds the view to the container, launches a countdown coroutine and a playback coroutine in the
 * scope, then suspends until playback and its child collector finish; an exception stops the view
 * and cancels the viewer.
 */
package ru.valvoro.ctc_android_adsdk

import android.util.Log
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ru.valvoro.interfaces.AdView

/**
 * $ playAdInScope
 *
 * Launches [view] play process in [scope]
 */
internal suspend fun AdViewer.playAdInScope(
    scope: CoroutineScope,
    container: ViewGroup?,
    view: AdView,
    adMsecLeft: Long
) {
    container?.addView(view as View)
    try {
        // The holder lets the ticker, launched first, reach the play job once it is assigned
        // below.
        val playJob = Ref.ObjectRef<Job?>()
        val tickerJob = scope.launch(block = PlayAdTicker(adMsecLeft, this, view, playJob))

        playJob.element = scope.launch {
            view.play(adMsecLeft)
            collectorJob = launch(block = PlayAdCollector(view, tickerJob, playJob, this@playAdInScope))
        }
        playJob.element?.join()
    } catch (e: Exception) {
        view.stopAd()
        cancel()
        Log.d("AdViewer", "Ad exception")
    }
}
