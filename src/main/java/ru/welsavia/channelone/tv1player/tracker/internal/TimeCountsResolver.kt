/*
 * Splits wall-clock time into per-phase counters for playback statistics, driven by one current
 * state. Every state change first calls commitTimer, which adds the milliseconds since the last
 * change to the counter of the state being left and moves the timestamp forward, so each interval
 * is counted once. getTimerValues commits the running interval, then reports the counters as
 * strings keyed by Mustache, in milliseconds or whole seconds. The reset methods clear counters
 * but keep the current state and timestamp.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToInt
import ru.welsavia.channelone.tv1player.tracker.internal.model.TimerState
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.Loggi

class TimeCountsResolver {

    private val initBeforeStreamRequest = AtomicLong(0)
    private val initBeforeStreamStart = AtomicLong(0)
    private val bufferingTime = AtomicLong(0)
    private val bufferingCount = AtomicInteger(0)
    private val adTime = AtomicLong(0)
    private val pausedTime = AtomicLong(0)
    private val mainContentTime = AtomicLong(0)
    private val blackOutTime = AtomicLong(0)
    private val backgroundAppTime = AtomicLong(0)

    /**
     * Starts in INIT_BEFORE_STREAM_REQUEST, and lastChangeTimestamp is set at construction, so
     * time from construction goes into that counter.
     */
    private var currentState: TimerState = TimerState.INIT_BEFORE_STREAM_REQUEST
    /**
     * Holds the last state other than BUFFERING, so playback can return there when buffering ends.
     */
    private var beforeBufferingState: TimerState = TimerState.INIT_BEFORE_STREAM_REQUEST

    private var lastChangeTimestamp: Long = System.currentTimeMillis()


    private fun setCurrentState(value: TimerState) {
        currentState = value
        setBeforeBufferingState(value)
    }

    private fun setBeforeBufferingState(value: TimerState) {
        if (value != TimerState.BUFFERING) {
            beforeBufferingState = value
        }
    }

    /**
     * BUFFERING_SEC and BUFFERING_MSEC clear the same counter, and keys with no counter here are
     * ignored.
     */
    fun resetTimer(mustache: Mustache) {
        when (mustache) {
            Mustache.INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC -> initBeforeStreamRequest.set(0)
            Mustache.STREAM_OR_AD_INITIAL_BEFFERING_MSEC -> initBeforeStreamStart.set(0)
            Mustache.BUFFERING_SEC -> bufferingTime.set(0)
            Mustache.BUFFERING_MSEC -> bufferingTime.set(0)
            Mustache.BUFFERING_COUNT -> bufferingCount.set(0)
            Mustache.CLIENT_AD_SEC -> adTime.set(0)
            Mustache.PAUSE_SEC -> pausedTime.set(0)
            Mustache.CONTENT_SEC -> mainContentTime.set(0)
            Mustache.BLACKOUT_SEC -> blackOutTime.set(0)
            else -> Unit
        }
    }

    fun getTimerValues(): MutableMap<Mustache, String> {
        commitTimer()
        val bufferingTimeMs: Long = bufferingTime.get()
        // Rounds to the nearest second, so 1499 ms gives 1 and 1500 gives 2. The other second
        // values below use integer division and drop the remainder, so 1999 ms of content gives 1.
        val bufferingSecRounded: Int = (bufferingTimeMs.toDouble() / ONE_SEC).roundToInt()
        return mutableMapOf(
            Pair(Mustache.INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC, "${initBeforeStreamRequest.get()}"),
            Pair(Mustache.STREAM_OR_AD_INITIAL_BEFFERING_MSEC, "${initBeforeStreamStart.get()}"),
            Pair(Mustache.BUFFERING_SEC, bufferingSecRounded.toString()),
            Pair(Mustache.BUFFERING_MSEC, bufferingTimeMs.toString()),
            Pair(Mustache.BUFFERING_COUNT, bufferingCount.get().toString()),
            Pair(Mustache.CONTENT_SEC, "${mainContentTime.get() / ONE_SEC}"),
            Pair(Mustache.CLIENT_AD_SEC, "${adTime.get() / ONE_SEC}"),
            Pair(Mustache.PAUSE_SEC, "${pausedTime.get() / ONE_SEC}"),
            Pair(Mustache.BLACKOUT_SEC, "${blackOutTime.get() / ONE_SEC}"),
        )
    }

    private fun resetAll() {
        initBeforeStreamRequest.set(0)
        initBeforeStreamStart.set(0)
        bufferingTime.set(0)
        adTime.set(0)
        pausedTime.set(0)
        mainContentTime.set(0)
        bufferingCount.set(0)
        blackOutTime.set(0)
        backgroundAppTime.set(0)
    }

    fun onBuffering(isBuffering: Boolean) {
        // For example, from MAIN_CONTENT buffering starts and then stops: the stall goes into
        // bufferingTime and the state returns to MAIN_CONTENT. Each true call adds one to the
        // count, even when buffering is already under way.
        if (isBuffering) {
            setCurrentTask(TimerState.BUFFERING)
            bufferingCount.incrementAndGet()
        } else {
            setCurrentTask(beforeBufferingState)
        }
    }

    fun onInitialBuffering() {
        setCurrentTask(TimerState.INIT_BEFORE_STREAM_START)
    }

    fun onPlayerInitBeforeStreamStart() {
        setCurrentTask(TimerState.INIT_BEFORE_STREAM_START)
    }

    fun onAdStarted() {
        setCurrentTask(TimerState.AD)
    }


    fun onPaused() {
        setCurrentTask(TimerState.PAUSED)
    }

    fun onMainContentStarted() {
        setCurrentTask(TimerState.MAIN_CONTENT)
    }

    fun onBlackoutStarted() {
        setCurrentTask(TimerState.BLACKOUT)
    }

    fun onClear() {
        resetAll()
    }

    fun onGoToBackground() {
        Loggi.d(SUBTAG, "Player is coming to background, stop all timers")
        commitTimer()
        resetAll()
        // From here on, time goes into backgroundAppTime, which getTimerValues does not report,
        // until the next state change.
        setCurrentState(TimerState.BACKGROUND)
    }

    fun onResume() {
        // Drops the interval since the last change without committing it. The state is not
        // changed, so after onGoToBackground it stays BACKGROUND until another event sets a new
        // one.
        lastChangeTimestamp = System.currentTimeMillis()
    }

    fun release() {
        Loggi.d(SUBTAG, "Release timers")
        resetAll()
    }


    private fun setCurrentTask(newState: TimerState) {
        commitTimer()
        setCurrentState(newState)
    }

    private fun commitTimer() {
        val currentTimeTimestamp = System.currentTimeMillis()
        var overThePeriod = currentTimeTimestamp - lastChangeTimestamp
        // Clamped to zero so a clock set backward cannot subtract from a counter.
        if (overThePeriod < 0) overThePeriod = 0

        when (currentState) {
            TimerState.INIT_BEFORE_STREAM_REQUEST -> initBeforeStreamRequest.addAndGet(overThePeriod)
            TimerState.INIT_BEFORE_STREAM_START -> initBeforeStreamStart.addAndGet(overThePeriod)
            TimerState.BUFFERING -> bufferingTime.addAndGet(overThePeriod)
            TimerState.AD -> adTime.addAndGet(overThePeriod)
            TimerState.PAUSED -> pausedTime.addAndGet(overThePeriod)
            TimerState.MAIN_CONTENT -> mainContentTime.addAndGet(overThePeriod)
            TimerState.BLACKOUT -> blackOutTime.addAndGet(overThePeriod)
            TimerState.BACKGROUND -> backgroundAppTime.addAndGet(overThePeriod)
            else -> Unit
        }

        lastChangeTimestamp = currentTimeTimestamp
    }

    companion object {
        private const val ONE_SEC = 1000L
        private const val SUBTAG = "TRACKER_TIMER"
    }

}
