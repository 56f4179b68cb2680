/*
 * Receives player and ad events through CompletionCallbacks and turns each one into either a
 * change on the owning ValvoroTVPlayerFragment or a call on the host's ValvoroTVPlayerListener.
 * Listener calls go through fragment.runInMainThread. Flag handlers such as first start, pre-roll,
 * and main video started or completed write fragment fields directly. The blackout and progress
 * bar handlers change views directly, without runInMainThread. A main video error either restarts
 * the player or, once no stream URLs remain, reports the error and tears the player down.
 */
package ru.welsavia.channelone.tv1player.player

import android.view.View
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.util.IdHelper
import ru.welsavia.channelone.tv1player.util.StringUtils

class CompletionCallbacksImpl(private val fragment: ValvoroTVPlayerFragment) : CompletionCallbacks {

    /**
     * Read once from the fragment when this object is built, so a later change to
     * fragment.mValvoroTVPlayerListener is not seen here unless this var is set again.
     */
    internal var playerListener: ValvoroTVPlayerListener = fragment.mValvoroTVPlayerListener

    override fun onFirstPlayOrAdTracked() {
        fragment.isFirstStart = false
    }

    override fun onTryToShowPreRoll() {
        fragment.needToShowPreRoll = false
    }

    override fun onAdStarted() {
        fragment.runInMainThread { playerListener.onAdvertValvoroTVPlayer(true) }
    }

    override fun onAdPaused() {
        fragment.runInMainThread { playerListener.onPausedAdvertValvoroTVPlayer() }
    }

    override fun onAdCompleted() {
        fragment.runInMainThread { playerListener.onAdvertValvoroTVPlayer(false) }
    }

    override fun onAdError(adType: AdType) {
        // The when is an expression with no else branch, so it covers every AdType value and gives
        // each ad slot its own code. All of them are reported under ErrorCode.ADVERT.
        val code = when (adType) {
            AdType.PREROLL -> "PreRollError"
            AdType.MIDROLL -> "MidRollError"
            AdType.PAUSEROLL -> "PauseRollError"
        }
        fragment.runInMainThread {
            playerListener.onErrorValvoroTVPlayer(code, VideoPlayer.ErrorCode.ADVERT)
        }
    }

    override fun onStartMainVideo() {
        fragment.mainVideoWasStarted = true
    }

    override fun onMainVideoPlaybackCompleted() {
        fragment.mainVideoPlaybackCompleted = true
    }

    override fun onMainVideoPlaybackError() {
        // The error is treated as final only when a resolver exists and its URL queue is empty. In
        // every other case, including a null resolver, restartPlayer is called instead.
        if(fragment.liveStreamInfoResolver != null && fragment.liveStreamInfoResolver!!.isUrlsQueueEmpty) {
            // The same generated code goes to removePlayerAndShowError, so the shown error matches
            // any tracked one.
            val errorCode: String = IdHelper.generateErrorCode()
            val player = fragment.valvoroTVPlayer
            // With no player, both the tracking call and the listener error are skipped, but the
            // player is still removed and the error is shown.
            if (player != null) {
                val errorId =  ErrorId.LS
                player.trackMainContentError(StringUtils.createErrorTitle(errorId), errorCode, errorId)
                fragment.runInMainThread {
                    playerListener.onErrorValvoroTVPlayer("Main Video Playback ErrorType", VideoPlayer.ErrorCode.MAIN_VIDEO)
                }
            }
            fragment.removePlayerAndShowError(errorCode)
        }
        else {
            fragment.restartPlayer()
        }
    }

    override fun showQualityControl() {
        fragment.runInMainThread { fragment.showQualitySelectDialog() }
    }

    /**
     * timeZoneCorrection is dropped, so the listener receives only the raw timestamp.
     */
    override fun onTimeLineChanged(timestamp: Long, timeZoneCorrection: Long) {
        fragment.runInMainThread {
            playerListener.onTimelineChanged(timestamp)
        }
    }

    override fun onMute(mute: Boolean) {
        fragment.runInMainThread {
            playerListener.onMute(mute)
        }
    }

    override fun onPlayClick() {
        fragment.runInMainThread {
            playerListener.onPlayClick()
        }
    }

    override fun onPauseClick() {
        fragment.runInMainThread {
            playerListener.onPauseClick()
        }
    }

    override fun onStopClick() {
        fragment.runInMainThread {
            playerListener.onStopClick()
        }
    }

    override fun onQualityClick() {
        fragment.runInMainThread {
            playerListener.onQualityClick()
        }
    }

    override fun onSubtitlesClick() {
        fragment.runInMainThread {
            playerListener.onSubtitlesButtonClick()
        }
    }

    override fun onBlackoutStart(isNeedDefaultBlackoutMessage: Boolean) {
        // The progress bar and welcome message are hidden before the default blackout message
        // appears. When the flag is false, nothing happens here.
        if (isNeedDefaultBlackoutMessage) {
            fragment.hideWelcomeProgressBar()
            fragment.hideValvoroWelcomeMessage()
            fragment.showDefaultBlackoutMessage()
        }
    }

    override fun onBlackoutFinish(isNeedHideBlackoutMessage: Boolean) {
        if (isNeedHideBlackoutMessage) {
            fragment.hideDefaultBlackoutMessage()
        }
    }

    override fun onStreamPlayerDisabled(showProgressBar: Boolean) {
        // Only the large bar is shown here, while onStreamPlayerEnabled hides both the logo and
        // the large bars.
        if (showProgressBar){
            fragment.largeProgressBar.visibility = View.VISIBLE
        }
    }

    override fun onStreamPlayerEnabled() {
        fragment.logoProgressBar.visibility = View.GONE
        fragment.largeProgressBar.visibility = View.GONE
    }
}
