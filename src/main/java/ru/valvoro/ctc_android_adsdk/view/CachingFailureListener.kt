/*
 * Reacts to a caching failure by starting cachingRetry for the same view and model on the IO
 * dispatcher of the given scope.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.valvoro.models.VastVideoModel

internal class CachingFailureListener(private val scope: CoroutineScope, private val view: VASTVideoView, private val model: VastVideoModel) : Function1<Throwable, Unit> {
    override fun invoke(exc: Throwable) {
        scope.launch(Dispatchers.IO) {
            cachingRetry(view, model)
        }
        // launch returns at once, so the trace prints without waiting for the retry.
        exc.printStackTrace()
    }
}
