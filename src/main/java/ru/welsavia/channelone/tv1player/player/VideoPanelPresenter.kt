/*
 * Links a VideoPlayer to a VideoPanel: it registers itself as listener on both at construction,
 * turns player lifecycle events into panel states and forwards them to an optional Callbacks
 * subscriber, and turns panel clicks into player state changes. A coroutine timer on the main
 * dispatcher hides the panel a few seconds after playback starts or the user stops interacting; it
 * is cancelled on pause, stop or while the panel is touched, and a running seek suppresses the
 * hide. The subscriber, resume position and auto-play flag stored by start() are read in
 * onPrepared, so they only take effect if start() runs before the player reports it.
 */
package ru.welsavia.channelone.tv1player.player

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PlaybackPosition

/**
 * Acts as its own CoroutineScope so the hide timer can be launched and cancelled without an
 * external scope.
 */
class VideoPanelPresenter(
    private val mVideoPanel: VideoPanel,
    private val mVideoPlayer: VideoPlayer
) : CoroutineScope {

    /**
     * Parent of the timer coroutines; being a SupervisorJob, one failed or cancelled timer does
     * not cancel the scope for later ones.
     */
    private val job = SupervisorJob()
    /**
     * Stays null until start(); from then on setCallbacks keeps it non-null by substituting
     * emptyCallbacksListener.
     */
    private var mCallbacks: Callbacks? = null
    /**
     * Holds at most one pending hide job, because each startPanelTimer cancels the previous one.
     */
    private var mHidePanelTimer: Job? = null
    /**
     * True from onStartSeek to onSeekComplete; while set, interaction shows the seek state and an
     * expiring timer leaves the panel visible.
     */
    private var mSeekInProgress = false
    /**
     * Position applied in onPrepared; the empty default means no seek is made.
     */
    private var mPlaybackPosition: PlaybackPosition = PlaybackPosition.emptyPlaybackPosition

    /**
     * Как только Видеоплеер подготовлен и готов к проигрыванию
     * Определяем механизм запуска на проигрывание:
     * 1. Автоматический - сразу начинаем проигрывать контент без участия пользователя
     * 2. Ручной - каким бы ни был момент готовности к проигрыванию, даем пользователю
     * самому решать - когда запускать на проигрывание. Пока пользователь не нажал PLAY -
     * проигрывание не начнется.
     */
    private var mAutoPlayback: Boolean = true

    /**
     * Both listeners point back at this presenter, so player events and panel clicks reach it from
     * construction on.
     */
    init {
        mVideoPanel.onActionsListenerChanged(VideoPanelActionsListener())
        mVideoPlayer.setCallbacksListener(VideoPlayerListener(this))
    }

    /**
     * Replaces a null subscriber so the forwarding calls below always reach an object and simply
     * do nothing.
     */
    private val emptyCallbacksListener: Callbacks = object : Callbacks {
        override fun updateTime(currentMillis: Int, fullTime: Int) {}
        override fun updateSkipTime(currentMillis: Int, fullTime: Int) {}
        override fun updateBufferingInfo(percent: Int) {}
        override fun onInitBufferingStart() {}
        override fun onInitBufferingEnd() {}
        override fun onStart() {}
        override fun onStop() {}
        override fun onPauseAfterStart() {}
        override fun onError(ex: Exception) {}
        override fun onMute(mute: Boolean) {}
        override fun showQualityControl() {}
        override fun updateMuteState(mute: Boolean) {}
        override fun onTimeLineChanged(timestamp: Long) {}
        override fun onPauseClick() {}
        override fun onPlayClick() {}
        override fun onStopClick() {}
        override fun onQualityClick() {}
        override fun onSubtitlesClick() {}
    }

    /**
     * Запоминаем параметры проигрывания и подписчика, показываем панель.
     *
     * @param playbackPosition позиция, на которую нужно перемотать.
     * @param autoPlayback     нужно ли проигрывать автоматически
     * @param listener         подписчика на события
     */
    fun start(
        playbackPosition: PlaybackPosition,
        autoPlayback: Boolean,
        listener: Callbacks?
    ) {
        mPlaybackPosition = playbackPosition
        mAutoPlayback = autoPlayback
        setCallbacks(listener)
        // The panel starts visible in the empty state until the player reports onPreparing.
        mVideoPanel.show()
        mVideoPanel.showEmptyState()
    }

    fun stop() {
        // Detaching before switching to STOPPED means VideoPlayerListener.onStop, which itself
        // calls stop(), cannot re-enter here through this state change.
        mVideoPlayer.setCallbacksListener(null)
        mVideoPlayer.setState(VideoPlayer.State.STOPPED, mVideoPlayer.contentType)
        mVideoPanel.release()
        stopPanelTimer()
    }

    fun pause() {
        mVideoPlayer.setState(VideoPlayer.State.PAUSED, mVideoPlayer.contentType)
        // Cancelling the timer keeps the paused panel on screen.
        stopPanelTimer()
    }

    /**
     * Opposite of show(): the panel is removed and disabled, and the player is muted until show()
     * restores the volume.
     */
    fun hide() {
        mVideoPanel.gone()
        mVideoPanel.disable()
        mVideoPlayer.muteVolume()
    }

    /**
     * Rebuilds the panel to match the player's current state; while buffering in STARTED or PAUSED
     * the loader is shown instead of the play or pause controls.
     */
    fun show() {
        mVideoPanel.enable()
        mVideoPanel.show()
        val videoPlayerState = mVideoPlayer.getCurrentState()
        if (videoPlayerState == VideoPlayer.State.STARTED) {
            /*
                если у контента запущено ожидание буфера - показываем лоадер
             */
            if (mVideoPlayer.isBufferingActive()) {
                mVideoPanel.showLoading()
            } else {
                mVideoPanel.showPlayState()
            }
        } else if (videoPlayerState == VideoPlayer.State.PAUSED) {
            if (mVideoPlayer.isBufferingActive()) {
                mVideoPanel.showLoading()
            } else {
                mVideoPanel.showPauseState()
            }
        } else if (videoPlayerState == VideoPlayer.State.STOPPED) {
            mVideoPanel.showStopState()
        }
        // The 3-second hide timer is armed whatever state was shown, so a paused or stopped panel
        // also hides unless a seek is running.
        startPanelTimer(3000L)
        mVideoPlayer.restoreVolume()
    }

    private fun setCallbacks(callbacks: Callbacks?) {
        mCallbacks = callbacks ?: emptyCallbacksListener
    }

    /**
     * Subscriber contract; updateTime receives (current, full) in milliseconds, the reverse of the
     * player's updateTimeInfo(duration, currentPosition) order, which VideoPlayerListener swaps.
     */
    interface Callbacks {
        fun updateTime(currentMillis: Int, fullTime: Int)
        fun updateSkipTime(currentMillis: Int, fullTime: Int)
        fun updateBufferingInfo(percent: Int)
        fun onInitBufferingStart()
        fun onInitBufferingEnd()
        fun onStart()
        fun onStop()
        fun onPauseAfterStart()
        fun onError(ex: Exception)
        fun onMute(mute: Boolean)
        fun showQualityControl()
        fun updateMuteState(mute: Boolean)
        fun onTimeLineChanged(timestamp: Long)
        fun onPauseClick()
        fun onPlayClick()
        fun onStopClick()
        fun onQualityClick()
        fun onSubtitlesClick()
    }

    /**
     * Nested rather than inner, so it reaches the presenter's private members through the explicit
     * reference it holds.
     */
    private class VideoPlayerListener(val videoPanelPresenter: VideoPanelPresenter) :
        PlayerCallbacks {

        override fun onPreparing() {
            Loggi.d(TAG, "onPreparing()")
            videoPanelPresenter.mVideoPanel.showLoading()
            if (videoPanelPresenter.mCallbacks != null) {
                videoPanelPresenter.mCallbacks?.onInitBufferingStart()
            }
        }

        /**
         * After the loader is hidden and the subscriber told buffering ended, the stored position
         * is sought first, then non-advert content is started or paused by mAutoPlayback; for
         * ADVERT content no state is set here.
         */
        override fun onPrepared() {
            Loggi.d(TAG, "onPrepared()")
            videoPanelPresenter.mVideoPanel.hideLoading()
            if (videoPanelPresenter.mCallbacks != null) {
                videoPanelPresenter.mCallbacks?.onInitBufferingEnd()
            }
            if (!videoPanelPresenter.mPlaybackPosition.isEmpty) {
                videoPanelPresenter.mVideoPlayer.seekTo(videoPanelPresenter.mPlaybackPosition)
            }
            if (videoPanelPresenter.mVideoPlayer.contentType != VideoPlayer.ContentType.ADVERT) {
                if (videoPanelPresenter.mAutoPlayback) {
                    videoPanelPresenter.mVideoPlayer.setState(
                        VideoPlayer.State.STARTED,
                        videoPanelPresenter.mVideoPlayer.contentType
                    )
                } else {
                    // With auto-play off the timer is cancelled, so the paused panel stays up
                    // until the user acts.
                    videoPanelPresenter.stopPanelTimer()
                    videoPanelPresenter.mVideoPlayer.setState(
                        VideoPlayer.State.PAUSED,
                        videoPanelPresenter.mVideoPlayer.contentType
                    )
                    if (videoPanelPresenter.mCallbacks != null) {
                        videoPanelPresenter.mCallbacks?.onPauseAfterStart()
                    }
                }
            }
        }

        override fun onStarted() {
            Loggi.d(TAG, "onStarted()")
            videoPanelPresenter.mVideoPanel.showPlayState()
            // Playback starting schedules the panel to hide after 3 seconds.
            videoPanelPresenter.startPanelTimer(3000L)
            if (videoPanelPresenter.mCallbacks != null) {
                videoPanelPresenter.mCallbacks?.onStart()
            }
        }

        override fun onResume() {
            Loggi.d(TAG, "play")
            videoPanelPresenter.mVideoPanel.showPlayState()
            videoPanelPresenter.startPanelTimer(3000L)
        }

        override fun onPause() {
            Loggi.d(TAG, "pause")
            videoPanelPresenter.mVideoPanel.showPauseState()
            // Unlike onResume, pausing cancels the timer so the controls remain visible.
            videoPanelPresenter.stopPanelTimer()
        }

        override fun onStartSeek() {
            Loggi.d(TAG, "start seek")
            videoPanelPresenter.mSeekInProgress = true
            videoPanelPresenter.mVideoPanel.showSeekState()
        }

        /**
         * A timer that expired during the seek skipped the hide, so restarting it here in STARTED
         * hides the panel afterwards; in PAUSED no timer is started and the panel stays.
         */
        override fun onSeekComplete() {
            Loggi.d(TAG, "seek complete")
            videoPanelPresenter.mSeekInProgress = false
            if (videoPanelPresenter.mVideoPlayer.getCurrentState() == VideoPlayer.State.STARTED) {
                videoPanelPresenter.mVideoPanel.showPlayState()
                videoPanelPresenter.startPanelTimer(3000L)
            } else if (videoPanelPresenter.mVideoPlayer.getCurrentState() == VideoPlayer.State.PAUSED) {
                videoPanelPresenter.mVideoPanel.showPauseState()
            }
        }

        override fun onTimeLineChanged(timestamp: Long) {
            // Before start() the field is null and the event is dropped.
            videoPanelPresenter.mCallbacks?.onTimeLineChanged(timestamp)
        }

        override fun onStop() {
            Loggi.d(TAG, "playback stoped")
            // Teardown happens first; stop() does not clear mCallbacks, so the subscriber is still
            // notified.
            videoPanelPresenter.stop()
            if (videoPanelPresenter.mCallbacks != null) {
                videoPanelPresenter.mCallbacks?.onStop()
            }
        }

        override fun onError(ex: Exception) {
            Loggi.d(TAG, "video player error")
            // Same order as onStop: detach and release, then report the exception.
            videoPanelPresenter.stop()
            if (videoPanelPresenter.mCallbacks != null) {
                videoPanelPresenter.mCallbacks?.onError(ex)
            }
        }

        override fun updateTimeInfo(duration: Int, currentPosition: Int) {
            Loggi.d(
                TAG,
                "updateTimeInfo() time info: " + currentPosition / 1000 + " / " + duration / 1000
            )
            if (videoPanelPresenter.mCallbacks != null) {
                videoPanelPresenter.mCallbacks?.updateTime(currentPosition, duration)
            }
        }

        override fun updateBufferingInfo(percent: Int) {
            Loggi.d(TAG, "updateBufferingInfo() buffer = $percent")
            if (videoPanelPresenter.mCallbacks != null) {
                videoPanelPresenter.mCallbacks?.updateBufferingInfo(percent)
            }
            // Buffer progress goes to both the subscriber and the panel.
            videoPanelPresenter.mVideoPanel.setBufferInfo(percent)
        }

        override fun onMute(mute: Boolean) {
            Loggi.d(TAG, "onMute() mute = $mute")
            videoPanelPresenter.mVideoPanel.showMuteState(mute)
            if (videoPanelPresenter.mCallbacks != null) {
                videoPanelPresenter.mCallbacks?.onMute(mute)
            }
        }

        override fun onSubtitlesReceived(isReceived: Boolean) {
            Loggi.d(TAG, "onSubtitlesReceived()")
            // Lets the panel decide whether to offer a subtitles control.
            videoPanelPresenter.mVideoPanel.hasSubtitles(isReceived)
        }

        override fun onSubtitlesChanged(subtitles: Subtitle?) {
            Loggi.d(TAG, "onSubtitlesChanged() to subtitles$subtitles")
            videoPanelPresenter.mVideoPanel.setSubtitle(subtitles)
        }

    }

    /**
     * Inner so it can use the presenter's panel, player, subscriber and timer directly.
     */
    inner class VideoPanelActionsListener : VideoPanel.Actions {

        /**
         * Records whether the panel was already visible when touch began, which
         * onStopInteractionWithPanel uses to pick the hide delay.
         */
        private var startInteractionWithVisiblePanel = false

        override fun onQualityClick() {
            mCallbacks?.onQualityClick()
            // Both calls go to the subscriber; the presenter itself opens nothing.
            mCallbacks?.showQualityControl()
        }

        override fun onSubtitlesClick() {
            mCallbacks?.onSubtitlesClick()
            // Switches the player to its next subtitle track after notifying the subscriber.
            mVideoPlayer.selectNextSubtitle()
        }

        override fun onPlayClick() {
            // Only the subscriber is told; the player's state is not changed here, unlike pause
            // and stop.
            mCallbacks?.onPlayClick()
        }

        override fun onPauseClick() {
            mCallbacks?.onPauseClick()
            mVideoPlayer.setState(VideoPlayer.State.PAUSED, mVideoPlayer.contentType)
        }

        override fun onStopClick() {
            mCallbacks?.onStopClick()
            mVideoPlayer.setState(VideoPlayer.State.STOPPED, mVideoPlayer.contentType)
        }

        override fun onStartInteractionWithPanel() {
            startInteractionWithVisiblePanel = mVideoPanel.isVisible()
            // Cancels any pending hide so the panel cannot vanish while being touched.
            stopPanelTimer()
            if (mSeekInProgress) {
                mVideoPanel.showSeekState()
            } else {
                val state = mVideoPlayer.getCurrentState()
                if (state == VideoPlayer.State.STARTED) {
                    // While buffering, the displayed loader is left as it is.
                    if (!mVideoPlayer.isBufferingActive()) {
                        mVideoPanel.showPlayState()
                    }
                } else if (state == VideoPlayer.State.PAUSED) {
                    if (!mVideoPlayer.isBufferingActive()) {
                        mVideoPanel.showPauseState()
                    }
                } else if (state == VideoPlayer.State.STOPPED) {
                    mVideoPanel.showStopState()
                }
            }
        }

        /**
         * Only in STARTED without buffering is a timer restarted: a click on a panel visible at
         * touch start hides it after DELAY_TO_HIDE_VIDEO_PANEL (1000 ms); otherwise play state is
         * shown and 3000 ms is used. Paused, stopped or buffering panels stay visible.
         */
        override fun onStopInteractionWithPanel(click: Boolean) {
            if (mSeekInProgress) {
                mVideoPanel.showSeekState()
            } else if (mVideoPlayer.getCurrentState() == VideoPlayer.State.STARTED && !mVideoPlayer.isBufferingActive()) {
                if (startInteractionWithVisiblePanel && click) {
                    startPanelTimer(DELAY_TO_HIDE_VIDEO_PANEL)
                } else {
                    mVideoPanel.showPlayState()
                    startPanelTimer(3000L)
                }
            }
        }

        override fun onContinueInteractionWithPanel() {
            // Extends the hide delay only for a visible panel, so interaction never schedules a
            // hide for a panel that is not shown.
            if (mVideoPanel.isVisible()) {
                startPanelTimer(3000L)
            }
        }

    }

    /**
     * Restarting replaces any pending hide; mSeekInProgress is checked when the delay expires, not
     * when the timer is started.
     */
    private fun startPanelTimer(delayTime: Long) {
        if (mHidePanelTimer != null) {
            mHidePanelTimer?.cancel()
        }
        mHidePanelTimer = launch(Dispatchers.Main) {
            delay(delayTime)
            if (!mSeekInProgress) {
                mVideoPanel.hide()
            }
        }
    }

    /**
     * The cancelled job stays in the field; a later cancel on it has no effect.
     */
    private fun stopPanelTimer() {
        if (mHidePanelTimer != null) {
            mHidePanelTimer?.cancel()
        }
    }

    /**
     * Main dispatcher so the timer touches the panel on the UI thread, combined with job for
     * cancellation.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    companion object {
        /**
         * Short delay used when a click dismisses a panel that was already visible.
         */
        private const val DELAY_TO_HIDE_VIDEO_PANEL: Long = 1000
        private val TAG = VideoPanelPresenter::class.java.simpleName
    }

}
