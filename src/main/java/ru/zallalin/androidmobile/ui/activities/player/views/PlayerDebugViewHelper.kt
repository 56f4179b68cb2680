/*
 * Builds a live debug overlay of six text views inside the given ViewGroup, showing the attached
 * ExoPlayer's video resolution, selected audio and subtitle tracks, position, playback state and
 * playing flag. Player events refresh the matching line. The helper also posts itself as a
 * Runnable on the progress view, so the position repaints every second. setPlayer attaches a
 * player and starts that loop. stop removes the listener and cancels the pending refresh.
 */
package ru.zallalin.androidmobile.ui.activities.player.views

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.PlayerHelper

/**
 * Implements Runnable so the instance itself can be posted to progressTextView's message queue as
 * the refresh task.
 */
class PlayerDebugViewHelper(debugView: ViewGroup) : Player.Listener, Runnable {

    companion object {
        /**
         * Delay in milliseconds between progress repaints, used by updateProgress.
         */
        private const val REFRESH_PROGRESS_MS: Long = 1000
    }

    /**
     * Each key serves as the initial placeholder text of its row and as the label prefix once real
     * values arrive.
     */
    enum class DescriptionTypes(val key: String) {
        VIDEO("video"),
        AUDIO("audio"),
        SUBTITLE("subtitle"),
        PROGRESS("progress"),
        STATE("state"),
        IS_PLAYING("is playing")
    }

    enum class Resolutions(val height: Int, val key: String) {
        ULTRA_HD(2160, "4K"),
        FULL_HD(1080, "Full HD"),
        HD(720, "HD"),
        SD(480, "SD"),
        UNKNOWN(0, "Unknown");

        companion object {
            /**
             * Only exact heights match: 1080 gives "Full HD", but 1088 or 540 give "Unknown". A
             * height of 0, used when no size is known, also maps to UNKNOWN.
             */
            fun getResolutionName(videoHeight: Int): String {
                return (values().find { it.height == videoHeight } ?: UNKNOWN).key
            }
        }
    }

    /**
     * Null until setPlayer is called. Every getter reads it through safe calls, so a missing
     * player prints "null" values instead of failing.
     */
    private var player: ExoPlayer? = null
    /**
     * Null when the player's selector is not a DefaultTrackSelector. In that case the audio and
     * subtitle rows show "null".
     */
    private var trackSelector: DefaultTrackSelector? = null
    private val videoTextView: AppCompatTextView = AppCompatTextView(debugView.context).apply {
        contentDescription = context.getString(R.string.locator_player_debug_view_video)
        text = DescriptionTypes.VIDEO.key
    }
    private val audioTextView: AppCompatTextView = AppCompatTextView(debugView.context).apply {
        contentDescription = context.getString(R.string.locator_player_debug_view_audio)
        text = DescriptionTypes.AUDIO.key
    }

    private val subtitleTextView: AppCompatTextView = AppCompatTextView(debugView.context).apply {
        contentDescription = context.getString(R.string.locator_player_debug_view_subtitle)
        text = DescriptionTypes.SUBTITLE.key
    }
    private val progressTextView: AppCompatTextView = AppCompatTextView(debugView.context).apply {
        contentDescription = context.getString(R.string.locator_player_debug_view_progress)
        text = DescriptionTypes.PROGRESS.key
    }
    private val isPlayingTextView: AppCompatTextView = AppCompatTextView(debugView.context).apply {
        contentDescription = context.getString(R.string.locator_player_debug_view_is_playing)
        text = DescriptionTypes.IS_PLAYING.key
    }
    private val playerStateTextView: AppCompatTextView = AppCompatTextView(debugView.context).apply {
        contentDescription = context.getString(R.string.locator_player_debug_view_player_status)
        text = DescriptionTypes.STATE.key
    }


    init {
        // Clearing first means building a helper again on the same container does not stack
        // duplicate rows. The addView order sets the row order on screen.
        debugView.removeAllViews()
        debugView.addView(videoTextView)
        debugView.addView(audioTextView)
        debugView.addView(subtitleTextView)
        debugView.addView(progressTextView)
        debugView.addView(isPlayingTextView)
        debugView.addView(playerStateTextView)
    }

    /**
     * The video row is refreshed only here, so a size change that doesn't coincide with a state
     * change is not shown until the next state change.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        playerStateTextView.text = getStateString()
        videoTextView.text = getVideoString()
    }

    /**
     * Repaints the position immediately and restarts the one-second loop when play/pause is
     * requested.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        updateProgress()
    }

    /**
     * Only the progress row is filled right away. The other rows keep their placeholder until
     * their event fires.
     */
    fun setPlayer(newPlayer: ExoPlayer?) {
        this.player = newPlayer
        this.trackSelector = newPlayer?.trackSelector as? DefaultTrackSelector
        this.player?.addListener(this)
        updateProgress()
    }

    fun stop() {
        player?.removeListener(this)
        // Cancelling the pending post ends the refresh loop, because each run is what schedules
        // the next one.
        progressTextView.removeCallbacks(this)
    }

    override fun run() {
        // Each run reposts itself through updateProgress, forming a self-repeating one-second
        // cycle.
        updateProgress()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        isPlayingTextView.text = getIsPlayingString()
    }

    private fun updateProgress() {
        progressTextView.text = getProgressString()
        // Removing before posting keeps at most one pending refresh, so event-triggered calls
        // don't start parallel loops.
        progressTextView.removeCallbacks(this)
        progressTextView.postDelayed(this, REFRESH_PROGRESS_MS)
    }

    private fun getVideoString(): String {
        if (player != null) {
            val height = player?.videoSize?.height
            val width = player?.videoSize?.width
            val resolutionName = Resolutions.getResolutionName(height ?: 0)

            // Example: a 1280x720 stream yields "video: HD, r: 1280x720".
            return "${DescriptionTypes.VIDEO.key}: $resolutionName, r: ${width}x$height"
        }

        return "${DescriptionTypes.VIDEO.key}: "
    }

    override fun onTracksChanged(tracks: Tracks) {
        audioTextView.text = getAudioString()
        subtitleTextView.text = getSubtitleString()
    }

    private fun getAudioString(): String {
        val audioTracks = trackSelector?.let { with(PlayerHelper) { it.getTrackItemsByType(C.TRACK_TYPE_AUDIO) } }
        // Shows the first track marked selected. With no selection, or no selector, it prints
        // "audio: null".
        return "${DescriptionTypes.AUDIO.key}: ${audioTracks?.find { it.selected }?.title}"
    }

    private fun getSubtitleString(): String {
        val subtitleTracks = trackSelector?.let { with(PlayerHelper) { it.getTrackItemsByType(C.TRACK_TYPE_TEXT) } }
        return "${DescriptionTypes.SUBTITLE.key}: ${subtitleTracks?.find { it.selected }?.title}"
    }

    private fun getProgressString(): String {
        // currentPosition is the ExoPlayer playback position in milliseconds.
        return "${DescriptionTypes.PROGRESS.key}: ${player?.currentPosition}"
    }

    private fun getStateString(): String {
        // A null player falls into the else branch and shows "unknown".
        val state = when (player?.playbackState) {
            Player.STATE_BUFFERING -> "buffering"
            Player.STATE_ENDED -> "ended"
            Player.STATE_IDLE -> "idle"
            Player.STATE_READY -> "ready"
            else -> "unknown"
        }
        return "${DescriptionTypes.STATE.key}: $state"
    }

    private fun getIsPlayingString(): String {
        return "${DescriptionTypes.IS_PLAYING.key}: ${player?.isPlaying}"
    }
}
