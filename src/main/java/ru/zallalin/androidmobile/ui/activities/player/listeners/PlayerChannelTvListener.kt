/*
 * Tracks how long a TV channel or catch-up programme is watched and reports it to analytics as
 * playback events. The class attaches itself as a listener to the player passed to setPlayer. A
 * user pressing play starts a 30-second Timer, and a user pause stops it. Each tick calls
 * sendCounter, which adds the wall-clock time since the last report to delta and works out a
 * playback position. With no player attached, that position comes from timestamps passed to
 * setCurrentPlaytime; otherwise it is read from the player on its application looper. sendTvLogger
 * then clears delta and sends the event on the IO dispatcher.
 */
package ru.zallalin.androidmobile.ui.activities.player.listeners

import android.os.Handler
import android.util.Log
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.data.catchups.ProgramItem
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem

class PlayerChannelTvListener(
    private val channelDetail: ChannelDetail?,
    private val sourceType: String,
) : Player.Listener {

    /**
     * The setters below only store values; sendTvLogger reads them when it builds an event, so a
     * change shows up in the next report.
     */
    private var epgItem: ChannelEpgItem? = null
    private var catchupItem: DetailCatchupItem? = null
    private var isCatchup: Boolean = false
    private var isCatchupEnd: Boolean = false
    private var isCurrent: Boolean = false
    private var exoPlayer: Player? = null
    private var counterTimer: Timer? = null

    private var currentTimestamp: Long = 0L // Итоговое время показа
    private var delta: Long = 0 // Кол-во милисекунд показа контента от прошлого отчёта
    private var playStopTime: Long = System.currentTimeMillis()
    private var playStartTime: Long = System.currentTimeMillis()
    private var isTimerRunning: Boolean = false
    /**
     * Passed to getPeriod as the object to fill on each getTimePlayContent call.
     */
    private val period: Timeline.Period = Timeline.Period()
    /**
     * These two positions are only used to build the reported position when no player is attached.
     */
    private var timestampCurrentPosition: Long = 0
    private var timestampCutStartPosition: Long = 0
    private var programItem: ProgramItem? = null

    fun setCurrentEpgItem(channelEpgItem: ChannelEpgItem?) {
        epgItem = channelEpgItem
    }

    /**
     * A null argument means false here, while setCurrent ignores null and keeps the previous
     * value.
     */
    fun setIsCatchup(isCatchup: Boolean?) {
        this.isCatchup = isCatchup ?: false
    }

    fun setCatchupItem(detailCatchupItem: DetailCatchupItem?) {
        catchupItem = detailCatchupItem
    }

    fun setIsCatchupEnd(value: Boolean) {
        isCatchupEnd = value
    }

    fun setCurrent(isCurrent: Boolean?) {
        if (isCurrent != null) {
            this.isCurrent = isCurrent
        }
    }


    fun setProgramItem(value: ProgramItem?) {
        programItem = value
    }

    /**
     * Removing the listener from the previous player first stops events from the old player from
     * reaching this listener.
     */
    fun setPlayer(player: Player?) {
        exoPlayer?.removeListener(this)
        exoPlayer = player
        exoPlayer?.addListener(this)
    }

    /**
     * After a reset, the first positive timestamp becomes the start of the span, and later
     * timestamps only replace the current position if they are larger. For example, calls with
     * 1000 and then 4000 leave the start at 1000 and the current position at 4000. Values of zero
     * or less are ignored.
     */
    fun setCurrentPlaytime(timestamp: Long) {
        if (timestamp > 0 && timestampCutStartPosition == 0L) {
            timestampCutStartPosition = timestamp
        } else if (timestamp > 0 && timestampCutStartPosition < timestamp) {
            timestampCurrentPosition = timestamp
        }
    }

    fun resetTimestampPosition() {
        timestampCutStartPosition = 0
        timestampCurrentPosition = 0
    }

    private fun startTimer() {
        // This guard keeps a second timer from starting while one is already running.
        if (counterTimer == null && !isTimerRunning) {
            isTimerRunning = true
            playStartTime = System.currentTimeMillis()
            val delay = timerDelay
            // The timer thread is not a daemon thread. The first tick comes after 30000 ms and
            // then repeats every 30000 ms.
            counterTimer = Timer("tv_listener_timer", false).apply {
                schedule(
                    object : TimerTask() {
                        override fun run() {
                            sendCounter(false)
                        }
                    },
                    delay,
                    delay
                )
            }
        }
    }

    private fun stopTimer() {
        isTimerRunning = false
        // A cancelled Timer cannot schedule new tasks, so the field is nulled to let startTimer
        // create a fresh one.
        counterTimer?.cancel()
        counterTimer = null
    }

    private val timerDelay: Long
        get() = 30000L

    /**
     * @param immediately - Если нужно принудительно отправить данные о просмотре.
     */
    private fun sendCounter(
        immediately: Boolean,
    ) {
        try {
            // Because of this check, onStart(true) sends nothing after onStop until the timer is
            // started again.
            if (!isTimerRunning) return // собираем очки только, если таймер запущен

            // For example, if playStartTime is 10000 and the tick runs at 40000, delta grows by
            // 30000 and playStartTime becomes 40000.
            delta += java.lang.Math.abs(System.currentTimeMillis() - playStartTime)
            playStartTime = System.currentTimeMillis()
            if (delta > 0 || immediately) {
                if (exoPlayer == null) {
                    // With a start of 1000 and a current position of 4000, currentTimestamp grows
                    // by 3000.
                    if (timestampCurrentPosition >= timestampCutStartPosition &&
                        timestampCutStartPosition != 0L &&
                        timestampCurrentPosition > 0
                    ) {
                        currentTimestamp += (timestampCurrentPosition - timestampCutStartPosition)
                    }

                    sendTvLogger(currentTimestamp)
                    // Moving the start up to the current position keeps the same span from being
                    // counted in the next report.
                    timestampCutStartPosition = timestampCurrentPosition
                    return
                }

                // The player is read on its own looper because this method runs on the timer
                // thread. With no looper, nothing is sent and delta keeps building.
                val playerLooper = exoPlayer?.applicationLooper ?: return
                val handler = Handler(playerLooper)
                handler.post {
                    val realTimeStamp = currentTimestamp + getTimePlayContent()
                    sendTvLogger(realTimeStamp)
                }
            }
        } catch (e: Exception) {
            Log.e("Player24tvListener", e.message, e)
        }
    }

    private fun sendTvLogger(position: Long?) {
        var source: String? = null

        // A programme id is only sent while catch-up has not ended, and programItem takes priority
        // over epgItem.
        if (!isCatchupEnd) {
            source = programItem?.source_id ?: epgItem?.sourceId
        }

        val title = catchupItem?.title ?: epgItem?.title
        // delta is copied and cleared before the coroutine starts, so the next tick counts from
        // zero.
        val deltaValue = delta
        delta = 0
        CoroutineScope(Dispatchers.IO).launch {
            analytics.sendChannelPlaybackEvent(
                channelId = this@PlayerChannelTvListener.channelDetail?.id,
                isCatchup = isCatchup,
                isCurrent = isCurrent,
                delta = deltaValue,
                position = position,
                channelTitle = channelDetail?.title,
                programTitle = title ?: EMPTY_STRING,
                // The event's source is the screen's source type; the programme's source id is
                // its programme id.
                source = sourceType,
                programId = source,
                catchupId = this@PlayerChannelTvListener.catchupItem?.id
            )
        }
    }

    /**
     * Возвращает время проигрывания контента относительно начала текущего периода.
     *
     * @return время проигрывания контента
     */
    private fun getTimePlayContent(): Long {
        exoPlayer?.let {
            val currentPositionMs = it.currentPosition
            val currentTimeline = it.currentTimeline
            return if (!currentTimeline.isEmpty) {
                val timeline = currentTimeline.getPeriod(it.currentPeriodIndex, period)
                // For example, a window position of 50000 ms with the period starting 20000 ms
                // into the window gives 30000.
                currentPositionMs - timeline.positionInWindowMs
            } else {
                currentPositionMs
            }
        } ?: return 0
    }

    /**
     * Слушаем события переключения плеера в playing или паузу.
     */
    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        @Player.PlayWhenReadyChangeReason reason: Int,
    ) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        // Only changes the user asks for are handled here; other reasons leave the timer running
        // or stopped as it was.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
            if (playWhenReady) { // Воспроизведение
                playStartTime = System.currentTimeMillis()
                startTimer()
            } else { // Пауза
                // The counter is sent before stopTimer because sendCounter returns early once the
                // timer flag is cleared.
                sendCounter(true)
                playStopTime = System.currentTimeMillis()
                stopTimer()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        when (error.errorCode) {
            // The played time is added to the running total so that later reports still include
            // it.
            2000 -> {
                currentTimestamp += getTimePlayContent()
            }
        }
    }

    fun onStart(immediately: Boolean) {
        if (immediately) {
            sendCounter(immediately)
        }
        startTimer()
    }

    fun onStop() {
        stopTimer()
    }

    fun onRelease() {
        stopTimer()
        // Detaching stops the player from calling back into a listener that has been released.
        exoPlayer?.removeListener(this)
        exoPlayer = null
    }

    companion object {
        const val EMPTY_STRING = "empty"
    }

}
