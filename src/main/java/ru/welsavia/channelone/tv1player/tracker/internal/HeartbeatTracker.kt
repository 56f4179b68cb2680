/*
 * Runs two separate periodic loops on the IO dispatcher, which call the tracker's heartbeat and
 * heartbeatTns on each tick. Each loop is a cold flow that waits one interval before every
 * emission, so the first call comes one interval after start. The running jobs are held in the
 * companion object and shared by all instances: a start is skipped while any instance's loop of
 * that kind is active, and a stop from any instance cancels it.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.welsavia.channelone.tv1player.util.Loggi

internal class HeartbeatTracker(
    private val valvoroStatisticTrackers: ValvoroStatisticTracker? = null
) : CoroutineScope {

    /**
     * The flow is cold, so heartbeatInterval is read only when collection starts, after
     * construction has set it.
     */
    private val heartbeatFlow = flow {
        while (true) {
            delay(heartbeatInterval)
            emit(null)
        }
    }

    private val heartbeatTnsFlow = flow {
        while (true) {
            delay(heartbeatTnsInterval)
            emit(null)
        }
    }

    /**
     * A null tracker or a period of -1 gives DEFAULT_HEARTBEAT_INTERVAL, 30000, which delay takes
     * as milliseconds; any other value is used as it is.
     */
    private val heartbeatInterval: Long = run {
        valvoroStatisticTrackers?.trackingInfo
            ?.let { info ->
                if (info.heartbeatPeriodSec ==-1L) DEFAULT_HEARTBEAT_INTERVAL else info.heartbeatPeriodSec
            } ?: DEFAULT_HEARTBEAT_INTERVAL
    }

    private val heartbeatTnsInterval: Long = run {
        valvoroStatisticTrackers?.trackingInfo
            ?.let { if (it.heartbeatTnsPeriodSec == -1L ) DEFAULT_HEARTBEAT_INTERVAL else it.heartbeatTnsPeriodSec }
            ?: DEFAULT_HEARTBEAT_INTERVAL
    }

    /**
     * This context has no Job, so launched loops have no parent and end only through their stored
     * jobs.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    fun startHeartbeat() {
        Loggi.d(HEARTBEAT_TAG, "try to start heartbeat")
        // This is true for a null, completed or cancelled job, so a repeated start while a loop is
        // running does nothing.
        if (heartbeatJob?.isActive != true) {
            heartbeatJob = heartbeatFlow
                .onEach { valvoroStatisticTrackers?.heartbeat() }
                .launchIn(this)
            Loggi.d(HEARTBEAT_TAG, "heartbeat started")
        }
    }

    fun stopHeartbeat() {
        Loggi.d(HEARTBEAT_TAG, "try to stop heartbeat")
        heartbeatJob?.cancel()
    }

    fun startHeartbeatTns() {
        Loggi.d(HEARTBEAT_TNS_TAG, "try to start heartbeat tns")
        if (heartbeatTnsJob?.isActive != true) {
            heartbeatTnsJob = heartbeatTnsFlow
                .onEach { valvoroStatisticTrackers?.heartbeatTns() }
                .launchIn(this)
        }
    }

    fun stopHeartbeatTns() {
        Loggi.d(HEARTBEAT_TNS_TAG, "try to stop heartbeat tns")
        heartbeatTnsJob?.cancel()
    }

    /**
     * This sends one TNS heartbeat now, then cancels and restarts the loop, so the next TNS tick
     * comes one full interval from now and the periodic timer starts over.
     */
    fun sendSingleHeartbeatTns() {
        valvoroStatisticTrackers?.heartbeatTns()
        stopHeartbeatTns()
        startHeartbeatTns()
    }


    companion object {
        private var heartbeatJob: Job? = null
        private var heartbeatTnsJob: Job? = null
        const val DEFAULT_HEARTBEAT_INTERVAL = 30000L
        const val HEARTBEAT_TAG = "HEARTBEAT"
        const val HEARTBEAT_TNS_TAG = "HEARTBEAT_TNS"
    }
}
