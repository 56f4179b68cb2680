/*
 * Shows the overlay controls for offline playback: it inflates its own layout, binds the buttons
 * to the Player given to setPlayer, and refreshes the top, bottom and center sections through the
 * update hooks it overrides from PlayerControlsView. Giving it an item, or pressing play, starts
 * an age-rating banner. After 8 s the banner switches to a meta notice and hides 8 s later, and
 * each step is chained through restrictionsJob. Near the end titles a skip-next button fills a
 * clip drawable, tick by tick, through a TimeAnimator. When it is full, play-next fires, unless a
 * touch stopped the fill first. User actions are passed on to the IPlayerControlsListener set
 * through setListener.
 */
package ru.zallalin.androidmobile.ui.activities.player.views

import android.animation.TimeAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.view.isVisible

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.data.TypeRestriction
import ru.zallalin.androidmobile.data.player.PlayNextOfflineItem
import ru.zallalin.androidmobile.data.player.PlayerOfflineItem
import ru.zallalin.androidmobile.databinding.PlayerOfflineViewBinding
import ru.zallalin.androidmobile.helpers.lifecycleScope
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.models.api_models.ContentItem

class PlayerControlsOfflineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerControlsView(
    context, attrs, defStyleAttr
), TimeAnimator.TimeListener {

    /**
     * Inflated once and attached to this view; each getter below reads the current child from it
     * on every access.
     */
    private val binding = PlayerOfflineViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
    private val playerControlsBackgroundGradient get() = binding.playerControls.playerControlsBackgroundGradient
    private val playerControlsLayout get() = binding.playerControlsLayout
    private val skipNextButton get() = binding.playerControls.skipNextButton
    private val restartButton get() = binding.playerControls.restartButton
    private val playNextButton get() = binding.playerControls.playNextButton
    private val ratingContainer get() = binding.playerControls.ratingContainer
    private val ratingDescriptionFirstTextview get() = binding.playerControls.ratingDescriptionFirstTextview
    private val ratingAge get() = binding.playerControls.ratingAge
    private val ratingDescriptionSecondTextview get() = binding.playerControls.ratingDescriptionSecondTextview
    private val topControlsLayoutView get() = binding.playerControls.topControlsLayout
    private val backButton get() = binding.playerControls.backButton
    private val titleView get() = binding.playerControls.title
    private val bottomControlsLayoutView get() = binding.playerControls.bottomControlsLayout
    private val timeBar get() = binding.playerControls.timeBar
    private val timerText get() = binding.playerControls.timerText
    private val settingsButton get() = binding.playerControls.settingsButton
    private val pipButton get() = binding.playerControls.pipButton
    private val scaleButton get() = binding.playerControls.scaleButton
    private val centerControlsLayoutView get() = binding.playerControls.centerControlsLayout
    private val ffwButton get() = binding.playerControls.ffwButton
    private val rewButton get() = binding.playerControls.rewButton
    private val pauseButton get() = binding.playerControls.pauseButton
    private val playButton get() = binding.playerControls.playButton
    private val debugView get() = binding.playerControls.debugView

    /**
     * Used as the seek bar listener in updateBottom; setPlayer registers a separate new
     * ComponentListener instance on the player.
     */
    private var componentListener = ComponentListener()
    private var debugViewHelper: PlayerDebugViewHelper? = null
    /**
     * Progress of the skip-next fill in the range 0..MAX_LEVEL. At 30 per tick the level reaches
     * 10000 after 334 increments (333 × 30 = 9990, then clamped), so the fill's length depends on
     * the animator's frame rate, not on a fixed time.
     */
    private var mCurrentLevel = 0
    private var mClipDrawable: ClipDrawable? = null
    /**
     * Blocks the auto-advance fill from restarting. It is set by a touch while the skip button is
     * visible, by a completed fill, or by a reset during a run, and it is cleared only when
     * playback leaves the skip window.
     */
    private var isShouldStopAnimation = false
    private var startPosition: Long = 0
    private var playerItem: PlayerOfflineItem? = null
    private var playNext: PlayNextOfflineItem? = null
    private var listener: IPlayerControlsListener? = null
    private var restrictionsJob: Job? = null
    private var hasSimilar: Boolean = false
    private var additionalTitle: String? = null

    private var mAnimator: TimeAnimator? = null
    /**
     * Set after a manual skip so the button stays hidden until the position leaves the skip
     * window.
     */
    private var isHideSubtitleButtons = false

    init {
        // The skip-next button background holds a clip layer used as the auto-play progress
        val layerDrawable = skipNextButton.background.current as? LayerDrawable
        val clipLayer: Drawable? = layerDrawable?.findDrawableByLayerId(R.id.clip_drawable)
        mClipDrawable = clipLayer as? ClipDrawable
        // Each animator frame calls onTimeUpdate on this view, which advances the clip level.
        mAnimator = TimeAnimator().apply { setTimeListener(this@PlayerControlsOfflineView) }
        // Starts with every control section collapsed, so nothing shows until the base class
        // reveals them.
        updatePlayerControls()
    }

    override val gradientLayout: View get() {
        return playerControlsBackgroundGradient
    }

    override val topControlsLayout: View get() {
        return topControlsLayoutView
    }

    override val bottomControlsLayout: View get() {
        return bottomControlsLayoutView
    }

    /**
     * Play-next panels are not used here; each access returns a new, detached empty View.
     */
    override val playNextLayout: View get() {
        return View(context)
    }

    override val playNextProgressLayout: View get() {
        return View(context)
    }

    override val centerControlsLayout: View get() {
        return centerControlsLayoutView
    }

    override val timeBarView: AppCompatSeekBar get() {
        return timeBar
    }

    override val timerTextView: TextViewCustomLocalized get() {
        return timerText
    }

    override val remainingTimerTextView: TextViewCustomLocalized get() {
        return binding.playerControls.remainingTimerText
    }

    @Suppress("RestrictedApi")
    override fun getAllControls(v: View): List<View> {
        // Collects leaf views depth-first. A ViewGroup with children contributes only its
        // descendants, while a plain View or an empty ViewGroup returns itself. For example, a
        // layout holding a button and an empty frame yields [button, frame].
        return if (v is ViewGroup && v.childCount != 0) {
            val childs = v.childCount
            val result = ArrayList<View>()
            for (i in 0 until childs) {
                val child = v.getChildAt(i)
                result.addAll(getAllControls(child))
            }
            result
        } else {
            mutableListOf(v)
        }
    }

    private fun enableDebugTextView() {
        if (player != null) {
            debugView.debugLayout.visibility = VISIBLE
            debugViewHelper = PlayerDebugViewHelper(debugView.debugLayout)
            debugViewHelper?.setPlayer(player as? ExoPlayer)
        }
    }

    /**
     * Stops the debug helper, the fill animator and any pending banner step, so no delayed
     * callback touches the views after teardown.
     */
    override fun destroy() {
        super.destroy()
        debugViewHelper?.stop()
        debugViewHelper = null
        mAnimator?.cancel()
        restrictionsJob?.cancel()
    }

    fun setListener(listener: IPlayerControlsListener) {
        this.listener = listener
    }

    override fun setPlayer(
        newPlayer: Player?,
        newTrackSelector: DefaultTrackSelector?,
        newPlayerView: StyledPlayerView?
    ) {
        player = newPlayer
        trackSelector = newTrackSelector
        playerView = newPlayerView
        // The new ComponentListener is added to the incoming player before the views are refreshed
        // for it.
        this.player?.addListener(ComponentListener())
        updateAll()
    }

    override fun setItemStartPosition(newStartPosition: Long) {
        this.startPosition = newStartPosition
        // A resume position above zero offers a restart-from-beginning button for 3 s; zero or a
        // negative value hides it.
        if (newStartPosition > 0) {
            showRestartButton()
        } else {
            hideRestartButton()
        }
    }

    fun setTitle(newTitle: String?) {
        this.additionalTitle = newTitle
        updateTop()
    }

    fun setHasSimilar(flag: Boolean) {
        this.hasSimilar = flag
        updateBottom()
    }

    /**
     * A new item refreshes the title and restarts the rating banner from its first step.
     */
    fun setPlayerOfflineItem(value: PlayerOfflineItem?) {
        this.playerItem = value
        updateTop()
        showRatingAgeView()
    }

    override fun setContent(newContent: ContentItem?) {
    }

    fun setPlayNextOfflineItem(playNextItem: PlayNextOfflineItem?) {
        playNext = playNextItem
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // reset auto hide timer when touched
            removeCallbacks(hideAction)

            // Touching while the skip button is visible cancels auto-advance. The next
            // updateSkipTimeLineButtons call then resets the fill instead of continuing it.
            isShouldStopAnimation = skipNextButton.visibility == View.VISIBLE
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Runs hide(true) and the refresh first, then forces each of the four sections to GONE.
     */
    private fun updatePlayerControls() {
        hide(true)
        updateAll()
        topControlsLayoutView.visibility = View.GONE
        bottomControlsLayoutView.visibility = View.GONE
        centerControlsLayoutView.visibility = View.GONE
        playerControlsBackgroundGradient.visibility = View.GONE
    }

    override fun setClickListeners() {
        val scaleGestureDetector = ScaleGestureDetector(this.playerControlsLayout.context, PlayerOnScaleGestureListener())
        val gestureDetectorCompat = GestureDetector(this.playerControlsLayout.context, PlayerGestureListener())

        // Both detectors are evaluated before the results are ORed, so each one sees every event.
        // If neither consumes it, the view's own onTouchEvent handles it.
        this.playerControlsLayout.setOnTouchListener { _, motionEvent ->
            val scaleGestureResult =
                scaleGestureDetector.onTouchEvent(motionEvent)
            val gestureDetectorCompatResult =
                gestureDetectorCompat.onTouchEvent(motionEvent)
            gestureDetectorCompatResult || scaleGestureResult || super.onTouchEvent(motionEvent)
        }

        backButton.setOnClickListener {
            listener?.onPlayerControlsBackClick()
        }

        // A manual skip clears the fill, hides the button until the window is left again, and then
        // notifies the listener.
        skipNextButton.setOnClickListener {
            resetToDefaultButtonNext()

            this.isHideSubtitleButtons = true
            hideSubtitleButtons()
            listener?.onPlayerControlsPlayNextClick()
        }

        playButton.setOnClickListener {
            // Only a network-connection failure calls prepare() again before resuming; with any
            // other error, or none, just playWhenReady is set. Pressing play also restarts the
            // rating banner.
            player?.playerError.takeIf {
                (it?.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED)
            }?.run {
                player?.prepare()
            }
            player?.playWhenReady = true
            showRatingAgeView()
        }

        pauseButton.setOnClickListener {
            player?.playWhenReady = false
        }
    }

    override fun updateTop() {
        titleView.text = getTitleFromData()
    }

    override fun updateBottom() {
        // Rebound on every bottom refresh, so the seek bar always reports to componentListener.
        timeBar.setOnSeekBarChangeListener(this.componentListener)
        updateProgress()
        updateNextButton()
        // Without a player view, the scale, PiP and settings buttons are hidden and the rest of
        // the bottom refresh is skipped.
        if (playerView == null) {
            scaleButton.visibility = View.GONE
            pipButton.visibility = View.GONE
            settingsButton.visibility = View.GONE
            return
        }
        playNextButton.visibility = if (playNext != null) View.VISIBLE else View.GONE
        playNextButton.setOnClickListener {
            listener?.onPlayerControlsPlayNextClick()
        }
        scaleButton.visibility = View.VISIBLE
        updateLandscapeTypeIcon()
        scaleButton.setOnClickListener {
            listener?.onPlayerOrientationalChange()
        }
        settingsButton.visibility = View.VISIBLE
        settingsButton.setOnClickListener {
            listener?.onPlayerControlsSettingsClick()
        }
        // PiP is offered only when the device declares the picture-in-picture system feature.
        if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true) {
            pipButton.visibility = View.VISIBLE
            pipButton.setOnClickListener {
                listener?.onPlayerControlsPipClick()
            }
        } else {
            pipButton.visibility = View.GONE
        }
    }

    override fun updateCenter() {
        // Pause shows only while playback is wanted and the state is buffering or ready. Idle or
        // ended shows play, even with playWhenReady set.
        val shouldShowPauseButton = shouldShowPauseButton(
            this.player?.playWhenReady ?: false, this.player?.playbackState ?: Player.STATE_IDLE
        )
        pauseButton.visibility = if (shouldShowPauseButton) View.VISIBLE else View.GONE
        playButton.visibility = if (shouldShowPauseButton) View.GONE else View.VISIBLE
        rewButton.setOnClickListener {
            // Rewinds 10 s, floored at zero: at 4000 ms this seeks to 0.
            val newPosition = max(0L, (player?.currentPosition ?: 0L) - 10000L)
            player?.seekTo(newPosition)
        }
        ffwButton.setOnClickListener {
            // Forwards 10 s, capped at the duration: at 95000 ms of 100000 ms this seeks to
            // 100000.
            val newPosition = min(
                player?.duration ?: 0L,
                (player?.currentPosition ?: 0L) + 10000L
            )
            player?.seekTo(newPosition)
        }
    }

    override fun hideTooltip() {
    }

    override fun showTooltip() {
    }

    override fun updateLandscapeTypeIcon() {
        // The icon shows the action available: enter fullscreen while in portrait, exit while in
        // landscape.
        val icon = if (!isLandscapeOrientation) {
            R.drawable.ic_fullscreen
        } else {
            R.drawable.ic_fullscreen_off
        }
        scaleButton.setImageResource(icon)
    }


    override fun updateOrientation() {

    }

    private fun getTitleFromData(): String? {
        var result: String? = null
        if (playerItem != null) {
            result = playerItem!!.title
        }
        return result
    }

    private fun showRatingAgeView() {
        // Cancelling first drops any pending meta or hide step, so the sequence always restarts at
        // the age rating.
        restrictionsJob?.cancel()
        showSmoking()
    }

    private fun showSmoking() {
        ratingContainer.visibility = View.VISIBLE
        ratingAge.visibility = View.VISIBLE
        ratingAge.text = playerItem?.rating_age

        // Descriptions fill two slots in fixed order, smoking then drugs. With neither
        // restriction, both text views are hidden and only the age is shown.
        val ratingsList = mutableListOf<String?>()
        if (TypeRestriction.hasRestriction(playerItem, TypeRestriction.SMOKING))
            ratingsList += localizationHelper.getStringByResId(R.string.player_controls_rating_age_description_smoking)
        if (TypeRestriction.hasRestriction(playerItem, TypeRestriction.DRUGS))
            ratingsList += localizationHelper.getStringByResId(R.string.player_controls_drugs_restriction)

        val firstRating = ratingsList.getOrNull(0)
        val secondRating = ratingsList.getOrNull(1)
        ratingDescriptionFirstTextview.text = firstRating
        ratingDescriptionFirstTextview.isVisible = firstRating != null
        ratingDescriptionSecondTextview.text = secondRating
        ratingDescriptionSecondTextview.isVisible = secondRating != null

        showMetaViewDelayed()
    }

    private fun showMetaViewDelayed() {
        // If no lifecycle scope is available, no job is launched and the banner stays on screen.
        restrictionsJob = this.lifecycleScope()?.launch {
            delay(8000L)
            showMetaView()
        }
    }

    private fun showMetaView() {
        // Without a META restriction, the banner closes after the first 8 s. With one, the meta
        // text replaces the rating for another 8 s, so the banner stays up to 16 s in all.
        if (!TypeRestriction.hasRestriction(playerItem, TypeRestriction.META)) {
            hideWarningsLayout()
            return
        }

        ratingAge.visibility = View.GONE
        ratingDescriptionFirstTextview.visibility = View.VISIBLE
        val metaText = localizationHelper.getStringByResId(R.string.player_controls_description_meta)
        ratingDescriptionFirstTextview.text = metaText
        ratingDescriptionSecondTextview.visibility = View.GONE
        restrictionsJob = this.lifecycleScope()?.launch {
            delay(8000L)
            hideWarningsLayout()
        }
    }

    private fun hideWarningsLayout() {
        ratingContainer.visibility = View.GONE
    }

    override fun updateSkipTimeLineButtons(currentPosition: Long, maxPosition: Long) {
        val skipTitleStartTimeMs = listener?.getEndTitleTime()
        // The skip window is open only when the listener gives an end-title time, the position is
        // strictly after that time and before maxPosition, and a next item exists.
        if (skipTitleStartTimeMs != null && currentPosition > skipTitleStartTimeMs && currentPosition < maxPosition && playNext != null) {
            if (!isHideSubtitleButtons) {
                skipNextButton.visibility = View.VISIBLE

                // After a user touch the button stays visible, but its fill is held at zero
                // instead of animating.
                if (isShouldStopAnimation) {
                    resetToDefaultButtonNext()
                } else {
                    animateButtonNext()
                }
            }
        } else {
            // Leaving the window resets every piece of auto-advance state, so the next entry
            // starts a fresh fill.
            hideSubtitleButtons()
            isHideSubtitleButtons = false
            mAnimator?.cancel()
            mClipDrawable?.level = 0
            isShouldStopAnimation = false
        }
    }

    private fun showRestartButton() {
        restartButton.visibility = View.VISIBLE
        // Each call queues its own 3 s hide; a click before then seeks the player back to the
        // start.
        restartButton.postDelayed({
            hideRestartButton()
        }, 3000)
        restartButton.setOnClickListener {
            player?.seekTo(0)
        }
    }

    private fun hideRestartButton() {
        restartButton.visibility = View.GONE
    }

    private fun updateNextButton() {
        // A next item with the same parent gets the next-episode label, and so does the case where
        // both ids are null; otherwise the generic label is used.
        val stringRes = if (playNext?.parent_id == playerItem?.parentId) {
            R.string.player_skip_next_episode_button
        } else {
            R.string.player_skip_next_button
        }
        skipNextButton.setText(stringRes)
    }

    private fun animateButtonNext() {
        // Starts only when the animator exists, is idle and was not stopped, restarting the fill
        // from zero.
        if (mAnimator != null && mAnimator?.isRunning != true && !isShouldStopAnimation) {
            mCurrentLevel = 0
            mAnimator?.start()
        }
    }

    /**
     * Each frame applies the level first and then increments it, so the full level is drawn on the
     * tick that triggers play-next.
     */
    override fun onTimeUpdate(animation: TimeAnimator?, totalTime: Long, deltaTime: Long) {
        // Update the level of clip drawable to update the progress bar
        mClipDrawable?.level = mCurrentLevel
        if (mCurrentLevel >= MAX_LEVEL) {
            // Stop the animation once it reaches its end
            mAnimator?.cancel()

            // Setting the flag before notifying keeps later position updates from restarting the
            // fill while the next item loads.
            isShouldStopAnimation = true

            listener?.onPlayerControlsPlayNextClick()
        } else {
            // Increase the drawable level
            mCurrentLevel += LEVEL_INCREMENTS_COUNT_PER_TICK
            mCurrentLevel = min(MAX_LEVEL, mCurrentLevel)
        }
    }

    private fun resetToDefaultButtonNext() {
        // The stop flag is set only when a run was in progress, so a reset before any fill does
        // not block later auto-advance.
        if (mAnimator?.isRunning == true) {
            isShouldStopAnimation = true
        }
        mClipDrawable?.level = 0
        mAnimator?.cancel()
    }

    private fun hideSubtitleButtons() {
        skipNextButton.visibility = View.GONE
    }

    private fun shouldShowPauseButton(playWhenReady: Boolean, playbackState: Int): Boolean {
        return playWhenReady && (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY)
    }

    /**
     * Returning null from getEndTitleTime keeps the skip-next button hidden.
     */
    interface IPlayerControlsListener {
        fun onPlayerControlsBackClick()
        fun onPlayerOrientationalChange()
        fun onPlayerControlsPlayNextClick()
        fun onPlayerControlsPipClick()
        fun onPlayerControlsSettingsClick() {

        }

        fun getEndTitleTime(): Long?
    }

    companion object {
        /**
         * 10000 is the top of the Drawable level range, at which a ClipDrawable shows its layer
         * fully.
         */
        private const val MAX_LEVEL = 10000
        private const val LEVEL_INCREMENTS_COUNT_PER_TICK = 30
    }
}
