/*
 * Runs one cast session from start to end. It connects, reports the start on the main thread,
 * launches the receiver app, sends the start command, and then polls every five seconds while the
 * app keeps running. When the session ends or fails, it clears the streaming flag and the job
 * reference and reports the stop on the main thread.
 */
package ru.welsavia.channelone.tv1player.cast

import com.thirdegg.chromecast.api.v2.ChromeCast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.util.Loggi

internal suspend fun runChromeCastStream(
    chromeCast: ChromeCast,
    service: ChromeCastService,
    onStarted: () -> Unit,
    onStopped: () -> Unit
) {
    try {
        chromeCast.connect()
        // onStarted fires before the app is launched, so if the later steps throw, onStopped
        // follows from the catch block.
        withContext(Dispatchers.Main) { onStarted() }
        chromeCast.launchApp(service.cafSender.receiverId)
        val start = service.cafSender.commands.start
        chromeCast.send(
            service.cafSender.receiverNamespace,
            CastRequest(start.action, start.receiverConfigUrl)
        )
        service.isStreaming = true
        // Poll the receiver every 5 seconds until the app stops running
        while (service.checkAppIsRunning(chromeCast)) {
            delay(5000L)
        }
        service.isStreaming = false
        // Clearing the job lets the service see that no stream is active.
        service.chromeCastStreamJob = null
        withContext(Dispatchers.Main) { onStopped() }
    } catch (e: Exception) {
        Loggi.e("CHROMECAST_EXCEPTION", e)
        // A cancellation is only logged here: the flag, the job reference and onStopped are all
        // left untouched.
        if (e !is CancellationException) {
            service.isStreaming = false
            service.chromeCastStreamJob = null
            withContext(Dispatchers.Main) { onStopped() }
        }
    }
}
