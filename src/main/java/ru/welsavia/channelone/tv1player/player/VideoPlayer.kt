/*
 * Wraps one ExoPlayer instance behind a small state machine that callers drive through
 * prepareVideo, setState and release, and passes player events on to a set of optional listeners.
 * prepareVideo builds a player if needed, then a data source factory, an optional DRM session
 * manager and a media source, and then enters PREPARING. The player's own listener moves the
 * machine to PREPARED on the first READY and then publishes the duration, qualities and subtitles.
 * One DefaultTrackSelector is shared by every player instance and holds all quality, tunneling and
 * subtitle choices as parameter overrides. setDisplay must be called before the first
 * prepareVideo, because the player is only ever built from the display view's context.
 */
package ru.welsavia.channelone.tv1player.player

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import java.util.LinkedList
import java.util.Queue
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.entities.PlayerError
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.entities.TrackIndex
import ru.welsavia.channelone.tv1player.entities.VideoProperties
import ru.welsavia.channelone.tv1player.p2p.TeleportInstanceHolder
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties
import ru.welsavia.channelone.tv1player.player.model.MainStream
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.Stream
import ru.welsavia.channelone.tv1player.util.DrmUtils
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PlaybackPosition
import ru.welsavia.channelone.tv1player.util.QualityUtils
import ru.welsavia.channelone.tv1player.util.StringUtils

/**
 * The constructor context feeds only the track selector, bandwidth meter and renderers factory.
 * The tunneling flag is mutable because a playback error can switch it off for the rest of this
 * object's life.
 */
