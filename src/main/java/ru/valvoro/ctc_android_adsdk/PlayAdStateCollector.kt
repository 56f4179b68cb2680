/*
 * Reacts to the ad view's states during playback: Stopped tears down the ticker, view, playback
 * coroutine and viewer, an active interaction cancels only the ticker job, and every other state
 * is ignored. The play job arrives through a shared holder because it is launched after the
 * ticker.
 */
package ru.valvoro.ctc_android_adsdk

import android.util.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.AdViewState

/**
 * $ PlayAdStateCollector
 *
 * State collector for view's [ru.valvoro.models.AdViewState]
 */
internal class PlayAdStateCollector(
    private val tickerJob: Job,
    private val view: AdView,
    private val playJob: Ref.ObjectRef<Job?>,
    private val viewer: AdViewer
) : FlowCollector<AdViewState> {
    override suspend fun emit(state: AdViewState) {
        when (state) {
            is AdViewState.Stopped -> {
                tickerJob.cancel()
                view.stopAd()
                playJob.element?.cancel()
                viewer.cancel()
                Log.d("AdViewer", "Ad stopped")
            }

            is AdViewState.KeyClicked -> {}
            is AdViewState.Playing -> {}
            is AdViewState.Interaction -> {
                // An interaction that has ended leaves the ticker running; once cancelled here,
                // the ticker job is not restarted by this collector.
                if (state.isInteracting) {
                    Log.d("AdViewer", "Ad Interaction")
                    tickerJob.cancel()
                }
            }

            else -> {}
        }
    }
}
