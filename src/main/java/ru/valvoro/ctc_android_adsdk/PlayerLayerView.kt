/*
 * A deprecated frame view that wraps an ExoPlayer shown in a StyledPlayerView and reports its
 * state, playing flag and play time to a PlayerLayerViewDelegate. prepareUrl and prepareCacheUrl
 * both go through preparePlayer, which releases any earlier player and starts a 100 ms main-thread
 * poll. The poll reports time, runs the track actions and derives state through updateStatus.
 * Player.Listener callbacks also set the state, so the poll and the callbacks write the same
 * field. seek holds a position until the player is ready, and releasePlayer stops the poll and
 * drops the delegate.
 */
package ru.valvoro.ctc_android_adsdk

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.valvoro.ctc_android_adsdk.cache.VideoPreLoadingService
import ru.valvoro.ctc_android_adsdk.view.TrackAction

@Deprecated(message = "Use low level exoplayer view if needed")
internal class PlayerLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Player.Listener {
    private val playerViewV: StyledPlayerView
    private var player: ExoPlayer? = null
    var listener: PlayerLayerViewDelegate? = null
    /**
     * The listener is told only when the new value differs from the current one, so assigning the
     * same state again is silent.
     */
    private var state: PlayerState = PlayerState.NotSetURL
        set(value) {
            if (field != value) {
                field = value
                listener?.playerStateDidChanged(this, value)
            }
        }

