/*
 * Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer:extension-cast 2.19.1),
 * which no registry serves: a Player that plays on the current Cast session's receiver through
 * its RemoteMediaClient. It holds a single-item playlist (what the app's PlayerManager gives it:
 * setMediaItem, playWhenReady, prepare, stop, clearMediaItems, seek) and reads position and state
 * back from the receiver. Queues, tracks and volume of the real extension are not covered.
 */
package com.google.android.exoplayer2.ext.cast

import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.SimpleBasePlayer.MediaItemData
import com.google.android.exoplayer2.SimpleBasePlayer.State
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class CastPlayer(
    private val castContext: CastContext,
    private val mediaItemConverter: MediaItemConverter
) : SimpleBasePlayer(Looper.getMainLooper()) {

    private var sessionAvailabilityListener: SessionAvailabilityListener? = null
    private var remoteMediaClient: RemoteMediaClient? = null

    private var mediaItem: MediaItem? = null
    private var playWhenReady = false
    private var prepared = false
    /** The position to start from while nothing plays on the receiver yet. */
    private var pendingPositionMs = 0L

    private val remoteCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            invalidateState()
        }
    }

    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) = attach(session)
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = attach(session)
        override fun onSessionEnded(session: CastSession, error: Int) = detach()
        override fun onSessionSuspended(session: CastSession, reason: Int) = detach()
        override fun onSessionStarting(session: CastSession) {}
        override fun onSessionStartFailed(session: CastSession, error: Int) {}
        override fun onSessionEnding(session: CastSession) {}
        override fun onSessionResuming(session: CastSession, sessionId: String) {}
        override fun onSessionResumeFailed(session: CastSession, error: Int) {}
    }

    init {
        castContext.sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)
        castContext.sessionManager.currentCastSession?.let { attach(it, notify = false) }
    }

    /** True while a Cast session is connected. */
    val isCastSessionAvailable: Boolean
        get() = remoteMediaClient != null

    fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {
        sessionAvailabilityListener = listener
    }

    private fun attach(session: CastSession, notify: Boolean = true) {
        remoteMediaClient?.unregisterCallback(remoteCallback)
        remoteMediaClient = session.remoteMediaClient?.also { it.registerCallback(remoteCallback) }
        invalidateState()
        if (notify && remoteMediaClient != null) sessionAvailabilityListener?.onCastSessionAvailable()
    }

    private fun detach() {
        val hadClient = remoteMediaClient != null
        remoteMediaClient?.unregisterCallback(remoteCallback)
        remoteMediaClient = null
        invalidateState()
        if (hadClient) sessionAvailabilityListener?.onCastSessionUnavailable()
    }

    override fun getState(): State {
        val client = remoteMediaClient
        val item = mediaItem
        val playlist = if (item == null) emptyList() else listOf(
            MediaItemData.Builder(item.mediaId.ifEmpty { item.hashCode().toString() })
                .setMediaItem(item)
                .setDurationUs(
                    client?.streamDuration?.takeIf { it > 0 }?.let { C.msToUs(it) } ?: C.TIME_UNSET
                )
                .setIsSeekable(true)
                .build()
        )
        val playbackState = when {
            item == null || !prepared || client == null -> Player.STATE_IDLE
            else -> when (client.playerState) {
                MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.PLAYER_STATE_PAUSED -> Player.STATE_READY
                MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING -> Player.STATE_BUFFERING
                else -> if (client.idleReason == MediaStatus.IDLE_REASON_FINISHED) Player.STATE_ENDED
                else Player.STATE_BUFFERING
            }
        }
        return State.Builder()
            .setAvailableCommands(
                Player.Commands.Builder().addAll(
                    Player.COMMAND_PLAY_PAUSE,
                    Player.COMMAND_PREPARE,
                    Player.COMMAND_STOP,
                    Player.COMMAND_SET_MEDIA_ITEM,
                    Player.COMMAND_CHANGE_MEDIA_ITEMS,
                    Player.COMMAND_GET_CURRENT_MEDIA_ITEM,
                    Player.COMMAND_GET_TIMELINE,
                    Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM,
                    Player.COMMAND_SEEK_TO_DEFAULT_POSITION,
                    Player.COMMAND_RELEASE
                ).build()
            )
            .setPlaylist(playlist)
            .setCurrentMediaItemIndex(if (playlist.isEmpty()) C.INDEX_UNSET else 0)
            .setPlayWhenReady(playWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            .setPlaybackState(playbackState)
            .setContentPositionMs {
                // Read on each query, so the position moves on between receiver status updates.
                val current = remoteMediaClient
                if (current != null && prepared) current.approximateStreamPosition else pendingPositionMs
            }
            .build()
    }

    override fun handleSetMediaItems(
        mediaItems: MutableList<MediaItem>,
        startIndex: Int,
        startPositionMs: Long
    ): ListenableFuture<*> {
        val index = if (startIndex == C.INDEX_UNSET) 0 else startIndex
        mediaItem = mediaItems.getOrNull(index)
        pendingPositionMs = if (startPositionMs == C.TIME_UNSET) 0L else startPositionMs
        prepared = false
        return Futures.immediateVoidFuture()
    }

    override fun handlePrepare(): ListenableFuture<*> {
        val item = mediaItem
        val client = remoteMediaClient
        if (item != null && client != null) {
            val queueItem = mediaItemConverter.toMediaQueueItem(item)
            client.load(
                MediaLoadRequestData.Builder()
                    .setMediaInfo(queueItem.media)
                    .setAutoplay(playWhenReady)
                    .setCurrentTime(pendingPositionMs)
                    .build()
            )
            prepared = true
        }
        return Futures.immediateVoidFuture()
    }

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        this.playWhenReady = playWhenReady
        if (prepared) {
            if (playWhenReady) remoteMediaClient?.play() else remoteMediaClient?.pause()
        }
        return Futures.immediateVoidFuture()
    }

    override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int): ListenableFuture<*> {
        val position = if (positionMs == C.TIME_UNSET) 0L else positionMs
        pendingPositionMs = position
        if (prepared) remoteMediaClient?.seek(position)
        return Futures.immediateVoidFuture()
    }

    override fun handleStop(): ListenableFuture<*> {
        if (prepared) remoteMediaClient?.stop()
        prepared = false
        return Futures.immediateVoidFuture()
    }

    override fun handleRemoveMediaItems(fromIndex: Int, toIndex: Int): ListenableFuture<*> {
        if (fromIndex == 0 && toIndex > 0) {
            mediaItem = null
            prepared = false
        }
        return Futures.immediateVoidFuture()
    }

    override fun handleRelease(): ListenableFuture<*> {
        castContext.sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
        remoteMediaClient?.unregisterCallback(remoteCallback)
        remoteMediaClient = null
        return Futures.immediateVoidFuture()
    }
}
