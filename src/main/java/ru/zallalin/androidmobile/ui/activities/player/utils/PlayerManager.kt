/*
 * Builds a local ExoPlayer and an optional cast player and keeps exactly one of them as the
 * current player, moving the loaded media item and playback position across when a cast session
 * appears or goes away. The constructor configures the local view, controls, subtitles and audio,
 * then picks the cast player if a session already exists. playItem and the switch both pass
 * through setMediaItem, which can swap a downloaded item for its offline copy and records the item
 * so the next switch can replay it. Track listing, track changes and selection parameters all go
 * through one DefaultTrackSelector that is shared with the local player and its controls.
 */
package ru.zallalin.androidmobile.ui.activities.player.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.util.TypedValue
import android.view.SurfaceView
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.gms.cast.framework.CastContext
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.data.settings.PlayerTracksInfo
import ru.zallalin.androidmobile.data.settings.getSelected
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.helpers.PlayerHelper
import ru.zallalin.androidmobile.services.download.DownloadUtil
import ru.zallalin.androidmobile.ui.activities.player.views.PlayerControlsView

/** Инструменты для управления плеером. Переключает между локальным и трансляционным. */
class PlayerManager(
    private val listener: Listener,
    private val localPlayerView: StyledPlayerView,
    private val localPlayerControls: PlayerControlsView?,
    defaultTrackSelectionParameters: DefaultTrackSelector.Parameters?,
    private val castControlView: PlayerControlView?,
    context: Context,
    castContext: CastContext?,
    private val offline: Boolean = false
) : SessionAvailabilityListener {

    /**
     * Shared by exoPlayer, the controls view and the track methods below, so a change made through
     * any of them is seen by the others.
     */
    private val trackSelector = DefaultTrackSelector(context)

    private val exoPlayer: ExoPlayer
    private val castPlayer: CastPlayer?
    private var currentPlayer: Player? = null

    /**
     * Last item handed to a player, after any offline rewrite; null until playItem runs, so
     * earlier switches load nothing.
     */
    private var mediaItem: MediaItem? = null

    init {
        // Media sources are built over the DownloadUtil data source factory, which is what lets
        // the rewritten offline items below be played.
        val mediaSourceFactory = DefaultMediaSourceFactory(DownloadUtil.getDataSourceFactory(context))

        exoPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(trackSelector)
            .build()
        // Runs after build because it writes to exoPlayer; a null argument keeps the selector
        // defaults.
        updateTrackSelectionParameters(defaultTrackSelectionParameters)
        exoPlayer.addListener(listener)
        exoPlayer.addAnalyticsListener(EventLogger())
        // Passing true lets ExoPlayer request and give up audio focus by itself.
        exoPlayer.setAudioAttributes(buildAudioAttributes(), true)
        exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        localPlayerView.player = exoPlayer
        localPlayerView.useController = false
        localPlayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        // A secure SurfaceView keeps the video out of screenshots and non-secure displays; other
        // surface types are left unchanged.
        if (localPlayerView.videoSurfaceView is SurfaceView) {
            (localPlayerView.videoSurfaceView as SurfaceView).setSecure(true)
        }
        localPlayerControls?.setPlayer(newPlayer = exoPlayer, newTrackSelector = trackSelector, newPlayerView = localPlayerView)

        // настройки субтитров
        configureSubtitleView(context, localPlayerView.subtitleView)

        // Without a CastContext there is no cast player, and every cast call below is skipped
        // through the null checks.
        castPlayer = if (castContext != null) {
            CastPlayer(castContext, MediaItemConverter())
        } else {
            null
        }
        castPlayer?.apply {
            addListener(listener)
            // Session changes now arrive at onCastSessionAvailable and onCastSessionUnavailable
            // and swap the current player.
            setSessionAvailabilityListener(this@PlayerManager)
            castControlView?.setPlayer(this)
        }

        // mediaItem is still null here, so this only sets the view visibility and notifies the
        // listener.
        if (castPlayer?.isCastSessionAvailable == true) {
            setCurrentPlayer(castPlayer)
        } else {
            setCurrentPlayer(exoPlayer)
        }
    }

    /**
     * Both the index and the position are read from the current player, falling back to
     * exoPlayer when none is set.
     */
    val currentMediaItemIndex: Int
        get() = (currentPlayer ?: exoPlayer).currentMediaItemIndex

    /**
     * Like the index, read from the current player, so after a switch it reflects the cast device.
     */
    val contentPosition: Long
        get() = (currentPlayer ?: exoPlayer).contentPosition

    /**
     * Moves playback to the cast device from the position the local player had reached.
     */
    override fun onCastSessionAvailable() {
        setCurrentPlayer(castPlayer)
    }

    /**
     * Moves playback back to the local player from the position the cast player had reached.
     */
    override fun onCastSessionUnavailable() {
        setCurrentPlayer(exoPlayer)
    }

    /**
     * The cast player is detached from the listeners but not released, since releasing it ends the
     * cast session. exoPlayer is freed after its view lets go of it.
     */
    fun release() {
        castPlayer?.removeListener(listener)
        castPlayer?.setSessionAvailabilityListener(null)
        localPlayerView.player = null
        exoPlayer.release()
    }

    /**
     * Loads the item on whichever player is current; its start position is also passed to the
     * controls view.
     */
    fun playItem(
        mediaContentItem: MediaContentItem,
        autoPlay: Boolean
    ) {
        setMediaItem(
            mediaItem = mediaContentItem.toMediaItem(),
            position = mediaContentItem.startPosition,
            autoPlay = autoPlay
        )
        localPlayerControls?.setItemStartPosition(mediaContentItem.startPosition)
    }
    
    /**
     * Hands the stored item to the new player. For example, leaving exoPlayer at 42000 ms while
     * playing loads the item on the cast player at 42000 ms with autoplay on.
     */
    private fun setCurrentPlayer(currentPlayer: Player?) {
        // An identity check, so a repeated callback for the same player does not stop and reload
        // it.
        if (this.currentPlayer === currentPlayer) return

        // Called before the switch, while this.currentPlayer still holds the old player.
        listener.onPlayerChanged(currentPlayer)

        // Any player other than exoPlayer, including null, hides the local view and shows the cast
        // controls.
        if (currentPlayer === exoPlayer) {
            localPlayerView.visibility = View.VISIBLE
            castControlView?.hide()
        } else {
            localPlayerView.visibility = View.GONE
            castControlView?.show()
        }

        // Остановка текущего плеера.
        val playbackPositionMs: Long
        val playWhenReady: Boolean
        if (this.currentPlayer != null) {
            val previousPlayer: Player = this.currentPlayer!!
            // Определение текущей позиции и состояния воспроизведения.
            val playbackState: Int = previousPlayer.playbackState
            // Restarting from a finished item: TIME_UNSET makes the new player use the default
            // position, and autoplay is forced on.
            if (playbackState != Player.STATE_ENDED) {
                playbackPositionMs = previousPlayer.currentPosition
                playWhenReady = previousPlayer.playWhenReady
            } else {
                playbackPositionMs = C.TIME_UNSET
                playWhenReady = true
            }
            // Stopping and clearing the old player keeps both players from running the same item
            // at once.
            previousPlayer.stop()
            previousPlayer.clearMediaItems()
        } else {
            // First call, from init: there is no old player, so the default position with autoplay
            // is used.
            playbackPositionMs = C.TIME_UNSET
            playWhenReady = true
        }

        // Переключения плеера.
        this.currentPlayer = currentPlayer

        // Восстановление состояние воспроизведения.
        setMediaItem(mediaItem = mediaItem, position = playbackPositionMs, autoPlay = playWhenReady)
    }
    
    /**
     * Does nothing for a null item. If offline is set and the item is downloaded, the item is
     * rebuilt from its download request. If that request is missing, it returns without touching
     * the player or the stored item. When offline is false, the streamed item is used even if it
     * is downloaded.
     */
    private fun setMediaItem(
        mediaItem: MediaItem?,
        position: Long,
        autoPlay: Boolean
    ) {

        if (mediaItem != null) {
            var item = mediaItem
            if (downloadTracker.isDownloaded(item) && offline) {
                val downloadRequest = downloadTracker.getDownloadRequest(item) ?: return
                item = item.buildUpon()
                    .setMediaId(downloadRequest.id)
                    .setUri(downloadRequest.uri)
                    .setCustomCacheKey(downloadRequest.customCacheKey)
                    .setMimeType(downloadRequest.mimeType)
                    .setStreamKeys(downloadRequest.streamKeys)
                    .build()
            }
            currentPlayer?.setMediaItem(item, position)
            currentPlayer?.playWhenReady = autoPlay
            currentPlayer?.prepare()
            // Stores the rewritten item, so a later player switch replays the offline copy.
            this.mediaItem = item
        }
    }

    /**
     * Turning off embedded sizes and styles makes the fixed 24 sp size and the outlined caption
     * style win over the styling inside the subtitle file.
     */
    private fun configureSubtitleView(context: Context, subtitleLayout: SubtitleView?) {

        val captionStyle = CaptionStyleCompat(
            /* foregroundColor = */ ContextCompat.getColor(context, R.color.textIconPrimary),
            /* backgroundColor = */ Color.TRANSPARENT,
            /* windowColor = */ Color.TRANSPARENT,
            /* edgeType = */ CaptionStyleCompat.EDGE_TYPE_OUTLINE,
            /* edgeColor = */ ContextCompat.getColor(context, R.color.bgTv),
            /* typeface = */ ResourcesCompat.getFont(context, R.font.proximanova_regular)
        )

        subtitleLayout?.apply {
            setApplyEmbeddedFontSizes(false)
            setApplyEmbeddedStyles(false)
            setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 24F)
            setStyle(captionStyle)
            // The web renderer is chosen only on devices that report WebView support; others keep
            // the default view type.
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) setViewType(SubtitleView.VIEW_TYPE_WEB)
            setStyle(captionStyle)
        }
    }

    /**
     * Media usage with movie content type, handed to exoPlayer together with automatic audio focus
     * handling.
     */
    private fun buildAudioAttributes(): AudioAttributes {
        return AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
    }

    /**
     * Lists the audio tracks the shared selector currently knows, through the PlayerHelper
     * extension.
     */
    private fun buildAudioItems(): List<PlayerTrackItem> {
        return with(PlayerHelper) {
            trackSelector.getTrackItemsByType(
                type = C.TRACK_TYPE_AUDIO
            )
        }
    }

    /**
     * Lists the text tracks the shared selector currently knows, through the PlayerHelper
     * extension.
     */
    private fun buildSubtitlesItems(): List<PlayerTrackItem> {
        return with(PlayerHelper) {
            trackSelector.getTrackItemsByType(
                type = C.TRACK_TYPE_TEXT
            )
        }
    }

    /**
     * Only video items that have an icon resource are kept; the others are dropped from the list.
     */
    private fun buildVideoItems(): List<PlayerTrackItem> {
        return with(PlayerHelper) {
            trackSelector.getTrackItemsByType(
                type = C.TRACK_TYPE_VIDEO
            )
        }.filter { it.iconResId != null }
    }

    /**
     * A snapshot of the selector's current tracks, so it is empty until a media item has been
     * prepared.
     */
    fun getPlayerTracksInfo() =
        PlayerTracksInfo(
            audio = buildAudioItems(),
            video = buildVideoItems(),
            subtitle = buildSubtitlesItems()
        )

    /**
     * Acts on exoPlayer whichever player is current, keeping its other playback parameters.
     */
    fun changeSpeed(speed: Float) {
        exoPlayer.setPlaybackParameters(
            exoPlayer.playbackParameters.withSpeed(speed)
        )
    }

    /**
     * For each of video, audio and subtitle, applies the selected item if there is one; a null
     * list or no selection leaves that type unchanged.
     */
    fun changeTracks(playerTracks: PlayerTracksInfo?) {
        playerTracks?.video?.getSelected()?.let { with(PlayerHelper) { trackSelector.changeTrack(it) } }
        playerTracks?.audio?.getSelected()?.let { with(PlayerHelper) { trackSelector.changeTrack(it) } }
        playerTracks?.subtitle?.getSelected()?.let { with(PlayerHelper) { trackSelector.changeTrack(it) } }
    }

    /**
     * The returned parameters can be passed back to updateTrackSelectionParameters, for example to
     * restore the track choice for a new instance.
     */
    fun getTrackSelectionParameters() = trackSelector.parameters

    /**
     * Written to both exoPlayer and the shared selector; a null value is ignored.
     */
    fun updateTrackSelectionParameters(trackSelectionParameters: DefaultTrackSelector.Parameters?) {
        trackSelectionParameters?.let { parameters ->
            exoPlayer.trackSelectionParameters = parameters
            trackSelector.parameters = parameters
        }
    }

    /**
     * Registered on both players, so it receives events from either one, plus the switch notice
     * from setCurrentPlayer.
     */
    interface Listener : Player.Listener {
        fun onPlayerChanged(player: Player?)
    }
}