    /**
     * Set by play, pause, onLoadingChanged and moviePlayDidEnd; like state, it notifies only on a
     * real change.
     */
    var isPlaying: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                listener?.playerIsPlaying(this, field)
            }
        }

    /**
     * The polling coroutine from preparePlayer; it is cancelled on every new prepare and on
     * releasePlayer.
     */
    private var timerJob: Job? = null
    /**
     * Every assignment also runs onPlayerItemChange.
     */
    private var nextMedia: MediaSource? = null
        set(value) {
            field = value
            onPlayerItemChange()
        }

    /**
     * Holds the position from a seek that arrived before the player was ready; a non-null
     * onSeekComplete marks that seek as pending.
     */
    private var shouldSeekTo: Double = 0.0
    private var onSeekComplete: (() -> Unit)? = null

    /**
     * In milliseconds as the player returns it, unlike the seconds sent by the poll; 0.0 when
     * there is no player.
     */
    val duration: Double
        get() {
            return player?.contentDuration?.toDouble() ?: 0.0
        }

    /**
     * Actions stay in the list while process returns true; the poll drops any that return false.
     */
    var pointsHandlers: ArrayList<TrackAction> = arrayListOf()
    /**
     * Content position from the previous poll, in milliseconds, used to detect progress.
     */
    var lastContentPosition: Long = 0
    /**
     * Keeps the end-of-play reporting to once per prepared player; preparePlayer resets it.
     */
    private var playDidEnd: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_player_layer_v, this, true)
        playerViewV = findViewById(R.id.playerViewV)
        isFocusable = false
    }

    private fun onPlayerItemChange() {
        // TODO: dunno to implement
    }

    /**
     * The state is derived from progress: an ended player stays played to the end, a position past
     * the last poll counts as playing, otherwise an error wins over buffering.
     */
    private fun updateStatus() {
        // Example: if the last poll saw 1000 ms and the player is now at 1100 ms, the state is
        // BufferFinished. A paused player with no error keeps its position and so reads as
        // Buffering.
        state = when {
            player?.playbackState == Player.STATE_ENDED -> {
                PlayerState.PlayedToTheEnd
            }
            (player?.contentPosition ?: 0L) > lastContentPosition -> {
                PlayerState.BufferFinished
            }
            player?.playerError != null -> {
                PlayerState.Error
            }
            else -> {
                PlayerState.Buffering
            }
        }
        // Stored after the comparison, so the next poll compares against this one.
        lastContentPosition = player?.contentPosition ?: 0L
        if (player?.playbackState == Player.STATE_ENDED) moviePlayDidEnd()
    }

    private fun moviePlayDidEnd() {
        // Only the first end reports the final time, in milliseconds here, and passes the actions
        // the duration in whole seconds: 15750 ms gives 15.0 through integer division.
        if (!playDidEnd) {
            listener?.playerPlayTimeDidChange(this, player?.contentPosition?.toDouble() ?: 0.0, player?.contentDuration?.toDouble() ?: 0.0)
            val ph = pointsHandlers.filter { action ->
                action.process(((player?.contentDuration ?: 0) / 1000).toDouble())
            }
        }
        // These run on every poll after the end, and the setters keep the repeats silent.
        state = PlayerState.PlayedToTheEnd
        isPlaying = false
        playDidEnd = true
    }

    private fun newSoftwareRenderFactory(): DefaultRenderersFactory {
        return DefaultRenderersFactory(context.applicationContext).apply {
            setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            setEnableDecoderFallback(true)
            setMediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
                MediaCodecSelector.DEFAULT.getDecoderInfos(
                    mimeType,
                    requiresSecureDecoder,
                    requiresTunnelingDecoder
                ).let {
                    // Prefer software decoder: reverse list order
                    if (MimeTypes.VIDEO_H264 == mimeType)
                        // The default list is copied before it is reversed, so the selector's own
                        // list stays unchanged.
                        ArrayList(it).apply {
                            reverse()
                        }
                    else
                        it
                }
            }
        }
    }

    /**
     * When a preloading service is given, the player's default media source factory reads through
     * that service's cacheDataSourceFactory.
     */
    private fun preparePlayer(softwareRender: Boolean, preLoadingService: VideoPreLoadingService? = null): ExoPlayer {
        // A player from an earlier prepare is released with its poll before the new one is built
        timerJob?.cancel()
        player?.removeListener(this)
        player?.release()
        return ExoPlayer.Builder(context).apply {
            if (softwareRender) setRenderersFactory(newSoftwareRenderFactory())
            preLoadingService?.run {
                setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory))
            }
        }.build().apply {
            addListener(this@PlayerLayerView)
            playerViewV.player = this
            playerViewV.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // Reset so that the end of the new player is reported again.
            playDidEnd = false
            // The poll runs on the main thread every 100 ms until it is cancelled, and it converts
            // positions to seconds, for example 2500 ms to 2.5.
            timerJob = CoroutineScope(Dispatchers.Main).launch {
                while (true) {
                    listener?.playerPlayTimeDidChange(this@PlayerLayerView, contentPosition / 1000.0, contentDuration / 1000.0)
                    // The cast holds because filter builds its result in an ArrayList.
                    pointsHandlers = pointsHandlers.filter { action ->
                        action.process(contentPosition / 1000.0)
                    } as ArrayList<TrackAction>
                    updateStatus()
                    delay(100)
                }
            }
        }
    }

    fun prepareUrl(url: String, softwareRender: Boolean) {
        // Each call releases the previous player and builds a new one with a new poll.
        player = preparePlayer(softwareRender)
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        // Network reads carry a user agent built from the app_name string and are measured by the
        // bandwidth meter.
        val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)), bandwidthMeter)
        val progressiveMediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
        nextMedia = progressiveMediaSourceFactory.createMediaSource(MediaItem.fromUri(url))
        if (nextMedia == null) listener?.playerStateDidChanged(this, PlayerState.Error)
        else {
            // Preparing only loads the media; playback starts when play is called.
            player?.setMediaSource(nextMedia!!)
            player?.prepare()
        }
    }

    fun prepareCacheUrl(url: String, softwareRender: Boolean, preLoadingService: VideoPreLoadingService) {
        player = preparePlayer(softwareRender, preLoadingService)
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        val cacheLoadFactory = ProgressiveMediaSource.Factory(preLoadingService.cacheDataSourceFactory)
        // The loader checks whether to continue loading after every 512 bytes read from the
        // cache-backed source.
        nextMedia = cacheLoadFactory
            .setContinueLoadingCheckIntervalBytes(512)
            .createMediaSource(mediaItem)
        if (nextMedia == null) listener?.playerStateDidChanged(this, PlayerState.Error)
        else {
            player?.setMediaSource(nextMedia!!)
            player?.prepare()
        }
    }

    /**
     * isPlaying is set right away rather than from player callbacks, and onLoadingChanged may
     * change it later.
     */
    fun pause() {
        player?.pause()
        isPlaying = false
    }

    fun play() {
        player?.play()
        isPlaying = true
    }

    /**
     * After this, a new prepareUrl or prepareCacheUrl is needed before anything plays again.
     */
    fun releasePlayer() {
        timerJob?.cancel()
        player?.removeListener(this)
        listener = null
        player?.release()
    }

    fun seek(position: Double, onComplete: () -> Unit = {}) {
        // A seek is applied right away only when the player is ready; otherwise the position and
        // onComplete are stored and applied once the player reaches the ready state.
        if (player?.playbackState == Player.STATE_READY) {
            // seekTo takes milliseconds, so the position is rounded to the nearest one: 1500.6
            // becomes 1501.
            player?.seekTo(position.roundToLong())
            onComplete()
        } else {
            // A later seek that arrives before the player is ready replaces any pending one.
            shouldSeekTo = position
            onSeekComplete = onComplete
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // The setter notifies only on a change, and the next line reports Error directly as well.
        state = PlayerState.Error
        listener?.playerStateDidChanged(this, PlayerState.Error)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // isPlaying is the inverse of loading, so it becomes true when loading stops even if the
        // player is paused.
        isPlaying = !isLoading
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only the ready, buffering and ended states are handled, and the idle state is ignored.
        when(playbackState) {
            Player.STATE_READY -> {
                onSeekComplete?.let { onComplete ->
                    onSeekComplete = null
                    player?.seekTo(shouldSeekTo.roundToLong())
                    onComplete()
                }
                // The poll's updateStatus may overwrite this state on its next tick.
                state = PlayerState.ReadyToPlay
            }
            Player.STATE_BUFFERING -> {
                state = PlayerState.Buffering
            }
            Player.STATE_ENDED -> {
                state = PlayerState.PlayedToTheEnd
            }
            else -> {}
        }
    }
}
