package ru.valvoro.ctc_android_adsdk

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import ru.valvoro.interfaces.AdView
import tv.valvoro.ads.utils.tickerFlow

/**
 * Counts the ad's time down from [adMsecLeft]; at zero the ad is stopped as timed out.
 */
@Suppress("FunctionName")
internal fun PlayAdTicker(
    adMsecLeft: Long,
    viewer: AdViewer,
    view: AdView,
    playJob: Ref.ObjectRef<Job?>
): suspend CoroutineScope.() -> Unit = {
    tickerFlow(adMsecLeft).collect(PlayAdTickerCollector(viewer, view, playJob))
}

/**
 * Follows the view's state until the ad stops.
 */
@Suppress("FunctionName")
internal fun PlayAdCollector(
    view: AdView,
    tickerJob: Job,
    playJob: Ref.ObjectRef<Job?>,
    viewer: AdViewer
): suspend CoroutineScope.() -> Unit = {
    view.state.collect(PlayAdStateCollector(tickerJob, view, playJob, viewer))
}
