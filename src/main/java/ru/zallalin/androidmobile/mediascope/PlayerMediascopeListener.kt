/*
 * Reports viewing events to a measurement counter over the network: start, pause, a heartbeat
 * every 30 seconds, and stop. The listener attaches to a player through setPlayer and reacts to
 * its play/pause and error callbacks, while the host calls onStart, onStop and onRelease. Films
 * and series report the playback position, read on the player's looper thread. Channels report
 * wall-clock seconds. Each send runs in an IO coroutine and is dropped while the app is in the
 * background.
 */
package ru.zallalin.androidmobile.mediascope

import android.os.Handler
import android.util.Log
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import java.util.Calendar
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.player.VideoPlayer
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.mediascopeListener
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.api.UILoggerEvent
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

/**
 * The content type is fixed at construction: a non-null playerContentItem means film or series,
 * and null means channel.
 */
class PlayerMediascopeListener(
    private val playerContentItem: PlayerContentItem?,
    private var mediaDetails: MediaDetails?,
    private var contentAlias: String? = null,
) : Player.Listener {

    companion object {
        const val TIMER_DELAY = 30_000L
    }

    /** The counter's content type ("type"): a film or series, or a live channel. */
    enum class PlayerType(val value: Int) { CHANNEL(1), MOVIE_AND_SERIAL(2) }

    /** The counter's event ("view"). */
    enum class EventType(val value: Int) { STOP(0), START(1), HEARTBEAT(2), PAUSE(3) }

    /**
     * Starts as true only when the global mediascopeListener exists and is active, otherwise
     * false, so it is never null at construction.
     */
    var isActive: Boolean? = mediascopeListener?.isActive == true
    /**
     * Records whether PAUSE was the last event sent, so repeated pause requests report only once.
     */
    var lastEvent: VideoPlayer.State
    private var typePlayer = PlayerType.MOVIE_AND_SERIAL
    /**
     * Milliseconds of play banked on IO errors and added to the player's own position when
     * reporting.
     */
    private var currentTimestamp: Long = 0
    /**
     * Reused by getTimePlayContent so each position read does not allocate a new Period.
     */
    private val period = Timeline.Period()
    private var counterTimer: Timer? = null
    private var exoPlayer: Player? = null
    private var isStopExo: Boolean = false

    init {
        lastEvent = VideoPlayer.State.NULL
        typePlayer = if (playerContentItem != null) PlayerType.MOVIE_AND_SERIAL else PlayerType.CHANNEL
    }

    /**
     * Detaches from the previous player first, so only one player holds this listener; passing
     * null just detaches.
     */
    fun setPlayer(player: Player?) {
        this.exoPlayer?.removeListener(this)
        this.exoPlayer = player
        player?.addListener(this)
    }

    fun setMediaDetails(mediaDetails: MediaDetails?) {
        this.mediaDetails = mediaDetails
    }

    private fun startTimer() {
        // The null check keeps a second call from starting a second timer. The first heartbeat
        // fires 30 s after start, then every 30 s on the timer's own thread.
        if (counterTimer == null) {
            counterTimer = timer(name = "tns_timer", initialDelay = TIMER_DELAY, period = TIMER_DELAY) {
                sendCounter(EventType.HEARTBEAT)
            }
        }
    }

    /**
     * Unlike onStop, this sends STOP before cancelling the heartbeats.
     */
    private fun stopTimer() {
        sendCounter(EventType.STOP)
        counterTimer?.cancel()
        counterTimer = null
    }

    private fun sendCounter(typeEvent: EventType) {
        // Events raised in the background are discarded, not queued.
        if (!App.isAppInForeground) return
        try {
            val builder = UILoggerEvent.newBuilder().build()
            if (typePlayer == PlayerType.MOVIE_AND_SERIAL) {
                // With no player attached, film and series events are silently skipped. The
                // position is read inside a block posted to the player's application looper.
                exoPlayer?.applicationLooper?.let { looper ->
                    val alias = mediaDetails?.alias ?: contentAlias
                    Handler(looper).post {
                        // For example, 12000 ms banked plus 45500 ms played gives 57500 / 1000 =
                        // 57 seconds.
                        val position = (currentTimestamp + getTimePlayContent()) / 1000
                        CoroutineScope(Dispatchers.IO).launch {
                            // first() suspends until the account flow emits a value.
                            val id = authManager.accountInfo.first().id
                            networkClient.callTnsCounter(
                                idlc = playerContentItem?.id,
                                typeContent = typePlayer.value,
                                timestamp = position,
                                typeEvent = typeEvent.value,
                                hid = UtilWithoutContext.MD5(id),
                                userId = UtilWithoutContext.MD5(id),
                                appId = "ru.zallalin.androidmobile",
                                appVersion = "8.2.0",
                                osNameAndVersion = getOsVersionString(builder.userOS, builder.userOSVersion),
                                urlc = debugConfigHandler.URL_SITE + "/watch/" + alias,
                                dvt = UtilWithoutContext.MD5(builder.deviceId)
                            )
                        }
                        // After onRelease sets the flag, the posted block that reads it detaches
                        // the player right after launching the send.
                        if (isStopExo) {
                            exoPlayer?.removeListener(this)
                            exoPlayer = null
                        }
                    }
                }
            } else {
                // Channels report the current wall-clock time in seconds as the position
                val position = Calendar.getInstance().time.time / 1000
                CoroutineScope(Dispatchers.IO).launch {
                    val id = authManager.accountInfo.first().id
                    networkClient.callTnsCounter(
                        idlc = mediaDetails?.contentId,
                        typeContent = typePlayer.value,
                        timestamp = position,
                        typeEvent = typeEvent.value,
                        hid = UtilWithoutContext.MD5(id),
                        userId = UtilWithoutContext.MD5(id),
                        appId = "ru.zallalin.androidmobile",
                        appVersion = "8.2.0",
                        osNameAndVersion = getOsVersionString(builder.userOS, builder.userOSVersion),
                        urlc = debugConfigHandler.URL_SITE + "/tvchannels/watch/" + mediaDetails?.alias,
                        media = "&media=" + mediaDetails?.title,
                        dvt = UtilWithoutContext.MD5(builder.deviceId)
                    )
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while setting up the send land here. Failures inside the
            // launched coroutines are not caught by this block.
            Log.e("MediascopeListener", e.message, e)
        }
    }

    /**
     * A null part is rendered as the text "null".
     */
    private fun getOsVersionString(userOs: String?, userOsVersion: String?) = userOs + " " + userOsVersion

    private fun getTimePlayContent(): Long {
        var timePlayContent: Long = 0
        exoPlayer?.let {
            val position = it.currentPosition
            val timeline = it.currentTimeline
            // Subtracting the period's offset turns the window position into a position within the
            // period. For example, an offset of -2000 and a position of 5000 give 7000. An empty
            // timeline falls back to the raw position.
            timePlayContent = if (!timeline.isEmpty) {
                position - timeline.getPeriod(
                    it.currentPeriodIndex,
                    period
                ).positionInWindowMs
            } else position
        }
        return timePlayContent
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        // Only user requests count, so play/pause changes the player makes for other reasons send
        // nothing.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
            if (playWhenReady) {
                sendCounter(EventType.START)
                // Clearing the state lets the next user pause be reported again.
                lastEvent = VideoPlayer.State.NULL
            } else if (lastEvent != VideoPlayer.State.PAUSED) {
                sendCounter(EventType.PAUSE)
                lastEvent = VideoPlayer.State.PAUSED
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        if (error.errorCode == PlaybackException.ERROR_CODE_IO_UNSPECIFIED) {
            // Adds the time played so far to currentTimestamp when an unspecified IO error occurs.
            currentTimestamp += getTimePlayContent()
        }
    }

    fun onStart(autoPlay: Boolean) {
        // Without autoplay, START is sent later, when the user presses play.
        if (autoPlay) sendCounter(EventType.START)
        startTimer()
    }

    /**
     * Stops heartbeats without sending STOP; a later onStart starts a new timer.
     */
    fun onStop() {
        counterTimer?.cancel()
        counterTimer = null
    }

    fun onRelease() {
        stopTimer()
        // The flag is set after stopTimer has queued the STOP send.
        isStopExo = true
    }
}
