package ru.welsavia.channelone.tv1player.player

import android.view.KeyEvent
import ru.welsavia.channelone.tv1player.api.entries.AdInjection
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.WarningId
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker

/**
 * What the player tells its caller.
 */
interface ValvoroTVPlayerListener {
    fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?)
    fun onAdvertValvoroTVPlayer(advert: Boolean)
    fun onPausedAdvertValvoroTVPlayer()
    fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?)
    fun onTimelineChanged(timestamp: Long)
    fun onMetadataChanged(timestamp: Long) {}
    fun onVideoResolutionChanged(width: Int, height: Int)
    fun seekTo(newPosition: Long)
    fun onMute(mute: Boolean)
    fun onPlayClick()
    fun onPauseClick()
    fun onStopClick()
    fun onQualityClick()
    fun onSubtitlesButtonClick()
    fun onOrbitChanged(orbitInfo: OrbitInfo)

    object Empty : ValvoroTVPlayerListener {
        override fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?) {}
        override fun onAdvertValvoroTVPlayer(advert: Boolean) {}
        override fun onPausedAdvertValvoroTVPlayer() {}
        override fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?) {}
        override fun onTimelineChanged(timestamp: Long) {}
        override fun onVideoResolutionChanged(width: Int, height: Int) {}
        override fun seekTo(newPosition: Long) {}
        override fun onMute(mute: Boolean) {}
        override fun onPlayClick() {}
        override fun onPauseClick() {}
        override fun onStopClick() {}
        override fun onQualityClick() {}
        override fun onSubtitlesButtonClick() {}
        override fun onOrbitChanged(orbitInfo: OrbitInfo) {}
    }
}

/**
 * Shows an error the player can't go on from; the default one shows a dialog with retry and exit.
 */
interface ValvoroTVPlayerErrorHandler {
    fun handleError(errorId: ErrorId, individualErrorCode: String?)
}

interface ValvoroTVPlayerWarningHandler {
    fun handleWarning(warningId: WarningId)
}

interface DialogButtonListener

/**
 * Buffering of the main video: the first buffering after preparing and each rebuffering.
 */
interface BufferingPlayerListener {
    fun initBufferingStart()
    fun initBufferingEnd()
    fun bufferingStart()
    fun bufferingEnd()

    object Empty : BufferingPlayerListener {
        override fun initBufferingStart() {}
        override fun initBufferingEnd() {}
        override fun bufferingStart() {}
        override fun bufferingEnd() {}
    }
}

/**
 * What happens while an ad plays, for a caller that mirrors it (keys on TV, buffering, time).
 */
interface AdEventsListener {
    fun onBuffering(isBuffered: Boolean)
    fun heartbeat(durationSec: Int)
    fun onKeyPressed(keyCode: Int, event: KeyEvent?)

    object Empty : AdEventsListener {
        override fun onBuffering(isBuffered: Boolean) {}
        override fun heartbeat(durationSec: Int) {}
        override fun onKeyPressed(keyCode: Int, event: KeyEvent?) {}
    }
}

/**
 * VideoPlayer's events for the panel presenter.
 */
interface PlayerCallbacks {
    fun onPreparing()
    fun onPrepared()
    fun onStarted()
    fun onResume()
    fun onPause()
    fun onStartSeek()
    fun onSeekComplete()
    fun onTimeLineChanged(timestamp: Long)
    fun onStop()
    fun onError(ex: Exception)
    fun updateTimeInfo(duration: Int, currentPosition: Int)
    fun updateBufferingInfo(percent: Int)
    fun onMute(mute: Boolean)
    fun onSubtitlesReceived(isReceived: Boolean)
    fun onSubtitlesChanged(subtitles: Subtitle?)

    object Empty : PlayerCallbacks {
        override fun onPreparing() {}
        override fun onPrepared() {}
        override fun onStarted() {}
        override fun onResume() {}
        override fun onPause() {}
        override fun onStartSeek() {}
        override fun onSeekComplete() {}
        override fun onTimeLineChanged(timestamp: Long) {}
        override fun onStop() {}
        override fun onError(ex: Exception) {}
        override fun updateTimeInfo(duration: Int, currentPosition: Int) {}
        override fun updateBufferingInfo(percent: Int) {}
        override fun onMute(mute: Boolean) {}
        override fun onSubtitlesReceived(isReceived: Boolean) {}
        override fun onSubtitlesChanged(subtitles: Subtitle?) {}
    }
}

/**
 * The player's events for its fragment.
 */
interface CompletionCallbacks {
    fun onFirstPlayOrAdTracked()
    fun onTryToShowPreRoll()
    fun onAdStarted()
    fun onAdPaused()
    fun onAdCompleted()
    fun onAdError(adType: AdType)
    fun onStartMainVideo()
    fun onMainVideoPlaybackCompleted()
    fun onMainVideoPlaybackError()
    fun showQualityControl()
    fun onTimeLineChanged(timestamp: Long, timeZoneCorrection: Long)
    fun onMute(mute: Boolean)
    fun onPlayClick()
    fun onPauseClick()
    fun onStopClick()
    fun onQualityClick()
    fun onSubtitlesClick()
    fun onBlackoutStart(isNeedDefaultBlackoutMessage: Boolean)
    fun onBlackoutFinish(isNeedHideBlackoutMessage: Boolean)
    fun onStreamPlayerDisabled(showProgressBar: Boolean)
    fun onStreamPlayerEnabled()
}

/**
 * What the restrictions resolver switches between and asks about.
 */
interface RestrictionsListener {
    fun startRestriction()
    fun startMainVideo()
    fun getPlayerState(): VideoPlayer.State
    fun getPlayerContentType(): VideoPlayer.ContentType
}

/**
 * How the fragment starts the player and follows its own lifecycle.
 */
internal interface ValvoroTvPlayerLifecycleBehaviour {
    fun start(
        playerDataSource: PlayerDataSource,
        isPlayerHidden: Boolean,
        valvoroStatisticTracker: ValvoroStatisticTracker?,
        epgProvider: EpgProvider?
    )
    fun showMainVideo(autoPlayback: Boolean, needNewPlayerInstance: Boolean)
    fun setIsInPictureOnPicture(isInPictureInPicture: Boolean)
    fun setHiddenState(isHidden: Boolean)
    fun resumeFromBackground(playInBackground: Boolean)
    fun hidePlayer(playInBackground: Boolean)
}

/**
 * The ad slots of a player.
 */
internal interface AdPlayer {
    fun tryShowPreRollSlot()
    fun tryShowPauseRollSlot()
    fun checkTimestampAndStartMidRollIfNeed(broadcastTimestampMs: Long, isUsingAdInjections: Boolean)
    fun windupPreloadMidRoll(adInjection: AdInjection, broadcastTimestampMs: Long, upid: Int?)
}
