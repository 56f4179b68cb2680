/*
 * Tracks how many milliseconds of promo playback have passed and reports them to analytics about
 * once a second, together with the player's current position and the content, product and promo
 * ids. A host calls setParams and setPlayer, then onStart to start a background timer, and onStop
 * or onRelease to stop it. The timer thread adds up elapsed play time into delta and posts a read
 * of currentPosition to the player's looper. That posted block then sends the event from an IO
 * coroutine and resets delta. Play and pause changes requested by the user move the start and stop
 * timestamps that the tick compares.
 */
package ru.zallalin.androidmobile.ui.activities.player.listeners

import android.os.Handler
import android.util.Log
import com.google.android.exoplayer2.Player
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem

class PlayerPromoHeartbeatListener : Player.Listener {
    /**
     * Non-null only while ticking, so repeated onStart calls reuse the running timer instead of
     * adding a second one.
     */
    private var heartbeatTimer: Timer? = null
    private var exoPlayer: Player? = null

    private val timerDelay = 1000L // 1 second

    /**
     * Playback counts as running while playStartTime >= playStopTime; a pause sets playStopTime
     * later than the last start.
     */
    private var playStartTime = System.currentTimeMillis()
    private var playStopTime = System.currentTimeMillis()
    private var isStopExo = false
    /**
     * Milliseconds of play not yet reported; it returns to 0 after each send coroutine finishes.
     */
    var delta = 0L
    var contentId: String? = null
    var productId: String? = null
    var linkedContentId: String? = null
    var promoItem: PromoItem? = null

    fun setParams(
        newContentId: String?, newProductId: String?,
        newPromoItem: PromoItem?, newLinkedContentId: String?
    ) {
        contentId = newContentId
        productId = newProductId
        promoItem = newPromoItem
        linkedContentId = newLinkedContentId
    }

    /**
     * The listener is removed from the previous player before the new one is stored, so it never
     * stays attached to a replaced player.
     */
    fun setPlayer(player: Player?) {
        exoPlayer?.removeListener(this)

        exoPlayer = player

        exoPlayer?.addListener(this)
    }

    private fun startHeartbeatTimer() {
        if (heartbeatTimer != null)
            return;

        val delay = timerDelay
        // The kotlin.concurrent timer runs the block on its own thread, first after 1000 ms and
        // then every 1000 ms.
        heartbeatTimer = timer(
            name = "heartbeat_timer",
            initialDelay = delay,
            period = delay
        ) {
            sendHistoryPlayback()
        }
    }

    private fun stopHeartbeatTimer() {
        heartbeatTimer?.cancel()
        heartbeatTimer = null
    }

    private fun sendHistoryPlayback() {
        try {
            // Example: play starts at t=0, so the tick at 1000 adds 1000 and moves the start to
            // 1000. A pause at 1500 adds 500, and the tick at 2000 adds nothing but still sends
            // 500.
            if (playStartTime >= playStopTime) {
                val newDelta = System.currentTimeMillis() - playStartTime
                delta += newDelta
                playStartTime = System.currentTimeMillis()
            }

            if (delta <= 0)
                return;

            // Player methods such as currentPosition belong on the application looper, so the read
            // is posted there from the timer thread.
            val looper = exoPlayer?.applicationLooper ?: return;
            val handler = Handler(looper)

            handler.post {
                val time = exoPlayer?.currentPosition ?: 0L

                CoroutineScope(Dispatchers.IO).launch {
                    getAnalytics().sendPlaybackEvent(
                        contentId = contentId,
                        productId = productId,
                        delta = delta,
                        position = time,
                        promoData = promoItem,
                        linkedContentId = linkedContentId
                    )

                    delta = 0L
                }

                // isStopExo is set by onRelease, and the next posted block detaches the listener
                // and drops the player.
                if (isStopExo) {
                    exoPlayer?.removeListener(this@PlayerPromoHeartbeatListener)
                    exoPlayer = null
                }
            }
        } catch (ex: Exception) {
            Log.e("PromoHeartbeatListener", ex.message, ex)
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)

        // Only play or pause changes requested by the user move the timestamps; changes with any
        // other reason leave them as they are.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
            if (playWhenReady) {
                playStartTime = System.currentTimeMillis()
            } else {
                playStopTime = System.currentTimeMillis()
                val newDelta = playStopTime - playStartTime
                delta += newDelta
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            stopHeartbeatTimer()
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
        isStopExo = true
    }
}
