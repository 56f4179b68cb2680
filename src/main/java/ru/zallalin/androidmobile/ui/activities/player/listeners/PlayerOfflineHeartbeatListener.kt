/*
 * Saves local progress for downloaded content through PlayerOfflineViewModel on a fixed 10-second
 * timer, without counting watched time or contacting the server. Each heartbeat posts to the
 * player's application looper, reads position and duration there, and passes them with the item's
 * uid to updateProgress. setPlayer and setPlayerItem are expected before onStart. onStop,
 * onRelease and the ENDED state save once more and cancel the timer.
 */
package ru.zallalin.androidmobile.ui.activities.player.listeners

import android.os.Handler
import android.util.Log
import com.google.android.exoplayer2.Player
import java.util.Timer
import kotlin.concurrent.timer
import ru.zallalin.androidmobile.data.player.PlayerOfflineItem
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerOfflineViewModel

/*
 * Периодически сохраняет прогресс просмотра скачанного контента
 * Аналогична PlayerHeartbeatListener но для оффлайна
 */
class PlayerOfflineHeartbeatListener : Player.Listener {
    private var playerItem: PlayerOfflineItem? = null
    /**
     * The view model is constructed directly here, so it lives exactly as long as this listener.
     */
    private var viewModel = PlayerOfflineViewModel()

    private var exoPlayer: Player? = null
    private var heartbeatTimer: Timer? = null

    private var isStopExo = false

    fun setPlayer(player: Player?) {
        exoPlayer?.removeListener(this)
        exoPlayer = player
        player?.addListener(this)
    }

    fun setPlayerItem(playerItem: PlayerOfflineItem?) {
        this.playerItem = playerItem
    }

    private fun startHeartbeatTimer() {
        if (heartbeatTimer == null) {
            // The null check prevents a second timer; the first save comes 10000 ms after onStart,
            // then one every 10000 ms.
            heartbeatTimer = timer(name = TIMER_NAME, initialDelay = CONTENT_DELAY, period = CONTENT_DELAY) {
                sendHistoryPlayback()
            }
        }
    }

    private fun stopHeartbeatTimer() {
        // Progress is saved one last time before cancelling, so the position reached since the
        // last tick is kept.
        sendHistoryPlayback()
        heartbeatTimer?.cancel()
        heartbeatTimer = null
    }

    private fun sendHistoryPlayback() {
        try {
            // With no attached player there is nothing to read, so this heartbeat is skipped.
            if (exoPlayer?.applicationLooper == null) return

            // Состояние плеера читается в его потоке
            val handler = Handler(exoPlayer!!.applicationLooper)
            handler.post {
                val uid: String? = playerItem?.uid
                val pos: Long = exoPlayer?.currentPosition ?: 0
                // Falls back to 1 only if the player was detached before this posted run.
                val duration: Long = exoPlayer?.duration ?: 1

                viewModel.updateProgress(pos, duration, uid)

                // Закончить нуллом эту задачу если Стоп окончательно
                if (isStopExo) {
                    // Runs when onRelease has set the flag, so the listener stops receiving
                    // callbacks from the released player.
                    exoPlayer?.removeListener(this)
                    exoPlayer = null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // Playback end saves and stops the timer in the same way as onStop; other states are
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
        isStopExo = true
    }

    companion object {
        private const val TAG = "PlayerOfflineHeartbeatListener"

        private const val CONTENT_DELAY = 10_000L

        private const val TIMER_NAME = "offline_heartbeat_timer"
    }
}
