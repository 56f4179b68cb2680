/*
 * Draws the channel player's overlay controls over a Player and turns taps, seek-bar drags and
 * play/pause into timestamp requests sent to an IPlayerChannelControlsListener. Subclasses supply
 * the concrete views through the abstract properties. Callers then use setListener, setPlayer and
 * setCurrentItem, and each updateAll rebinds click handlers and refreshes the top, bottom and
 * center groups. For catch-up programs the position is kept as `delta`, an offset in ms from the
 * program start `initTs`, which grows with wall-clock time since `deltaTs` while `isActive`; for
 * live programs the bar shows the percent of the program elapsed. One self-reposting Runnable
 * refreshes progress about once a second, and another hides the controls after a timeout unless a
 * popup is open.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.views

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastButtonFactory

import java.util.Calendar

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.UtilWithoutContext.getTitleWithSeason
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.models.api_models.channels.ChannelProgramItem
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerQualityListAdapter
import ru.zallalin.androidmobile.ui.views.PopupView
import ru.zallalin.androidmobile.ui.views.clickWithDebounce

/**
 * Implements PopupView.IPopupViewListener so that an open popup keeps hideAction from hiding the
 * controls.
 */
abstract class ChannelPlayerDefaultControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), PopupView.IPopupViewListener,
    PlayerQualityListAdapter.IPlayerQualityAdapterListener {

    /**
     * Timestamps passed here are epoch milliseconds: initTs + delta for catch-up, or the current
     * wall-clock time for live play.
     */
    interface IPlayerChannelControlsListener {
        fun sendTimestampForPlayRequest(ts: Long)
        fun sendTimestampForRewindRequest(ts: Long)
        fun switchToPreviousItem()
        fun switchToLive()
        fun setKeepScreenOn(isPlaying: Boolean)
        fun onPlayerControlsShowFeedbackClick()
        fun onPlayerControlsBackClick()
        fun onPlayerControlsPipClick()
        fun onPlayerControlsSettingsClick()
    }

    /**
     * A single instance serves as both the player listener and the seek-bar listener, so player
     * events and bar drags share the same view state.
     */
    inner class ComponentListener : Player.Listener, SeekBar.OnSeekBarChangeListener {
        /**
         * Rebinds the center buttons and refreshes the bar on any play/pause or buffering state
         * change.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            updateCenter()
            updateProgress()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            updateProgress()
        }

        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            updateProgress()
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            super.onTimelineChanged(timeline, reason)
            updateProgress()
        }


        /**
         * Also fires for progress set by updateProgress, not only for drags, so the non-user
         * branch below catches the bar running into its maximum during normal playback.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            val maxProgress = seekBar?.max ?: 0
            val currProgress = seekBar?.progress ?: 0
            // The bar reached the end of the program on its own: request the position it stopped at
            if (getMaxPositionForSeekBar(currentItem?.getStartTs() ?: 0) == maxProgress && progress >= maxProgress &&
                !fromUser
            ) {
                // For example, with max 1_800_000 the request is initTs + 1_800_000, the end of
                // the program.
                listener?.sendTimestampForRewindRequest(initTs + currProgress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // While this is true updateProgress leaves the bar alone, so the drag is not
            // overwritten by the once-a-second refresh.
            scrubbing = true
        }

        /**
         * Rebases the offset on the dropped position so later progress counts on from there:
         * dropping at 600_000 requests initTs + 600_000, sets delta to 600_000 and restarts the
         * clock at now.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            scrubbing = false
            listener?.sendTimestampForRewindRequest(initTs + seekBar.progress)
            delta = seekBar.progress.toLong()
            deltaTs = System.currentTimeMillis()
        }
    }

    private var currentItem: ChannelProgramItem? = null
    /**
     * Program start in epoch ms, from getStartTs() * 1000; the base of every catch-up request and
     * of the seek-bar position.
     */
    private var initTs: Long = 0L
    private var player: Player? = null
    private var playerView: StyledPlayerView? = null
    /**
     * Seeded only once, on the first catch-up item while it is still 0, and then advanced only by
     * incrementCurrentTimestamp.
     */
    private var startStreamTimestamp: Long = 0
    private var titleChannel: String? = null
    private var componentListener = ComponentListener()
    /**
     * Reused by getLastTimePlayContent so no Period is allocated on each call.
     */
    private val period = Timeline.Period()
    private var controlsVisibility = false
        private set

    private var scrubbing: Boolean = false
    private val updateProgressAction = Runnable { updateProgress() }
    /**
     * Skipped while a popup is shown; onPopupHide schedules it again.
     */
    private val hideAction = Runnable {
        if (!popupVisible) {
            hide()
        }
    }
    private var popupVisible = false
    protected abstract val playerControlsLayout: View
    protected abstract val timeBarView: AppCompatSeekBar
    protected abstract val ratingAgeView: AppCompatTextView
    protected abstract val ratingAgeContainerView: LinearLayout
    protected abstract val feedbackButton: ImageViewLoggerable
    protected abstract val scaleButtonView: ImageViewLoggerable
    protected abstract val backButtonView: ImageButtonLoggerable
    protected abstract val timerTextStartView: TextViewCustomLocalized
    protected abstract val timerTextEndView: TextViewCustomLocalized
    protected abstract val timerTextStartFakeView: TextViewCustomLocalized
    protected abstract val timerTextEndFakeView: TextViewCustomLocalized
    protected abstract val titleView: TextViewCustomLocalized
    protected abstract val mediaRouteButtonView: MediaRouteButton
    protected abstract val settingsButtonView: ImageView
    protected abstract val pipButtonView: View
    protected abstract val previousCatchupButtonView: ButtonCustomLocalizedLoggerable
    protected abstract val nextCatchupButtonView: ButtonCustomLocalizedLoggerable
    protected abstract val switchToLiveStreamButtonView: ButtonCustomLocalizedLoggerable
    protected abstract val playButtonView: ImageViewLoggerable
    protected abstract val pauseButtonView: ImageViewLoggerable
    protected abstract val fFWButtonView: View
    protected abstract val rewButtonView: View

    protected abstract val topControlsView: ConstraintLayout
    protected abstract val bottomControlsView: ConstraintLayout
    protected abstract val centerControlsView: ViewGroup
    protected abstract val gradientView: View

    /**
     * Epoch seconds; the age rating stays visible for RATING_AGE_SHOW_TIME seconds after this, and
     * each play tap resets it.
     */
    private var startTsForRatingVisibility: Long = System.currentTimeMillis() / 1000

    private var isCatchUp: Boolean = false
    /**
     * When true, calculateProgressForSeekBar adds the time elapsed since deltaTs to delta; when
     * false the position is frozen at delta.
     */
    private var isActive: Boolean = false
    /**
     * Wall-clock ms at which delta was last brought up to date.
     */
    private var deltaTs: Long = 0L
    /**
     * Playback offset in ms from initTs; reset to 0 for each new item.
     */
    private var delta: Long = 0L
    private var sumTimePlayContent: Long = 0L

    /**
     * Uptime ms at which the controls should hide, or C.TIME_UNSET once hidden. Its initial value
     * CONTROLS_DEFAULT_HIDE_TIME marks that no hide was ever scheduled, which onAttachedToWindow
     * checks.
     */
    private var hideAtMs: Long = CONTROLS_DEFAULT_HIDE_TIME

    private var listener: IPlayerChannelControlsListener? = null

    private val isVisible: Boolean
        get() = controlsVisibility

    fun setListener(listener: IPlayerChannelControlsListener) {
        this.listener = listener
    }

    fun setTitle(title: String?) {
        this.titleChannel = title
    }

    fun setRatingAge(ratingAge: String?) {
        ratingAgeView.text = ratingAge
    }

    /**
     * Resets the offset for the new item: with getStartTs() 1_700_000_000, initTs becomes
     * 1_700_000_000_000, delta 0 and the clock restarts. checkIsCatchup needs a player, so
     * catch-up controls only appear if setPlayer ran before this call.
     */
    fun setCurrentItem(item: ChannelProgramItem?, isCatchUp: Boolean, isExistPrevItem: Boolean) {
        currentItem = item

        // Zero means not yet set; later items keep the first item's value.
        if (isCatchUp && startStreamTimestamp == 0L) {
            startStreamTimestamp = (item?.getStartTs() ?: 0) * 1000
        }
        this.isCatchUp = isCatchUp
        delta = 0L
        deltaTs = System.currentTimeMillis()
        initTs = (item?.getStartTs() ?: 0L) * 1000

        // Marks the position as running so the bar advances right away without a play tap.
        isActive = true
        // Catch-up UI needs a player, an item, the caller's catch-up flag, and the current time
        // lying outside the program's airing window.
        if (checkIsCatchup()) {
            setThumbVisibility(true, startStreamTimestamp)
            rewButtonView.visibility = VISIBLE
            fFWButtonView.visibility = VISIBLE

            nextCatchupButtonView.visibility = VISIBLE
            setIconLiveStream(false)
        } else {
            setThumbVisibility(false, startStreamTimestamp)
            rewButtonView.visibility = GONE
            fFWButtonView.visibility = GONE

            nextCatchupButtonView.visibility = GONE
            setIconLiveStream(true)
        }

        if (isExistPrevItem) {
            previousCatchupButtonView.visibility = VISIBLE
        } else {
            previousCatchupButtonView.visibility = GONE
        }

        // While hidden the bottom bar is left alone; show calls showBottom when the controls
        // reappear.
        if (isVisible) {
            showBottom()
        }
    }

    private fun checkIsCatchup(): Boolean {
        return player != null && currentItem != null && isCatchUp && !checkIsCurrentProgram()
    }

    /**
     * Moves the stream start forward by the position inside the current period plus
     * sumTimePlayContent.
     */
    fun incrementCurrentTimestamp() {
        startStreamTimestamp += sumTimePlayContent + getLastTimePlayContent()
    }

    /**
     * Also renames the analytics element so a click is logged under the label that matches the
     * button's current state.
     */
    private fun setIconLiveStream(isLiveStream: Boolean) {
        if (isLiveStream) {
            switchToLiveStreamButtonView.apply {
                val buttonName = resources.getString(R.string.custom_element_live)
                element.updateParams(null, buttonName, null, null)
                setIcon(R.drawable.ic_broadcast_active)
                setText(R.string.channel_player_livestream)
            }
        } else {
            switchToLiveStreamButtonView.apply {
                val buttonName = resources.getString(R.string.custom_element_to_live)
                element.updateParams(null, buttonName, null, null)
                setIcon(R.drawable.ic_broadcast)
                setText(R.string.channel_player_back_to_livestream_new)
            }
        }
    }

    /**
     * A finger held on the overlay cancels auto-hide; lifting it restarts the 5 s timer. The event
     * is still passed on to children.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(hideAction)
        } else if (ev.action == MotionEvent.ACTION_UP) {
            hideAfterTimeout()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Three cases: if no hide was ever scheduled, show and hide after 3 s; if a deadline is
     * pending, post only the time left, since detaching removed the callback (a deadline 2_000 ms
     * ahead posts 2_000, one already passed hides now); otherwise, if visible, start a fresh
     * timeout.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (hideAtMs == CONTROLS_DEFAULT_HIDE_TIME) {
            show()
            hideAfterTimeout(CONTROLS_DEFAULT_HIDE_TIME)
        } else if (hideAtMs != C.TIME_UNSET) {
            val hideAfter = hideAtMs - SystemClock.uptimeMillis()
            if (hideAfter <= 0) {
                hide()
            } else {
                postDelayed(hideAction, hideAfter)
            }
        } else if (isVisible) {
            hideAfterTimeout()
        }
        updateAll()
    }

    /**
     * Removes both Runnables so neither runs on a detached view; onAttachedToWindow restores the
     * hide deadline from hideAtMs.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(updateProgressAction)
        removeCallbacks(hideAction)
    }

    /**
     * Does nothing unless the debug config enables auto-hide, in which case the controls stay
     * until tapped. The deadline is stored even when detached so onAttachedToWindow can post it
     * later.
     */
    private fun hideAfterTimeout(timeout: Long = DEFAULT_SHOW_TIMEOUT_MS) {
        if (debugConfigHandler.playerAutoHideControls) {
            removeCallbacks(hideAction)
            hideAtMs = SystemClock.uptimeMillis() + timeout
            if (isAttachedToWindow) {
                postDelayed(hideAction, timeout)
            }
        }
    }

    /**
     * Tapping the overlay toggles the controls. hide(true) runs even if the flag is already false,
     * so the groups end up gone and hideAtMs cleared.
     */
    fun updatePlayerControls() {
        playerControlsLayout.setOnClickListener {
            if (isVisible) {
                hide()
            } else {
                show()
            }
        }
        hide(true)
        updateAll()

        topControlsView.visibility = GONE
        bottomControlsView.visibility = GONE
        centerControlsView.visibility = GONE
        gradientView.visibility = GONE
    }

    /**
     * Asks the listener to keep the screen on straight away, then rebinds all handlers against the
     * new player.
     */
    fun setPlayer(newPlayer: Player?, styledPlayerView: StyledPlayerView) {
        this.player = newPlayer
        this.playerView = styledPlayerView
        this.listener?.setKeepScreenOn(true)
        updateAll()
    }

    /**
     * isForce lets the body run when the flag already says hidden. Setting hideAtMs to
     * C.TIME_UNSET keeps onAttachedToWindow from scheduling a hide for hidden controls.
     */
    private fun hide(isForce: Boolean = false) {
        if (!isVisible && !isForce) {
            return
        }
        controlsVisibility = false
        this.topControlsView.visibility = GONE
        this.bottomControlsView.visibility = GONE
        this.centerControlsView.visibility = GONE
        this.gradientView.visibility = GONE

        updateAll()

        removeCallbacks(hideAction)
        hideAtMs = C.TIME_UNSET
    }

    /**
     * The flag is set before updateAll so updateProgress sees the controls as visible and fills in
     * the title and times. No hide is scheduled here; callers do that.
     */
    private fun show() {
        if (isVisible) {
            return
        }
        controlsVisibility = true
        updateAll()

        this.topControlsView.visibility = VISIBLE
        showBottom()
        this.centerControlsView.visibility = VISIBLE
        this.gradientView.visibility = VISIBLE
    }

    /**
     * updateBottom calls updateProgress, which restarts the refresh loop.
     */
    private fun updateAll() {
        updateTop()
        updateBottom()
        updateCenter()
    }

    /**
     * Folds elapsed time into delta and stops the clock: with delta 60_000 and deltaTs 10_000 ms
     * ago, delta becomes 70_000.
     */
    private fun updateDeltaWhenPause() {
        isActive = false
        delta += System.currentTimeMillis() - deltaTs
        deltaTs = System.currentTimeMillis()
    }

    /**
     * Catch-up resumes at initTs + delta; live asks for the current wall-clock time.
     */
    private fun updateDeltaWhenPlay() {
        isActive = true
        deltaTs = System.currentTimeMillis()
        val timestamp = deltaTs
        if (isCatchUp) {
            listener?.sendTimestampForPlayRequest(initTs + delta)
        } else {
            listener?.sendTimestampForPlayRequest(timestamp)
        }
    }

    /**
     * Brings delta up to date, then adds 10_000 ms: delta 70_000 becomes 80_000 and initTs +
     * 80_000 is requested.
     */
    private fun updateDeltaForFF() {
        updateDeltaWhenPause()
        delta += PLAYER_FFW_DELTA * 1000
        isActive = true
        deltaTs = System.currentTimeMillis()
        listener?.sendTimestampForRewindRequest(initTs + delta)
    }

    /**
     * Subtracts 10_000 ms after bringing delta up to date; no lower bound is applied, so delta can
     * fall below 0.
     */
    private fun updateDeltaForRWD() {
        updateDeltaWhenPause()
        delta -= PLAYER_FFW_DELTA * 1000
        isActive = true
        deltaTs = System.currentTimeMillis()
        listener?.sendTimestampForRewindRequest(initTs + delta)
    }

    /**
     * Steps 10 s forward, then asks how long is left from that point (passed in seconds) and
     * requests the program end: delta 80_000 becomes 90_000, and with 1_710_000 left the request
     * is initTs + 1_800_000.
     */
    private fun updateDeltaForNextCatchup() {
        updateDeltaWhenPause()
        delta += PLAYER_FFW_DELTA * 1000
        isActive = true
        deltaTs = System.currentTimeMillis()
        val timeUntilEnd = currentItem?.getTimeUntilEndActual((initTs / 1000) + (delta / 1000)) ?: 0
        if (isCatchUp) {
            listener?.sendTimestampForPlayRequest(initTs + delta + timeUntilEnd)
        } else {
            listener?.sendTimestampForPlayRequest(deltaTs)
        }
    }

    /**
     * Brings delta up to date before the listener switches items; the next setCurrentItem resets
     * delta to 0.
     */
    private fun updateDeltaForPreviousCatchup() {
        updateDeltaWhenPause()
        delta += PLAYER_FFW_DELTA * 1000
        isActive = true
        deltaTs = System.currentTimeMillis()
        listener?.switchToPreviousItem()
    }


    /**
     * Both sides are epoch seconds, so the rating hides 8 s after startTsForRatingVisibility.
     */
    private fun checkRatingAgeVisibility() {
        if (startTsForRatingVisibility + RATING_AGE_SHOW_TIME <= (System.currentTimeMillis() / 1000)) {
            ratingAgeContainerView.visibility = GONE
        } else {
            ratingAgeContainerView.visibility = VISIBLE
        }
    }

    /**
     * While not scrubbing, catch-up shows the ms offset against the remaining program length, and
     * live shows percent elapsed out of 100. Title and time labels are filled only while visible.
     * The method then reposts itself, so one call keeps the loop going until detach or an
     * IllegalStateException.
     */
    private fun updateProgress() {
        try {
            if (!scrubbing) {
                checkRatingAgeVisibility()

                val thumbView = timeBarView
                if (isCatchUp) {
                    thumbView.progress = calculateProgressForSeekBar()
                    val maxPosition = getMaxPositionForSeekBar(currentItem?.getStartTs() ?: 0)
                    thumbView.max = maxPosition
                } else {
                    // Epoch ms, passed with the program's start and stop strings to get the
                    // percent.
                    val currentTimestamp = Calendar.getInstance().time.time
                    val timeStartProgram = currentItem?.start_time ?: "00:00"
                    val timeStopProgram = currentItem?.stop_time ?: "00:00"
                    val percentContent = UtilWithoutContext.getPercentContentShow(
                        timeStartProgram,
                        timeStopProgram,
                        currentTimestamp
                    )
                    thumbView.progress = percentContent
                    thumbView.max = 100
                }
            }

            if (isVisible) {
                // Gives "<channel>: <program title with season>", or the title alone when there is
                // no channel name.
                var title = if (titleChannel != null) {
                    titleChannel + ": "
                } else {
                    ""
                }
                if (currentItem != null) {
                    title += currentItem?.getTitleWithSeason().toString()
                }
                titleView.text = title
                val timeStartProgram = currentItem?.start_time
                val timeStopProgram = currentItem?.stop_time

                val realStart = if (!timeStartProgram.isNullOrEmpty()) {
                    timeStartProgram
                } else {
                    "00:00"
                }

                timerTextStartView.text = realStart
                // Every digit becomes 0, so "21:45" gives "00:00".
                timerTextStartFakeView.text = realStart.replace("[0-9]".toRegex(), "0")

                val realStop = if (!timeStopProgram.isNullOrEmpty()) {
                    timeStopProgram
                } else {
                    "00:00"
                }

                timerTextEndView.text = realStop
                timerTextEndFakeView.text = realStop.replace("[0-9]".toRegex(), "0")
            }

            // Removing first keeps several callers from stacking parallel refresh loops.
            removeCallbacks(updateProgressAction)
            val player = player
            if (player == null || !player.isPlaying) {
                postDelayed(updateProgressAction, MAX_UPDATE_INTERVAL_MS)
            } else {
                // constrainValue(1000, 200, 1000) is 1000, so the delay is 1 s whether or not the
                // player is playing.
                val mediaTimeDelayMs =
                    Util.constrainValue(
                        1000,
                        DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS,
                        MAX_UPDATE_INTERVAL_MS
                    )
                postDelayed(updateProgressAction, mediaTimeDelayMs)
            }
        } catch (e: IllegalStateException) {
            // Stops the refresh loop instead of rethrowing.
            this@ChannelPlayerDefaultControlsView.removeCallbacks(updateProgressAction)
        }
    }

    /**
     * With delta 90_000, isActive true and deltaTs 5_000 ms ago, the result is 95_000; when paused
     * it is just delta.
     */
    private fun calculateProgressForSeekBar(): Int {
        return (delta + if (isActive) System.currentTimeMillis() - deltaTs else 0L).toInt()
    }

    // Remaining program time, rounded down to whole seconds
    private fun getMaxPositionForSeekBar(currTime: Long): Int {
        // For example, 1_234_567 ms left gives a maximum of 1_234_000; no item gives 0.
        return (((currentItem?.getTimeUntilEndActual(currTime)
            ?: 0) / 1000) * 1000).toInt()
    }

    /**
     * Position in ms within the current period: the player position minus the period's offset in
     * its window. It is 0 with no player, and the raw position when the timeline is empty.
     */
    private fun getLastTimePlayContent(): Long {
        val player = player ?: return 0
        val position = player.currentPosition
        val window = player.currentTimeline
        return if (!window.isEmpty) {
            val positionInFirstPeriodMs =
                position - window.getPeriod(player.currentPeriodIndex, period).positionInWindowMs
            positionInFirstPeriodMs
        } else {
            position
        }
    }

    /**
     * Feedback is INVISIBLE rather than GONE while offline, so it keeps its place in the layout.
     */
    private fun updateTop() {
        backButtonView.setOnClickListener {
            listener?.onPlayerControlsBackClick()
        }

        feedbackButton.apply {
            visibility = if (NetworkUtil.isOnline(context)) VISIBLE else INVISIBLE
            setOnClickListener {
                listener?.onPlayerControlsShowFeedbackClick()
            }
        }

        // Any exception during cast setup hides the route button instead of failing the refresh.
        try {
            mediaRouteButtonView.visibility = VISIBLE
            CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButtonView)
            // Overrides the selector set by CastButtonFactory with live video and remote playback
            // categories.
            mediaRouteButtonView.routeSelector = MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build()
            mediaRouteButtonView.setOnClickListener {
                analytics.sendClick(
                    element = LoggerableElement(
                        type = ElementType.BUTTON,
                        attribute = ElementAttribute.TO_CAST
                    ),
                    block = null
                )
            }
        } catch (e: Exception) {
            mediaRouteButtonView.visibility = GONE
        }
    }

    /**
     * Open so subclasses can extend it; handlers are rebound on every call, each replacing the
     * previous one.
     */
    open fun updateCenter() {
        playButtonView.setOnClickListener {
            if (player?.isPlaying == false) {
                startTsForRatingVisibility = System.currentTimeMillis() / 1000
                // Only after a network connection failure is the player prepared again before
                // playing.
                if (player?.playerError?.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) {
                    player?.prepare()
                }
                updateDeltaWhenPlay()
                if (player != null) {
                    player?.play()
                }
                listener?.setKeepScreenOn(true)

                playButtonView.visibility = GONE
                pauseButtonView.visibility = VISIBLE
            }
        }

        pauseButtonView.setOnClickListener {
            if (player?.isPlaying == true) {
                updateDeltaWhenPause()

                if (player != null) {
                    player?.pause()
                }
                listener?.setKeepScreenOn(false)
                playButtonView.visibility = VISIBLE
                pauseButtonView.visibility = GONE
            }
        }

        rewButtonView.apply {
            clickWithDebounce {
                getCurrentTimestampForRewind(false)
            }
        }
        fFWButtonView.apply {
            clickWithDebounce {
                getCurrentTimestampForRewind(true)
            }
        }

        setVisibilityForRewindButtons(startStreamTimestamp)
    }

    /**
     * show = true makes both buttons invisible; otherwise only the one matching the player's state
     * is shown, and with no player both are hidden.
     */
    fun setVisibilityPlayPauseButtons(show: Boolean) {
        playButtonView.visibility = if (show || player == null || player!!.isPlaying) View.INVISIBLE else View.VISIBLE
        pauseButtonView.visibility = if (show || player == null || !player!!.isPlaying) View.INVISIBLE else View.VISIBLE
    }

    private fun setVisibilityForRewindButtons(startStreamTimestamp: Long) {
        // Same condition as checkIsCatchup: rewind controls exist only for past programs.
        if (player != null && currentItem != null && isCatchUp && !checkIsCurrentProgram()) {
            setThumbVisibility(true, startStreamTimestamp)
            rewButtonView.visibility = VISIBLE
            fFWButtonView.visibility = VISIBLE
        } else {
            setThumbVisibility(false, startStreamTimestamp)
            rewButtonView.visibility = GONE
            fFWButtonView.visibility = GONE
        }
    }

    /**
     * True when now lies in [start, start + duration), compared in ms; the end is exclusive, so a
     * program of 3_600_000 ms counts as current up to start + 3_599_999.
     */
    private fun checkIsCurrentProgram(): Boolean {
        val currTimestamp = System.currentTimeMillis()
        val timeStartProgram = currentItem?.start_time ?: "00:00"
        val timeStopProgram = currentItem?.stop_time ?: "00:00"
        val delta = UtilWithoutContext.getCurrentShowDuration(timeStartProgram, timeStopProgram)
        val ts = (currentItem?.getStartTs() ?: 0) * 1000
        return currTimestamp in (ts until ts + delta)
    }

    /**
     * mutate() lets the alpha change touch only this bar's thumb and not a drawable shared with
     * other views. A hidden thumb also disables the bar and detaches its seek listener, so live
     * programs can't be dragged.
     */
    private fun setThumbVisibility(isShow: Boolean, currTime: Long) {
        timeBarView.apply {
            splitTrack = isShow
            val thumbDrawable = thumb.mutate()
            val thumbAlpha = if (isShow) {
                255
            } else {
                0
            }
            thumbDrawable.alpha = thumbAlpha
            if (isShow) {
                setOnSeekBarChangeListener(componentListener)
                secondaryProgress = Int.MAX_VALUE
            } else {
                setOnSeekBarChangeListener(null)
                secondaryProgress = 0
            }
            isEnabled = isShow
        }
    }


    /**
     * Without a program item there is nothing to show on the bar, so the bottom group stays gone.
     */
    private fun showBottom() {
        if (currentItem == null) {
            bottomControlsView.visibility = GONE
        } else {
            bottomControlsView.visibility = VISIBLE
        }
    }

    /**
     * Each bound button is debounced for 5 s, so fast repeat taps do not send repeated item
     * switches or PiP requests.
     */
    private fun updateBottom() {
        timeBarView.setOnSeekBarChangeListener(componentListener)
        updateProgress()

        if (playerView == null) {
            scaleButtonView.visibility = GONE
        } else {
            scaleButtonView.visibility = VISIBLE
            updateScaleTypeIcon()
            scaleButtonView.setOnClickListener { changeScaleType() }
        }

        settingsButtonView.setOnClickListener { listener?.onPlayerControlsSettingsClick() }

        // PiP is offered only when the device reports the picture-in-picture feature.
        if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true) {
            pipButtonView.visibility = VISIBLE
            pipButtonView.clickWithDebounce(5000L) {
                listener?.onPlayerControlsPipClick()
            }
        } else {
            pipButtonView.visibility = GONE
        }

        previousCatchupButtonView.apply {
            clickWithDebounce(5000L) {
                updateDeltaForPreviousCatchup()
            }
        }

        nextCatchupButtonView.apply {
            clickWithDebounce(5000L) {
                updateDeltaForNextCatchup()
            }
        }

        switchToLiveStreamButtonView.apply {
            clickWithDebounce(5000L) {
                // Only acts during catch-up; while live, the button does nothing.
                if (checkIsCatchup()) {
                    listener?.switchToLive()
                }
            }
        }
    }


    fun setSettingsVisible(isVisible: Boolean) {
        settingsButtonView.visibility = if (isVisible) VISIBLE else GONE
    }

    override fun onPopupShow(anchor: View) {
        popupVisible = true
    }

    /**
     * Closing a popup restarts the auto-hide timer that hideAction skipped while it was open.
     */
    override fun onPopupHide() {
        popupVisible = false
        hideAfterTimeout()
    }

    /**
     * Seeks only in catch-up mode with a start timestamp; live taps are ignored.
     */
    private fun getCurrentTimestampForRewind(isForwardRewind: Boolean) {
        if (currentItem?.getStartTs() != null && isCatchUp) {
            if (isForwardRewind) {
                updateDeltaForFF()
            } else {
                updateDeltaForRWD()
            }
        }
    }

    /**
     * A non-Exo player counts as not scale-to-fit, so it gets the exit-full-screen icon.
     */
    private fun updateScaleTypeIcon() {
        val exoPlayer = player as? ExoPlayer
        val isResizeToFill = (exoPlayer?.videoScalingMode == C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        val iconRes: Int

        if (isResizeToFill) {
            val buttonName = resources.getString(R.string.custom_element_attribute_full_screen)
            scaleButtonView.element.updateParams(null, buttonName, null, null)
            iconRes = R.drawable.ic_fullscreen
        } else {
            val buttonName = resources.getString(R.string.custom_element_attribute_exit_full_screen)
            scaleButtonView.element.updateParams(null, buttonName, null, null)
            iconRes = R.drawable.ic_fullscreen_off
        }
        scaleButtonView.setImageResource(iconRes)
    }

    /**
     * Toggles between fit (letterboxed) and crop with zoom, updating both the player's scaling
     * mode and the view's resize mode, then refreshes the icon.
     */
    private fun changeScaleType() {
        val exoPlayer = player as? ExoPlayer
        val isResizeToFill = (exoPlayer?.videoScalingMode == C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        val videoScalingMode: Int
        val videoResizeMode: Int

        if (isResizeToFill) {
            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            videoResizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        } else {
            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            videoResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
        (this.player as? ExoPlayer)?.setVideoScalingMode(videoScalingMode)
        (this.playerView)?.setResizeMode(videoResizeMode)
        updateScaleTypeIcon()
    }

    /**
     * Drops the player and view references.
     */
    fun onDestroy() {
        player = null
        playerView = null
    }

    /**
     * PLAYER_FFW_DELTA and RATING_AGE_SHOW_TIME are seconds; the other values are milliseconds.
     * CONTROLS_DEFAULT_HIDE_TIME is also the initial value of hideAtMs that marks no hide as ever
     * scheduled.
     */
    companion object {
        const val DEFAULT_SHOW_TIMEOUT_MS = 5_000L
        private const val CONTROLS_DEFAULT_HIDE_TIME = 3_000L
        private const val PLAYER_FFW_DELTA = 10
        private const val RATING_AGE_SHOW_TIME = 8
        private const val MAX_UPDATE_INTERVAL_MS: Long = 1000
        private const val DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS: Long = 200
    }
}
