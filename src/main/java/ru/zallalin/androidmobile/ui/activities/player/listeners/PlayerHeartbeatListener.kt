/*
 * Measures how long content is actually played, and on a repeating timer reports that watched time
 * to the server along with the current position and speed. It also updates local rating-screen
 * counters and the content's progress percentage. Play and pause callbacks from the player add
 * milliseconds to delta. Each heartbeat also adds any play interval still open, then posts work to
 * the player's application looper so that player state is read on that thread. setPlayer must come
 * before onStart. onStop, onRelease and the ENDED state each send a final report and cancel the
 * timer.
 */
package ru.zallalin.androidmobile.ui.activities.player.listeners

import android.os.Handler
import android.util.Log
import com.google.android.exoplayer2.Player
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.sharedPrefs

/*
 * Периодически отправляет на сервер историю просмотра и сохраняет прогресс контента
 */
class PlayerHeartbeatListener(
    private val playerContentItem: PlayerContentItem?
) : Player.Listener {
    /**
     * Start and end of the latest play interval; when the start is not earlier than the stop,
     * playback is treated as still running.
     */
    private var playStartTime = System.currentTimeMillis()
    private var playStopTime = System.currentTimeMillis()
    /**
     * Watched milliseconds not yet reported; it grows on pauses and heartbeats and goes back to 0
     * only after a server post completes.
     */
    var delta: Long = 0
    private var productID: String? = null

    private var exoPlayer: Player? = null
    private var heartbeatTimer: Timer? = null

    private var isStopExo = false

    /**
     * Unregisters from the previous player before registering on the new one, so callbacks never
     * come from two players; passing null only detaches.
     */
    fun setPlayer(player: Player?) {
        exoPlayer?.removeListener(this)
        exoPlayer = player
        player?.addListener(this)
    }

    fun setProductID(productID: String?) {
        this.productID = productID
    }

    private fun startHeartbeatTimer() {
        val playerDuration = playerContentItem?.duration ?: 0L
        // Content up to five minutes long, or with no item (taken as 0), reports every 30 s;
        // longer content every 3 min, e.g. a 20-minute episode gets its first heartbeat 180000 ms
        // after onStart.
        val delay = if (playerDuration <= FIVE_MINUTES_IN_MILLIS) SHORT_CONTENT_DELAY
        else LONG_CONTENT_DELAY

        // Keeps repeated onStart calls from creating a second timer thread.
        if (heartbeatTimer == null) {
            heartbeatTimer = timer(name = TIMER_NAME, initialDelay = delay, period = delay) {
                sendHistoryPlayback()
            }
        }
    }

    private fun stopHeartbeatTimer() {
        // The final report goes out before cancelling and carries lastSend, so the
        // continue-watching data is requested again after the post.
        sendHistoryPlayback(true)
        heartbeatTimer?.cancel()
        heartbeatTimer = null
    }

    private fun sendHistoryPlayback(lastSend: Boolean = false) {
        try {
            /*  Если идет просмотр, эквивалентна текущей минус начальному и записать текущий в начальные заново */
            if (playStartTime >= playStopTime) {
                // Example: play started at 10000 and a heartbeat at 40000 adds 30000 to delta and
                // moves the start to 40000, so the next heartbeat counts only newer time.
                delta += System.currentTimeMillis() - playStartTime
                playStartTime = System.currentTimeMillis()
            }

            /* Если дельта ноль пропускаем */
            if (delta <= 0 || exoPlayer?.applicationLooper == null) return

            // Состояние плеера читается в его потоке
            val handler = Handler(exoPlayer!!.applicationLooper)
            handler.post {
                val contentId: String? = playerContentItem?.id
                val pos: Long = exoPlayer?.currentPosition ?: 0
                val speed = exoPlayer?.playbackParameters?.speed ?: 1.0f

                // учет просмотренного времени для экрана оценки
                if (sharedPrefs.rateWasShowedTimes < 2) {
                    // Rating-screen counters grow only while that screen has been shown fewer than
                    // two times.
                    sharedPrefs.upRateTimeViewed(delta)
                    sharedPrefs.upRateLastMovieViewedTime(delta)
                }

                // Отправить историю просмотра на сервер
                if (contentId != null) {
                    // The network call runs on the IO dispatcher; the profile is the first value
                    // emitted by the current-profile flow.
                    CoroutineScope(Dispatchers.IO).launch {
                        val profile = authManager.getCurrentProfile().first()
                        val profileId = profile.id
                        val authToken = authManager.getAuthToken()
                        networkClient.postProfileHistoryPlayback(
                            profileId,
                            contentId,
                            pos,
                            delta,
                            speed,
                            authToken
                        )
                        if (lastSend) {
                            profileHelper.getContinueWatchingManager().requestContinueWatchingData(false)
                        }
                        // The reset runs on the IO thread after the post, so time already sent is
                        // not sent again.
                        delta = 0
                    }
                }

                // Отправка показателя прогресс-бару
                val position = pos * 100 / (exoPlayer?.duration ?: 1L)
                val date = Date(System.currentTimeMillis())
                val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale("ru", "RU"))
                val messageDate = dateFormat.format(date)
                // The percentage above is position over duration times 100, e.g. 90000 of 600000
                // ms gives 15; it is stored with a timestamp formatted in the Russian locale.
                profileHelper.setContentProgress(
                    playerContentItem?.id,
                    productID,
                    messageDate,
                    position.toInt()
                )

                // Закончить нуллом эту задачу если Стоп абсолютно
                if (isStopExo) {
                    // Inside the posted lambda, this still refers to the listener, so the right
                    // registration is removed.
                    exoPlayer?.removeListener(this)
                    exoPlayer = null
                }
            }
        } catch (e : Exception) {
            // Only exceptions raised while scheduling land here; the posted block and the
            // coroutine run later, outside this try.
            Log.e(TAG, e.message, e)
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)

        if (playWhenReady) { // play
            // Play opens a new interval, so time spent before it is not counted.
            playStartTime = System.currentTimeMillis()
        } else { // pause
            playStopTime = System.currentTimeMillis()
            // Every pause closes an interval, whatever its reason (the user, audio focus lost to
            // another app, the cast receiver), so paused time is not counted as watched.
            delta += playStopTime - playStartTime
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // Reaching the end sends the last report and stops the heartbeat; all other states are
            // ignored.
            Player.STATE_ENDED -> stopHeartbeatTimer()
        }
    }

    fun onStart() {
        startHeartbeatTimer()
    }

    fun onStop() {
        stopHeartbeatTimer()
    }

    fun onRelease() {
        stopHeartbeatTimer()
        // The flag is set after the final run is posted; a posted run that sees it detaches from
        // the player.
        isStopExo = true
    }

    companion object {
        private const val TAG = "PlayerHeartbeatListener"

        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SS"

        private const val SHORT_CONTENT_DELAY = 30_000L
        private const val LONG_CONTENT_DELAY = 180_000L

        private const val FIVE_MINUTES_IN_MILLIS = 300_000L

        private const val TIMER_NAME = "heartbeat_timer"
    }
}