class VideoPlayer(
    context: Context,
    private val mExternalUserAgent: String,
    private var mIsTunnelingEnabled: Boolean
) : CoroutineScope {

    /**
     * SupervisorJob lets one child coroutine fail without cancelling the others. Combined with
     * Dispatchers.Main, every coroutine launched in this scope runs on the main thread.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Records what is being played next to State. It changes only through setState, so a call with
     * the same state but a new type still counts as a transition and notifies listeners.
     */
    sealed class ContentType {
        object NULL : ContentType()
        object MAIN : ContentType()
        object ADVERT : ContentType()
        object GEO_BLOCKED : ContentType()
        object RESTRICTION : ContentType()
    }

    enum class ErrorCode {
        ADVERT, MAIN_VIDEO, NETWORK, LIVE_STREAM, REMOTE_CONFIG
    }

    /**
     * ERROR is a class rather than an object, so each new instance differs from any earlier one
     * and repeated errors always pass the change check in setState.
     */
    sealed class State {
        object NULL : State()
        object PREPARING : State()
        object PREPARED : State()
        object STARTED : State()
        object PAUSED : State()
        object STOPPED : State()
        class ERROR(val exception: Exception) : State()
    }

    companion object {
        private const val TAG = "VideoPlayer"
    }

    /**
     * A single selector serves the whole lifetime of this object, because recreateExoPlayer hands
     * the same instance to each new player. Quality overrides, bitrate caps and subtitle settings
     * therefore survive player recreation.
     */
    private val trackSelector = DefaultTrackSelector(context, getAdaptiveTrackSelector())
    /**
     * Registered as transfer listener on media, license and player traffic, so its estimate covers
     * all of them.
     */
    private val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
    /**
     * Assigned by prepareVideo just before it enters PREPARING. setPreparingState reads it
     * whenever a player exists; if it is still unset there, the exception is caught and logged by
     * setState.
     */
    private lateinit var currentMediaSource: MediaSource
    private var exoPlayer: ExoPlayer? = null
    /**
     * Set only by a STATE_BUFFERING report outside PREPARING, and cleared by the next report of
     * any other state.
     */
    private var isBufferingActive = false
    private var isTimerStarted = false
    private var selectedVideoProps: VideoProperties? = null
    private var playbackState: State = State.NULL
    /**
     * An error raised while an advert plays is parked here instead of being reported. The next
     * transition to STARTED reports it and clears it.
     */
    private var errorWhenAdvert: PlaybackException? = null
    private var selectedSubtitle: Subtitle? = null
    /**
     * Cleared by disableSubtitlesOnInit once mapped track info exists. Text renderers are
     * therefore switched off only on the first such preparation, and later preparations keep the
     * user's subtitle choice.
     */
    private var isFirstInit = true

    private var simpleExoPlayerView: StyledPlayerView? = null

    private var mTimer: Job? = null

    /**
     * With extension renderers off, DefaultRenderersFactory adds none of the extension decoders.
     */
    private var extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
    private val renderersFactory: DefaultRenderersFactory = DefaultRenderersFactory(context)
        .setExtensionRendererMode(extensionRendererMode)

    /**
     * Every listener starts as an Empty object and is reset to one on release, so callbacks are
     * invoked without null checks. Each setter maps null back to Empty.
     */
    private var mVideoPlayerListener: PlayerCallbacks = PlayerCallbacks.Empty
    private var mOnMetadataChangeListener: OnMetadataChangeListener = OnMetadataChangeListener.Empty
    private var mOnStateChangedListener: OnStateChangedListener = OnStateChangedListener.Empty
    private var mOnVolumeChangedListener: OnVolumeChangedListener = OnVolumeChangedListener.Empty
    private var mOnBufferingChangedListener: OnBufferingChangedListener = OnBufferingChangedListener.Empty
    private var mOnFetchAvailableQualitiesListener: OnFetchAvailableQualitiesListener =
        OnFetchAvailableQualitiesListener.Empty
    private var mOnSubtitlesAvailableListener: OnSubtitlesAvailableListener = OnSubtitlesAvailableListener.Empty
    private var internalOnSubtitlesChangedListener: OnSubtitlesChangeListener = OnSubtitlesChangeListener.Empty
    private var mOnSubtitlesChangeListener: OnSubtitlesChangeListener = OnSubtitlesChangeListener.Empty
    private var mOnDurationChangeListener: OnDurationChangeListener = OnDurationChangeListener.Empty
    private var mOnErrorListener: OnErrorListener = OnErrorListener.Empty
    private var mVideoResolutionChangedListener: OnVideoResolutionChangedListener = OnVideoResolutionChangedListener.Empty

    fun onVideoResolutionChangedListener(listener: OnVideoResolutionChangedListener?) {
        mVideoResolutionChangedListener = listener ?: OnVideoResolutionChangedListener.Empty
    }

    var contentType: ContentType = ContentType.NULL
        private set

    /**
     * Holds the subtitles that selectNextSubtitle has yet to offer. setUpSubtitles refills it on
     * each PREPARED, and selectNextSubtitle refills it once it runs dry.
     */
    private val subtitlesQueue: Queue<Subtitle> = LinkedList()

    fun setCallbacksListener(listener: PlayerCallbacks?) {
        mVideoPlayerListener = listener ?: PlayerCallbacks.Empty
    }

    fun setOnMetadataChangeListener(listener: OnMetadataChangeListener?) {
        mOnMetadataChangeListener = listener ?: OnMetadataChangeListener.Empty
    }

    fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        mOnStateChangedListener = listener ?: OnStateChangedListener.Empty
    }

    fun setOnVolumeChangedListener(listener: OnVolumeChangedListener?) {
        mOnVolumeChangedListener = listener ?: OnVolumeChangedListener.Empty
    }

    fun setOnBufferingChangedListener(listener: OnBufferingChangedListener?) {
        mOnBufferingChangedListener = listener ?: OnBufferingChangedListener.Empty
    }

    fun setOnDurationChangeListener(listener: OnDurationChangeListener?) {
        mOnDurationChangeListener = listener ?: OnDurationChangeListener.Empty
    }

    fun setOnErrorListener(listener: OnErrorListener?) {
        mOnErrorListener = listener ?: OnErrorListener.Empty
    }

    /**
     * Besides storing the listener, it at once replays the current quality list when the stream is
     * already PREPARED or STARTED. A listener attached late still gets what the PREPARED handler
     * sent earlier.
     */
    fun setOnFetchAvailableQualitiesListener(listener: OnFetchAvailableQualitiesListener?) {
        mOnFetchAvailableQualitiesListener = listener ?: OnFetchAvailableQualitiesListener.Empty
        if (getCurrentState() != State.PREPARED && getCurrentState() != State.STARTED) {
            return
        }

        // Without video track info the full Quality.list is offered rather than an empty list.
        val qualities = if (availableVideoProperties.isNotEmpty()) {
            QualityUtils.qualityMapper(availableVideoProperties)
        } else {
            Quality.list
        }
        mOnFetchAvailableQualitiesListener.onFetchAvailableQualities(qualities)
    }

    fun setOnCaptionsChangeListener(listener: OnSubtitlesChangeListener?) {
        mOnSubtitlesChangeListener = listener ?: OnSubtitlesChangeListener.Empty
    }

    fun setOnSubtitlesAvailableListener(listener: OnSubtitlesAvailableListener?) {
        mOnSubtitlesAvailableListener = listener ?: OnSubtitlesAvailableListener.Empty
    }

    /**
     * This and the next getters report 0 when no player exists.
     */
    val bufferedPosition: Long
        get() {
            if (exoPlayer != null) {
                return exoPlayer!!.bufferedPosition
            }
            return 0L
        }

    val totalBufferedDuration: Long
        get() {
            if (exoPlayer != null) {
                return exoPlayer!!.totalBufferedDuration
            }
            return 0L
        }

    /**
     * Bitrate of the video format now being rendered. It is 0 with no player or no format yet, and
     * may be Format.NO_VALUE (-1) when the format does not state one.
     */
    val bitrate: Int
        get() {
            if (exoPlayer != null && exoPlayer!!.videoFormat != null) {
                return exoPlayer!!.videoFormat!!.bitrate
            }
            return 0
        }

    /**
     * Reports the maximum video bitrate set on the selector, as placed there by setAutoQuality
     * from the quality rules. It is not a measured throughput.
     */
    val bandwidth: Long
        get() = trackSelector.parameters.maxVideoBitrate.toLong()

    val duration: Long
        get() {
            if (exoPlayer != null) {
                return exoPlayer!!.duration
            }
            return 0L
        }

    fun setDisplay(holder: StyledPlayerView?) {
        simpleExoPlayerView = holder
    }

    fun getCurrentState(): State {
        return playbackState
    }

    /**
     * A transition is applied only when the state or the content type differs. A repeat call does
     * nothing, so asking for PREPARING while already PREPARING with the same type does not
     * re-prepare. The type is stored before the handler runs, so handlers such as setStartedState
     * see the new type. An exception in a handler is logged and swallowed, and the state listener
     * is then skipped.
     */
    fun setState(state: State, contentType: ContentType) {
        if (playbackState != state || this.contentType != contentType) {
            Loggi.w(
                "PLAYER_STATE",
                "state: before " + this.contentType::class.java.simpleName
                        + ":" + playbackState::class.java.simpleName
                        + ", after: " + contentType::class.java.simpleName
                        + ":" + state::class.java.simpleName
            )

            this.contentType = contentType
            try {
                when (state) {
                    State.NULL -> setNullState()
                    State.PREPARING -> setPreparingState()
                    State.PREPARED -> setPreparedState()
                    State.STARTED -> setStartedState()
                    State.PAUSED -> setPausedState()
                    State.STOPPED -> setStopState()
                    is State.ERROR -> {
                        playbackState = state
                        mVideoPlayerListener.onError(state.exception)
                    }
                }
                // Reports playbackState as the handler left it. A handler can call setState itself
                // (a parked advert error, say), so listeners get the inner ERROR first and then
                // ERROR again here.
                mOnStateChangedListener.onStateChanged(playbackState, this.contentType)
            } catch (e: Exception) {
                Loggi.e(TAG, e.message)
            }
        }
    }

    /**
     * Tears the player down completely. The next prepareVideo then builds a new one, because
     * exoPlayer is null.
     */
    private fun setNullState() {
        stopTimer()
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
        playbackState = State.NULL
    }

    private fun setStartedState() {
        // The property is copied to a local so that the null check holds for a mutable field.
        val errorWhenAdvert = errorWhenAdvert

        // A parked advert error wins over starting: it is reported through processError, and the
        // handler returns without touching playWhenReady or the state.
        if (errorWhenAdvert != null) {
            processError(errorWhenAdvert)
            this.errorWhenAdvert = null
            return
        }

        // Read before playbackState is overwritten, to tell a resume from PAUSED apart from a
        // first start.
        val isNeedOnResumeCall: Boolean = playbackState === State.PAUSED
        // Geo-blocked and restriction content loops forever. Everything else plays once, so that
        // STATE_ENDED can move the machine to STOPPED.
        if (contentType == ContentType.GEO_BLOCKED || contentType == ContentType.RESTRICTION) {
            exoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
        } else {
            exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        }

        exoPlayer?.playWhenReady = true
        playbackState = State.STARTED

        if (isNeedOnResumeCall) {
            mVideoPlayerListener.onResume()
        } else {
            mVideoPlayerListener.onStarted()
        }
    }

    /**
     * Used both for the first preparation and for re-preparation after a behind-live-window error
     * or the tunneling fallback. setMediaSource with resetPosition true drops the old source and
     * position before prepare starts loading. The playback listener later turns READY into
     * PREPARED.
     */
    private fun setPreparingState() {
        stopTimer()
        exoPlayer?.seekTo(C.INDEX_UNSET.toLong())
        exoPlayer?.setMediaSource(currentMediaSource, true)
        exoPlayer?.prepare()
        playbackState = State.PREPARING
        mVideoPlayerListener.onPreparing()
    }

    private fun setPreparedState() {
        playbackState = State.PREPARED
        mVideoPlayerListener.onPrepared()
    }

    private fun setPausedState() {
        stopTimer()
        exoPlayer?.playWhenReady = false
        playbackState = State.PAUSED
        mVideoPlayerListener.onPause()
    }

    /**
     * stop keeps the player instance, so a later PREPARING can reuse it, whereas setNullState
     * releases it.
     */
    private fun setStopState() {
        stopTimer()
        exoPlayer?.stop()
        playbackState = State.STOPPED
        mVideoPlayerListener.onStop()
    }

    val bufferingSate: Boolean
        get() = isBufferingActive

    /**
     * The volume restoreVolume returns to; only muteVolume writes it.
     */
    var beforeMuteVolume = 1.0f

    fun getSelectedVideoProperties(): VideoProperties? {
        return selectedVideoProps
    }

    /**
     * Flattens every track of every group of the first video renderer into VideoProperties and
     * sorts them by bitrate, highest first. For example, tracks at 800000, 3000000 and 1500000
     * come back as 3000000, 1500000, 800000. The list is empty before tracks are mapped or without
     * a player.
     */
    val availableVideoProperties: List<VideoProperties>
        get() {
            val trackInformationList = ArrayList<VideoProperties>()
            val info = trackSelector.currentMappedTrackInfo
            if (info != null) {
                val renderer = getTrackGroupArray(info, C.TRACK_TYPE_VIDEO)

                for (i in 0 until renderer.length) {
                    val rendererTrackGroups = renderer[i]
                    for (j in 0 until rendererTrackGroups.length) {
                        val rendererFormat = rendererTrackGroups.getFormat(j)
                        trackInformationList.add(
                            VideoProperties(rendererFormat.height, rendererFormat.width, rendererFormat.bitrate)
                        )
                        Loggi.d(TAG, "VideoProperties [$j]" + Format.toLogString(rendererFormat))
                    }
                }
            }

            return trackInformationList.sortedByDescending { it.bitrate }
        }

    /**
     * Builds one Subtitle per track of the first text renderer from the format's log string and
     * language, keeping those whose isValid passes; the rest are only logged. Unlike the video
     * list it is not sorted, so the order follows the track groups.
     */
    val availableSubtitles: List<Subtitle>
        get() {
            val trackInformationList = ArrayList<Subtitle>()
            val info = trackSelector.currentMappedTrackInfo
            if (info != null) {
                val renderer = getTrackGroupArray(info, C.TRACK_TYPE_TEXT)

                for (i in 0 until renderer.length) {
                    val rendererTrackGroups = renderer[i]
                    for (j in 0 until rendererTrackGroups.length) {
                        val rendererFormat = rendererTrackGroups.getFormat(j)
                        val subtitle = Subtitle(Format.toLogString(rendererFormat), rendererFormat.language)
                        if (subtitle.isValid()) {
                            trackInformationList.add(subtitle)
                        } else {
                            Loggi.w(TAG, "Caption $subtitle is not valid")
                        }
                    }
                }
            }
            return trackInformationList
        }

    /**
     * Pairs mapped renderers with the player's renderer types by index and returns the groups of
     * the first renderer of the given type. Returns an empty array when none matches, and also
     * with no player, since getRendererType then yields null.
     */
    private fun getTrackGroupArray(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        trackType: Int
    ): TrackGroupArray {
        for (i in 0 until mappedTrackInfo.rendererCount) {
            if (exoPlayer?.getRendererType(i) == trackType) {
                return mappedTrackInfo.getTrackGroups(i)
            }
        }
        return TrackGroupArray()
    }

    fun getVolume(): Float {
        return exoPlayer?.volume ?: 0F
    }

    /**
     * Any exception from the player is logged, and 0 is returned as when no player exists;
     * getCurrentWindowIndex follows the same rule.
     */
    fun getCurrentPosition(): Long {
        if (exoPlayer != null) {
            try {
                return exoPlayer!!.currentPosition
            } catch (e: Exception) {
                Loggi.e(TAG, e.message)
            }
        }
        return 0L
    }

    fun getCurrentWindowIndex(): Int {
        if (exoPlayer != null) {
            try {
                return exoPlayer!!.currentMediaItemIndex
            } catch (e: Exception) {
                Loggi.e(TAG, e.message)
            }
        }
        return 0
    }

    /**
     * Moves to NULL, which releases the ExoPlayer, and then resets every listener to Empty so that
     * no callback reaches the caller afterwards. The selector and bandwidth meter remain, so
     * prepareVideo can be called again, but the listeners must be set anew.
     */
    fun release() {
        setState(State.NULL, ContentType.NULL)
        mVideoPlayerListener = PlayerCallbacks.Empty
        mOnMetadataChangeListener = OnMetadataChangeListener.Empty
        mOnStateChangedListener = OnStateChangedListener.Empty
        mOnVolumeChangedListener = OnVolumeChangedListener.Empty
        mOnBufferingChangedListener = OnBufferingChangedListener.Empty
        mOnFetchAvailableQualitiesListener = OnFetchAvailableQualitiesListener.Empty
        mOnSubtitlesAvailableListener = OnSubtitlesAvailableListener.Empty
        internalOnSubtitlesChangedListener = OnSubtitlesChangeListener.Empty
        mOnSubtitlesChangeListener = OnSubtitlesChangeListener.Empty
        mOnDurationChangeListener = OnDurationChangeListener.Empty
        mOnErrorListener = OnErrorListener.Empty
        mVideoResolutionChangedListener = OnVideoResolutionChangedListener.Empty

        TeleportInstanceHolder.release()
    }

    /**
     * After the seek, the callback listener hears onPause when the state is PAUSED and onStarted
     * in every other state. Without a player the seek is skipped, but the callback still fires.
     */
    fun seekTo(position: Long) {
        try {
            exoPlayer?.seekTo(position)
            if (getCurrentState() == State.PAUSED) {
                mVideoPlayerListener.onPause()
            } else {
                mVideoPlayerListener.onStarted()
            }
        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }
    }

    /**
     * Same as above, but seeks to a position within a given window of the timeline.
     */
    fun seekTo(position: PlaybackPosition) {
        try {
            exoPlayer?.seekTo(position.windowIndex, position.positionMs)
            if (getCurrentState() == State.PAUSED) {
                mVideoPlayerListener.onPause()
            } else {
                mVideoPlayerListener.onStarted()
            }
        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }
    }

    /**
     * Notifies only on a real change with a player present, and both listeners receive whether the
     * new volume is non-zero. For example, 0.5 to 0 reports false, 0 to 0.5 reports true, and 0.5
     * to 0.8 reports true again.
     */
    fun setVolume(volume: Float) {
        try {
            val oldVolume: Float? = exoPlayer?.volume
            if (oldVolume != null && volume != oldVolume) {
                mVideoPlayerListener.onMute(volume != 0f)
                mOnVolumeChangedListener.onVolumeChanged(volume != 0f)
            }
            exoPlayer?.volume = volume
        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }
    }

    /**
     * Stores the current volume before muting: at 0.6 it stores 0.6 and sets 0. An already muted
     * player is left alone, so the stored value is not overwritten with 0. Without a player it
     * stores 1, and setVolume then does nothing.
     */
    fun muteVolume() {
        if (exoPlayer?.volume == 0F) {
            return
        }
        beforeMuteVolume = exoPlayer?.volume ?: 1F
        setVolume(0F)
    }

    /**
     * Acts only when the player is muted. Without a player the volume reads as null, which is not
     * 0F, so it returns early.
     */
    fun restoreVolume() {
        if (exoPlayer?.volume != 0F) {
            return
        }
        setVolume(beforeMuteVolume)
    }

    /**
     * The quality rules pick a match among the current video tracks. A null match clears the
     * manual choice, switches to automatic selection and returns false. Otherwise the match is
     * stored and pinned through setManualQuality, and true is returned even when tracks are not
     * yet mapped and no override is applied.
     */
    fun selectQuality(quality: Quality): Boolean {
        val properties = qualityRules.select(quality, availableVideoProperties)
        return if (properties == null) {
            selectedVideoProps = null
            setAutoQuality()

            false
        } else {
            selectedVideoProps = properties
            setManualQuality()

            true
        }
    }

    fun isBufferingActive(): Boolean {
        return isBufferingActive
    }

    /**
     * Does nothing until tracks are mapped. It looks up the track whose bitrate equals the stored
     * selection and installs a selection override for it, together with the tunneling flag, in a
     * single parameter update.
     */
    private fun setManualQuality() {
        val mappedTrackInfo: MappingTrackSelector.MappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return

        val renderer = getTrackGroupArray(mappedTrackInfo, C.TRACK_TYPE_VIDEO)
        val trackIndex = getTrackIndex(renderer)
        if (trackIndex != null && trackIndex.isGroupFound && trackIndex.isTrackFound) {
            Loggi.e(
                TAG, "Switched to = Bitrate: ${trackIndex.bitrateKbs} " +
                        "Height: ${selectedVideoProps?.height} Width: ${selectedVideoProps?.width}"
            )

            val selectionOverride = DefaultTrackSelector.SelectionOverride(
                trackIndex.groupIndex,
                trackIndex.trackIndex
            )

            val parametersBuilder: DefaultTrackSelector.Parameters.Builder = trackSelector.buildUponParameters()
                .setSelectionOverride(trackIndex.groupIndex, renderer, selectionOverride)
                .setTunnelingEnabled(mIsTunnelingEnabled)

            trackSelector.setParameters(parametersBuilder)
        }
    }

    /**
     * Removes the selection overrides so that adaptive selection resumes, bounded by the maximum
     * size and bitrate that the quality rules compute.
     */
    private fun setAutoQuality() {
        val builder = trackSelector.buildUponParameters()
        builder.clearSelectionOverrides()
        builder.setTunnelingEnabled(mIsTunnelingEnabled)
        qualityRules.getMaxResolution().apply {
            builder.setMaxVideoSize(width, height)
        }
        builder.setMaxVideoBitrate(qualityRules.getMaxBitrate())
        trackSelector.setParameters(builder)
    }

    fun setInternalOnSubtitlesChangedListener(internalOnSubtitlesChangedListener: OnSubtitlesChangeListener?) {
        this.internalOnSubtitlesChangedListener = internalOnSubtitlesChangedListener ?: OnSubtitlesChangeListener.Empty
    }

    /**
     * Searches only the first track group for a format whose bitrate exactly equals the selected
     * one, and returns group 0 with that track's index. Returns null when nothing is selected or
     * no bitrate matches.
     */
    private fun getTrackIndex(rendererTrackGroups: TrackGroupArray): TrackIndex? {
        if (selectedVideoProps == null) {
            return null
        }
        val trackGroup = rendererTrackGroups.get(0)
        for (j in 0 until trackGroup.length) {
            val format = trackGroup.getFormat(j)
            if (selectedVideoProps?.bitrate == format.bitrate) {
                return TrackIndex(0, j, format.bitrate)
            }
        }
        return null
    }

    /**
     * Reports the size as displayed: for a rotation of 90 or 270 degrees, width and height are
     * swapped, so a 1920x1080 stream rotated 90 gives 1080x1920. Both are 0 while no video format
     * is known.
     */
    fun getResolution(): Resolution {
        val videoFormat = exoPlayer?.videoFormat
        var width = 0
        var height = 0
        if (videoFormat != null) {
            width = videoFormat.width
            height = videoFormat.height
            if (videoFormat.rotationDegrees == 90 || videoFormat.rotationDegrees == 270) {
                width = videoFormat.height
                height = videoFormat.width
            }
        }
        return Resolution(width, height)
    }

    /**
     * The initial bitrate goes to the quality rules first. The user agent falls back to one built
     * from the app name when the external one is empty. A player is built only when none exists or
     * a new one is requested.
     */
    fun prepareVideo(
        context: Context,
        needNewPlayerInstance: Boolean, sourceInfo: SourceInfo, drmInfo: DrmInfo?, loadControlsProperties:
        LoadControlsProperties, contentType: ContentType, connectionTimeout: Int, readTimeout: Int,
        valvoroTeleportConfiguration: ValvoroTeleportConfiguration? = null
    ) {
        Loggi.d(TAG, "Start playing video from video data: [$sourceInfo]")
        qualityRules.setMaxBitrateForAutoQuality(sourceInfo.initialBitrate)

        val userAgent = if (mExternalUserAgent.isEmpty()) {
            Util.getUserAgent(context, context.getString(R.string.app_name))
        } else {
            mExternalUserAgent
        }

        // recreateExoPlayer needs the display view. Without one no player is built, and the state
        // changes that follow act on a null player.
        if (exoPlayer == null || needNewPlayerInstance) {
            recreateExoPlayer(loadControlsProperties)
        }

        val extension = StringUtils.convertVideoTypeToExtension(sourceInfo.videoType)
        // DRM is set up only when DRM info is given. A scheme the device cannot handle yields
        // null.
        val drmSessionManager: DrmSessionManager? = drmInfo?.run {
            getDrmSessionManager(this, userAgent, connectionTimeout, readTimeout)
        }

        currentMediaSource = buildMediaSource(
            context,
            userAgent, sourceInfo.getStream(), valvoroTeleportConfiguration, extension, drmSessionManager
        )
        // Entering PREPARING loads currentMediaSource, which is why it is assigned just before
        // this call.
        setState(State.PREPARING, contentType)
    }

    /**
     * Builds a player from the shared renderers factory, track selector and bandwidth meter with a
     * fresh load control, attaches the event listener, and binds it to the view. Subtitles are
     * fixed at 16sp whatever sizes the stream embeds. playWhenReady starts false, so nothing plays
     * until STARTED.
     */
    private fun recreateExoPlayer(loadControlsProperties: LoadControlsProperties) {
        val context: Context? = simpleExoPlayerView?.context
        context?.let { notNullContext ->
            val loadControl: DefaultLoadControl = initLoadControl(loadControlsProperties)

            exoPlayer = ExoPlayer.Builder(notNullContext, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setBandwidthMeter(bandwidthMeter)
                .build()
                .apply {
                    addListener(object : Player.Listener {
                        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                            // Adds the playback position to the window's start time and sends the
                            // sum to the metadata and callback listeners. For example, a start of
                            // 1000000 and a position of 30000 give 1030000.
                            val window: Timeline.Window =
                                timeline.getWindow(this@VideoPlayer.getCurrentWindowIndex(), Timeline.Window())
                            val startTime: Long = window.windowStartTimeMs + this@VideoPlayer.getCurrentPosition()
                            sendCurrentTimestamp(startTime)
                        }

                        override fun onPlaybackStateChanged(playbackState: Int) {
                            Loggi.w(
                                "PLAYER_STATE",
                                "player state ${this@VideoPlayer.playbackState}, playback state: $playbackState"
                            )
                            when {
                                // Buffering during PREPARING is part of the initial load and is
                                // not reported. Any later non-buffering report ends a reported
                                // buffering spell, so BUFFERING then READY yields true, then
                                // false.
                                playbackState == Player.STATE_BUFFERING && this@VideoPlayer.playbackState !== State.PREPARING -> {
                                    isBufferingActive = true
                                    mOnBufferingChangedListener.onBufferingChanged(isBufferingActive)
                                }

                                isBufferingActive -> {
                                    isBufferingActive = false
                                    mOnBufferingChangedListener.onBufferingChanged(isBufferingActive)
                                }
                            }
                            // The first READY while PREPARING completes preparation. Track info is
                            // available now, so qualities and subtitles are published here and the
                            // saved subtitle choice is applied again.
                            if (this@VideoPlayer.playbackState === State.PREPARING
                                && playbackState == Player.STATE_READY
                            ) {
                                setState(State.PREPARED, contentType)
                                mOnDurationChangeListener.onDurationChange(this@VideoPlayer.duration)

                                val qualities = if (availableVideoProperties.isNotEmpty()) {
                                    QualityUtils.qualityMapper(availableVideoProperties)
                                } else {
                                    Quality.list
                                }
                                mOnFetchAvailableQualitiesListener.onFetchAvailableQualities(qualities)

                                val subtitles = availableSubtitles
                                mOnSubtitlesAvailableListener.onSubtitlesAvailable(subtitles)
                                mVideoPlayerListener.onSubtitlesReceived(subtitles.isNotEmpty())

                                setUpSubtitles(subtitles)
                            }
                            // With repeat off, the end of media moves the machine to STOPPED.
                            if (playbackState == Player.STATE_ENDED) {
                                setState(State.STOPPED, contentType)
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            // With tunneling on, the first ExoPlaybackException switches tunneling
                            // off in the selector and re-prepares. The flag stays false
                            // afterwards, so later errors take the normal path. Advert errors are
                            // parked until the next STARTED; all others go to processError.
                            if (error is ExoPlaybackException && mIsTunnelingEnabled) {
                                mIsTunnelingEnabled = false
                                this@VideoPlayer.trackSelector.setParameters(
                                    this@VideoPlayer.trackSelector.buildUponParameters()
                                        .setTunnelingEnabled(mIsTunnelingEnabled).build()
                                )
                                setState(State.PREPARING, contentType)
                            } else {
                                if (contentType == ContentType.ADVERT) {
                                    errorWhenAdvert = error
                                } else {
                                    processError(error)
                                }
                            }
                        }

                        override fun onVideoSizeChanged(videoSize: VideoSize) {
                            mVideoResolutionChangedListener.onVideoResolutionChanged(videoSize.width, videoSize.height)
                        }
                    })

                    playWhenReady = false
                }

            simpleExoPlayerView?.let {
                it.player = exoPlayer
                it.subtitleView?.setApplyEmbeddedFontSizes(false)
                it.subtitleView?.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            }
        }
    }

    /**
     * Maps the DRM scheme to a UUID and builds the session manager. If that scheme is unsupported,
     * the UnsupportedDrmException is logged and null is returned.
     */
    private fun getDrmSessionManager(drmInfo: DrmInfo, userAgent: String, connectionTimeout: Int, readTimeout: Int):
            DrmSessionManager? {
        val widevineLicenseUrl: String? = drmInfo.drmLicenseUrl
        val keyRequestProperties: Array<String>? = drmInfo.drmKeyRequestProperties
        var drmSessionManager: DrmSessionManager? = null
        try {
            drmSessionManager = buildDrmSessionManagerV18(
                DrmUtils.getDrmUuid(drmInfo.drmScheme), widevineLicenseUrl, keyRequestProperties, userAgent,
                connectionTimeout, readTimeout
            )
        } catch (e: UnsupportedDrmException) {
            Loggi.e("UnsupportedDrmException: ", e)
        }
        return drmSessionManager
    }

    @Throws(UnsupportedDrmException::class)
    private fun buildDrmSessionManagerV18(
        uuid: UUID, licenseUrl: String?, keyRequestPropertiesArray: Array<String>?,
        userAgent: String, connectTimeout: Int, readTimeout: Int
    ): DrmSessionManager {
        // License requests go over HTTP with the caller's timeouts and user agent, and their
        // traffic is counted by the bandwidth meter.
        val licenseDataSourceFactory = DefaultHttpDataSource.Factory()
            .setConnectTimeoutMs(connectTimeout)
            .setReadTimeoutMs(readTimeout)
            .setUserAgent(userAgent)
            .setTransferListener(bandwidthMeter)
        val drmCallback = HttpMediaDrmCallback(licenseUrl, licenseDataSourceFactory)
        // Properties arrive as a flat array of name and value pairs: ["A","1","B","2"] sets A=1
        // and B=2. With an odd length the last element has no partner and is skipped; a size of 3
        // stops after index 0.
        keyRequestPropertiesArray?.let {
            var index = 0
            while (index < it.size - 1) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[index], keyRequestPropertiesArray[index + 1])
                index += 2
            }
        }
        val drm = FrameworkMediaDrm.newInstance(uuid)
        // AppManagedProvider makes the session manager use this one MediaDrm instance.
        val provider = ExoMediaDrm.AppManagedProvider(drm)

        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(uuid, provider)
            .build(drmCallback)
    }

    /**
     * The arguments, in order, are: the default minimum buffered duration before switching up, 25
     * s as the buffered-duration bound for switching down, 25 s kept after a discard, 70 percent
     * of the bandwidth estimate, and the live-edge fraction for switching up. With the 70 percent
     * share, a 5 Mbps estimate allows tracks up to 3.5 Mbps.
     */
    private fun getAdaptiveTrackSelector(): AdaptiveTrackSelection.Factory {
        return AdaptiveTrackSelection.Factory(
            AdaptiveTrackSelection.DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS,
            25000,
            25000,
            0.7f /* bandwidthFraction */,
            0.75f /* bufferedFractionToLiveEdgeForQualityIncrease */,
            Clock.DEFAULT
        )
    }

    /**
     * Falling behind the live window is handled by re-preparing from the default position. Every
     * other case moves to ERROR and then sends a PlayerError built from the error code and the
     * cause's message. A null error becomes "Unknown error" with ERROR_CODE_UNSPECIFIED and an
     * empty message.
     */
    private fun processError(error: PlaybackException?) {
        if (error != null && error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            setState(State.PREPARING, contentType)
        } else {
            stopTimer()
            setState(State.ERROR(error ?: Exception("Unknown error")), contentType)

            val errorCode: Int = error?.errorCode ?: PlaybackException.ERROR_CODE_UNSPECIFIED
            val errorMessage: String = error?.cause?.message ?: ""
            val playerError = PlayerError(errorCode, errorMessage)
            mOnErrorListener.onError(playerError)
        }
    }

    /**
     * Disable all subtitles
     *
     * @return false is subtitles missing
     */
    fun disableSubtitles(): Boolean {
        // Disables only the first text renderer that has tracks and clears its overrides. It then
        // notifies the three subtitle listeners and forgets the selection. Returns false when
        // tracks are unmapped or no text renderer has tracks.
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return false
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
            if (trackGroups.isEmpty) {
                continue
            }
            if (exoPlayer?.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setTunnelingEnabled(mIsTunnelingEnabled)
                        .setRendererDisabled(rendererIndex, true)
                        .clearSelectionOverrides(rendererIndex)
                        .build()
                )
                mOnSubtitlesChangeListener.onSubtitlesChange(false)
                internalOnSubtitlesChangedListener.onSubtitlesChange(false)
                mVideoPlayerListener.onSubtitlesChanged(null)
                selectedSubtitle = null
                return true
            }
        }
        return false
    }

    /**
     * Enable subtitle
     *
     * @return false if a subtitle is not found for a given subtitle or subtitles not exist
     */
    fun enableSubtitles(subtitles: Subtitle?): Boolean {
        // Null or invalid subtitles are rejected before the selector is touched.
        if (subtitles == null || !subtitles.isValid()) {
            return false
        }
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return false
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
            if (trackGroups.length == 0) {
                continue
            }
            // Enables the first text renderer that has tracks, sets the subtitle's label as the
            // preferred text language and clears overrides, so the selector picks the matching
            // track itself. The subtitle is then stored, which setUpSubtitles uses later.
            if (exoPlayer?.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setTunnelingEnabled(mIsTunnelingEnabled)
                        .setRendererDisabled(rendererIndex, false)
                        .setPreferredTextLanguage(subtitles.label)
                        .clearSelectionOverrides(rendererIndex)
                        .build()
                )

                mOnSubtitlesChangeListener.onSubtitlesChange(true)
                internalOnSubtitlesChangedListener.onSubtitlesChange(true)
                mVideoPlayerListener.onSubtitlesChanged(subtitles)
                selectedSubtitle = subtitles
                return true
            }
        }
        return false
    }

    /**
     * Steps through the subtitles with "off" after the last one. For example, with a queue of [A,
     * B], the calls give A, then B, then a refill with subtitles off, then A again.
     */
    fun selectNextSubtitle() {
        val subtitle = subtitlesQueue.poll()

        if (subtitle != null) {
            enableSubtitles(subtitle)
        } else {
            subtitlesQueue.addAll(availableSubtitles)
            disableSubtitles()
        }
    }

    /**
     * Unlike disableSubtitles, it disables every text renderer that has tracks and notifies no
     * listener. When tracks are unmapped it returns early, and isFirstInit stays true.
     */
    private fun disableSubtitlesOnInit() {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
            if (trackGroups.isEmpty) {
                continue
            }
            if (exoPlayer?.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setTunnelingEnabled(mIsTunnelingEnabled)
                        .setRendererDisabled(rendererIndex, true)
                        .clearSelectionOverrides(rendererIndex)
                        .build()
                )
                selectedSubtitle = null
            }
        }
        isFirstInit = false
    }

    /**
     * Refills the queue, then polls it until the stored subtitle turns up (compared with ==) and
     * enables it. With [A, B, C] and B stored, A and B are consumed, B is enabled, and [C]
     * remains, so the next selectNextSubtitle offers C. If no match is found the queue ends up
     * empty.
     */
    private fun setUpSubtitles(availableSubtitles: List<Subtitle>) {

        if (isFirstInit) {
            disableSubtitlesOnInit()
        }

        subtitlesQueue.clear()
        subtitlesQueue.addAll(availableSubtitles)

        val selectedSubtitle = selectedSubtitle ?: return
        if (availableSubtitles.isEmpty()) {
            return
        }
        while (subtitlesQueue.isNotEmpty()) {
            if (selectedSubtitle == subtitlesQueue.poll()) {
                enableSubtitles(selectedSubtitle)
                break
            }
        }
    }

    /**
     * The override extension decides the type when it is given, otherwise the URL does: "m3u8"
     * becomes ".m3u8" and so HLS. Only the DASH path receives the DRM session manager. Any type
     * other than DASH, HLS or progressive throws, and prepareVideo does not catch that.
     */
    private fun buildMediaSource(
        context: Context,
        userAgent: String, stream: Stream, valvoroTeleportConfiguration: ValvoroTeleportConfiguration?,
        overrideExtension: String?, drmSessionManager: DrmSessionManager?
    ): MediaSource {
        val type: Int =
            if (TextUtils.isEmpty(overrideExtension)) {
                Util.inferContentType(Uri.parse(stream.url))
            } else {
                Util.inferContentType(".$overrideExtension")
            }
        val dataSourceFactory = buildDataSourceFactory(context, userAgent, bandwidthMeter, valvoroTeleportConfiguration, stream)

        val mediaItem = MediaItem.Builder().setUri(Uri.parse(stream.url)).build()

        return when (type) {
            C.TYPE_DASH -> {
                return DefaultMediaSourceFactory(dataSourceFactory).run {
                    if (drmSessionManager != null) {
                        setDrmSessionManagerProvider { drmSessionManager }
                    } else {
                        processError(null)
                    }
                    createMediaSource(mediaItem)
                }
            }

            C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    /**
     * Missing or invalid properties get fixed durations: 4000 ms minimum buffer, 5000 ms maximum,
     * 1500 ms to start, 3000 ms after a rebuffer. Custom values also put the time thresholds ahead
     * of the size limits.
     */
    private fun initLoadControl(loadControlsProperties: LoadControlsProperties): DefaultLoadControl {
        val loadControlSettingsLog: String
        val loadControl: DefaultLoadControl
        if (loadControlsProperties.hasNoProperties() || !loadControlsProperties.isValid()) {
            loadControlSettingsLog = "Create MINIMUM buffering time load control settings"

            loadControl = DefaultLoadControl.Builder()
                /* methods parameters: Sets the buffer duration parameters.
                 * @param minBufferMs The minimum duration of media that the player will attempt to ensure is
                 *     buffered at all times, in milliseconds.
                 * @param maxBufferMs The maximum duration of media that the player will attempt to buffer, in
                 *     milliseconds.
                 * @param bufferForPlaybackMs The duration of media that must be buffered for playback to start
                 *     or resume following a user action such as a seek, in milliseconds.
                 * @param bufferForPlaybackAfterRebufferMs The default duration of media that must be buffered
                 *     for playback to resume after a rebuffer, in milliseconds. */
                .setBufferDurationsMs(
                    4000,
                    5000,
                    1500,
                    3000
                )
                .build()
        } else {
            loadControlSettingsLog = "Create CUSTOM buffering time load control settings: $loadControlsProperties"
            loadControl = DefaultLoadControl.Builder()
                /* methods parameters: Sets the buffer duration parameters.
                 * @param minBufferMs The minimum duration of media that the player will attempt to ensure is
                 *     buffered at all times, in milliseconds.
                 * @param maxBufferMs The maximum duration of media that the player will attempt to buffer, in
                 *     milliseconds.
                 * @param bufferForPlaybackMs The duration of media that must be buffered for playback to start
                 *     or resume following a user action such as a seek, in milliseconds.
                 * @param bufferForPlaybackAfterRebufferMs The default duration of media that must be buffered
                 *     for playback to resume after a rebuffer, in milliseconds. */
                .setBufferDurationsMs(
                    loadControlsProperties.minBufferMs,
                    loadControlsProperties.maxBufferMs,
                    loadControlsProperties.bufferForPlaybackMs,
                    loadControlsProperties.bufferForPlaybackAfterRebufferMs
                )
                .setPrioritizeTimeOverSizeThresholds(true)
                .build()
        }

        Loggi.w(TAG, loadControlSettingsLog)

        return loadControl
    }

    /**
     * The teleport factory is used only when a configuration with an API key is given and the
     * stream is not a MainStream. It receives a lambda that reads totalBufferedDuration on demand.
     * All other cases use plain HTTP wrapped in DefaultDataSource.
     */
    private fun buildDataSourceFactory(
        context: Context,
        userAgent: String,
        bandwidthMeter: DefaultBandwidthMeter,
        valvoroTeleportConfiguration: ValvoroTeleportConfiguration?,
        stream: Stream
    ): DataSource.Factory {
        return if (valvoroTeleportConfiguration != null
            && valvoroTeleportConfiguration.getApiKey() != null && stream !is MainStream
        ) {
            TeleportInstanceHolder.getTeleportDataSourceFactory(
                valvoroTeleportConfiguration,
                { totalBufferedDuration }, context
            )
        } else {
            DefaultDataSource.Factory(
                context,
                buildHttpDataSourceFactory(userAgent, bandwidthMeter)
            ).setTransferListener(bandwidthMeter)
        }
    }

    /**
     * Fixed 8 s connect and read timeouts; the timeouts passed to prepareVideo apply only to
     * license requests.
     */
    private fun buildHttpDataSourceFactory(
        userAgent: String,
        bandwidthMeter: DefaultBandwidthMeter
    ): HttpDataSource.Factory {
        return DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setTransferListener(bandwidthMeter)
            .setConnectTimeoutMs(8000)
            .setReadTimeoutMs(8000)
    }

    /**
     * Pixel size as returned by getResolution, already swapped for rotation.
     */
    data class Resolution(
        val width: Int,
        val height: Int
    )

    /**
     * Passes height first, in the order the quality rules take.
     */
    internal fun setMaxResolution(height: Int, width: Int) {
        qualityRules.setMaxResolution(height, width)
    }

    /**
     * The caps come in kbps, as the config gives them; the tracks' bitrates are in bps.
     */
    internal fun setForceCappingBitrate(bitrate: Int?) {
        qualityRules.setForceCappingBitrate(bitrate?.times(1000))
    }

    /**
     * Same kbps to bps conversion as the force cap: 2500 becomes 2500000, and null stays null.
     */
    internal fun setAestheteCappingBitrate(bitrate: Int?) {
        qualityRules.setAestheteCappingBitrate(bitrate?.times(1000))
    }

    internal fun setAutoCappingIsEnabled(isAutoCappingEnabled: Boolean) {
        qualityRules.setAutoCappingIsEnabled(isAutoCappingEnabled)
    }

    /**
     * Initialized during construction like the other property initializers, so it exists before
     * any method can be called.
     */
    private val qualityRules = QualityRules()

    /**
     * Both listeners receive the same value computed in onTimelineChanged.
     */
    private fun sendCurrentTimestamp(timestamp: Long) {
        mOnMetadataChangeListener.onMetadataChanged(timestamp)
        mVideoPlayerListener.onTimeLineChanged(timestamp)
    }

    /**
     * Cancels mTimer only while isTimerStarted is set, and clears the flag so that repeated calls
     * do nothing.
     */
    private fun stopTimer() {
        if (isTimerStarted) {
            isTimerStarted = false
            mTimer?.cancel()
        }
    }

    /**
     * Each listener interface carries an Empty object that ignores the event, used as the default
     * in place of null.
     */
    interface OnQualityChangeListener {
        fun onQualityChange(quality: Quality)

        object Empty : OnQualityChangeListener {
            override fun onQualityChange(quality: Quality) {}
        }
    }

    interface OnMetadataChangeListener {
        fun onMetadataChanged(timestamp: Long)

        object Empty : OnMetadataChangeListener {
            override fun onMetadataChanged(timestamp: Long) {}
        }
    }

    interface OnStateChangedListener {
        fun onStateChanged(state: State, contentType: ContentType)

        object Empty : OnStateChangedListener {
            override fun onStateChanged(state: State, contentType: ContentType) {}
        }
    }

    interface OnVolumeChangedListener {
        fun onVolumeChanged(enabled: Boolean)

        object Empty : OnVolumeChangedListener {
            override fun onVolumeChanged(enabled: Boolean) {}
        }
    }

    interface OnBufferingChangedListener {
        fun onBufferingChanged(started: Boolean)

        object Empty : OnBufferingChangedListener {
            override fun onBufferingChanged(started: Boolean) {}
        }
    }

    interface OnDurationChangeListener {
        fun onDurationChange(duration: Long)

        object Empty : OnDurationChangeListener {
            override fun onDurationChange(duration: Long) {}
        }
    }

    interface OnErrorListener {
        fun onError(playerError: PlayerError)

        object Empty : OnErrorListener {
            override fun onError(playerError: PlayerError) {
            }
        }
    }

    interface OnFetchAvailableQualitiesListener {
        fun onFetchAvailableQualities(qualities: List<Quality>)

        object Empty : OnFetchAvailableQualitiesListener {
            override fun onFetchAvailableQualities(qualities: List<Quality>) {}
        }
    }

    interface OnSubtitlesAvailableListener {
        fun onSubtitlesAvailable(subtitles: List<Subtitle>)

        object Empty : OnSubtitlesAvailableListener {
            override fun onSubtitlesAvailable(subtitles: List<Subtitle>) {}
        }
    }

    interface OnSubtitlesChangeListener {
        fun onSubtitlesChange(enabled: Boolean)

        object Empty : OnSubtitlesChangeListener {
            override fun onSubtitlesChange(enabled: Boolean) {}
        }
    }

    interface OnVideoResolutionChangedListener {

        fun onVideoResolutionChanged(width: Int, height: Int)

        object Empty : OnVideoResolutionChangedListener {
            override fun onVideoResolutionChanged(width: Int, height: Int) {
            }
        }
    }
}
