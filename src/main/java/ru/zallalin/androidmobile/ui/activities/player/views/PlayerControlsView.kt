/*
 * Full-screen video controls overlay a media player, built as an abstract base whose subclasses
 * supply the concrete layouts and per-area refresh logic. show() and hide() flip a visibility
 * flag, ask the subclass to refresh every area, then run one 500 ms animator set that fades and
 * slides the top, bottom, center, gradient and play-next views together. Touch releases and popup
 * closing re-arm an auto-hide timer whose deadline survives detach and reattach. While the player
 * plays, updateProgress reposts itself to keep the seek bar and time labels in step with playback.
 * The inner listener classes wire player events, seek-bar drags, pinch and tap gestures back into
 * these methods.
 */
package ru.zallalin.androidmobile.ui.activities.player.views

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar

import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatSeekBar

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.util.Util

import kotlin.math.max

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.helpers.PlayerHelper
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.views.PopupView

/**
 * Subclasses provide the laid-out views and the update* hooks. This class owns visibility,
 * animation, timers, progress polling and scale mode. Before progress and scaling have any effect,
 * setPlayer must hand over the player and player view.
 */
abstract class PlayerControlsView : FrameLayout, PopupView.IPopupViewListener {

    companion object {
        /**
         * Auto-hide delay used by hideAfterTimeout.
         */
        const val DEFAULT_SHOW_TIMEOUT_MS = 5000L
        const val DEFAULT_RESTRICTIONS_TIMEOUT = 8000L

        const val PLAYER_FFW_DELTA = 10
        const val PLAYER_REW_DELTA = 10

        const val LEVEL_INCREMENT = 30
        const val MAX_LEVEL = 10000

        /**
         * updateProgress clamps its repost delay between this minimum and MAX_UPDATE_INTERVAL_MS.
         */
        const val DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS = 200L
        const val MAX_UPDATE_INTERVAL_MS = 1_000L
    }

    protected var player: Player? = null

    /**
     * True while the user drags the seek bar. updateProgress then leaves the bar's values alone so
     * the drag is not overwritten.
     */
    var scrubbing = false
    private var visibilityAnimator: AnimatorSet? = null
    /**
     * Uptime-clock deadline for auto-hide, or C.TIME_UNSET when no hide is pending. It is kept
     * across detach so onAttachedToWindow can re-post the remaining delay.
     */
    private var hideAtMs: Long = C.TIME_UNSET
    private var controlsVisibility: Boolean = false
    private var isAlwaysVisible: Boolean = false
    /**
     * Last content position read by updateProgress, in milliseconds. It stays null until that
     * method first runs.
     */
    var playbackPosition: Long? = null
        private set
    /**
     * While true, hideAction does nothing, so controls stay up under an open popup.
     */
    private var popupVisible: Boolean = false

    protected var playerView: StyledPlayerView? = null

    protected var trackSelector: DefaultTrackSelector? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Adds this overlay as a child of parent. No layout params are given, so the parent's defaults
     * apply.
     */
    fun attach(parent: ViewGroup) {
        parent.addView(this)
    }

    /**
     * Subclasses must call through so both pending runnables are removed.
     */
    @CallSuper
    open fun destroy() {
        removeCallbacks(updateProgressAction)
        removeCallbacks(hideAction)
    }

    /**
     * Устанавливается если контролы должны быть видны всегда
     */
    fun setIsAlwaysVisible(isAlwaysVisible: Boolean) {
        // Setting false only clears the flag. It neither hides the controls nor arms the auto-hide
        // timer.
        this.isAlwaysVisible = isAlwaysVisible
        if (isAlwaysVisible) show()
    }

    /**
     * Tracks the requested state, not the animation. It becomes true or false at the start of show
     * or hide, before any animation finishes.
     */
    protected val isVisible: Boolean
        get() = controlsVisibility

    /**
     * force skips only the already-hidden check. Always-visible controls still never hide.
     */
    fun hide(force: Boolean = false) {
        if (isAlwaysVisible) return
        if (!isVisible && !force) return

        // The flag changes before updateAll, so the subclass hooks see the new state.
        controlsVisibility = false
        updateAll()
        // Passing true makes the set switch the main layouts to GONE once the fade-out ends.
        visibilityAnimator = createNewAnimatorSet(true)
        hideTooltip()
        val animators = ArrayList<Animator>()
        animators.addAll(getTopViewAnimation(true))
        animators.addAll(getBottomViewAnimation(true))
        animators.addAll(getCenterViewAnimation(true))
        animators.addAll(getBottomPlayNextViewAnimation(true))
        animators.addAll(getBottomPlayNextProgressViewAnimation(true))
        visibilityAnimator?.playTogether(animators)
        visibilityAnimator?.start()

        // An explicit hide cancels any pending auto-hide, and the cleared deadline stops
        // onAttachedToWindow from re-posting it.
        removeCallbacks(hideAction)
        hideAtMs = C.TIME_UNSET
    }

    protected abstract fun hideTooltip()

    /**
     * Mirrors hide with false passed to the animation builders. It starts no auto-hide timer; that
     * is armed later by a touch release, onPopupHide or a reattach.
     */
    protected fun show() {
        if (isVisible) return

        controlsVisibility = true
        updateAll()
        visibilityAnimator = createNewAnimatorSet(false)
        showTooltip()
        val animators = ArrayList<Animator>()
        animators.addAll(getTopViewAnimation(false))
        animators.addAll(getBottomViewAnimation(false))
        animators.addAll(getCenterViewAnimation(false))
        animators.addAll(getBottomPlayNextViewAnimation(false))
        animators.addAll(getBottomPlayNextProgressViewAnimation(false))
        visibilityAnimator?.playTogether(animators)
        visibilityAnimator?.start()
    }

    protected abstract fun showTooltip()

    abstract fun setPlayer(
        newPlayer: Player?,
        newTrackSelector: DefaultTrackSelector?,
        newPlayerView: StyledPlayerView?
    )

    abstract fun setContent(newContent: ContentItem?)

    abstract fun setItemStartPosition(newStartPosition: Long)

    /**
     * Order is fixed: top, bottom and center hooks first, then the orientation hook.
     */
    protected fun updateAll() {
        updateTop()
        updateBottom()
        updateCenter()
        updateOrientation()
    }

    protected abstract fun updateOrientation()

    protected abstract fun updateCenter()

    protected abstract fun updateBottom()

    protected abstract fun updateTop()

    /**
     * Replaces the shared visibilityAnimator. The old set is cancelled so two sets never drive the
     * same properties. The views' current alpha is read only after this call, so the new animation
     * starts from wherever the old one stopped.
     */
    private fun createNewAnimatorSet(isHidden: Boolean): AnimatorSet {
        visibilityAnimator?.cancel()
        visibilityAnimator = AnimatorSet()
        // An AnimatorSet duration applies to every child animator, so all parts run for 500 ms.
        visibilityAnimator?.duration = 500
        visibilityAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Only a hide run sets the four main layouts to GONE, and only once it ends. The
            // play-next views are never switched to GONE here.
            override fun onAnimationEnd(animation: Animator) {
                if (isHidden) {
                    topControlsLayout.visibility = GONE
                    bottomControlsLayout.visibility = GONE
                    centerControlsLayout.visibility = GONE
                    gradientLayout.visibility = GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // A show run makes the layouts VISIBLE as soon as it starts, so the fade-in can be
            // seen.
            override fun onAnimationStart(animation: Animator) {
                if (!isHidden) {
                    topControlsLayout.visibility = VISIBLE
                    bottomControlsLayout.visibility = VISIBLE
                    centerControlsLayout.visibility = VISIBLE
                    gradientLayout.visibility = VISIBLE
                }
            }

        })
        return visibilityAnimator!!
    }

    /**
     * true means animate out: fade to 0 and slide up by the view's own height. false means fade to
     * 1 and slide from that offset back to 0.
     */
    private fun getTopViewAnimation(newVisibility: Boolean): Collection<ObjectAnimator> {
        val view: View = topControlsLayout
        val alphaFrom = view.alpha
        val alphaTo = if (newVisibility) 0.0f else 1f
        val anim = ObjectAnimator.ofFloat(view, View.ALPHA, alphaFrom, alphaTo)
        anim.addListener(addFinishAnimationAlpha(view, alphaTo))
        // Measuring with 0 for both specs uses UNSPECIFIED mode, which gives the view's natural
        // height even when it is GONE. For example, a 120 px bar animates between 0 and -120.
        view.measure(0, 0)
        // The slide offsets are fixed, but alpha starts from the current value.
        val yFrom = if (newVisibility) 0.0f else -view.measuredHeight.toFloat()
        val yTo = if (newVisibility) -view.measuredHeight.toFloat() else 0.0f
        val topAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, yFrom, yTo)
        topAnim.addListener(addFinishAnimationY(view, yTo))
        return arrayListOf(anim, topAnim)
    }

    private fun getBottomViewAnimation(newVisibility: Boolean): Collection<ObjectAnimator> {
        val view: View = bottomControlsLayout
        val alphaFrom = view.alpha
        val alphaTo = if (newVisibility) 0.0f else 1f
        val anim = ObjectAnimator.ofFloat(view, View.ALPHA, alphaFrom, alphaTo)
        anim.addListener(addFinishAnimationAlpha(view, alphaTo))
        view.measure(0, 0)
        val yFrom = if (newVisibility) 0.0f else view.measuredHeight.toFloat()
        val yTo = if (newVisibility) view.measuredHeight.toFloat() else 0.0f
        val bottomAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, yFrom, yTo)
        bottomAnim.addListener(addFinishAnimationY(view, yTo))
        return arrayListOf(anim, bottomAnim)
    }

    /**
     * Moves relative to the current translationY instead of animating between fixed points.
     * Showing lifts the view by a share of its laid-out height, and hiding returns it to 0.
     */
    private fun getBottomPlayNextViewAnimation(newVisibility: Boolean): Collection<ObjectAnimator> {
        val view: View = playNextLayout
        view.measure(0, 0)
        val yNow = view.translationY
        // Percentage of the view's height to lift: 45 on tablets, 100 otherwise.
        val screenDensity = if (appContext.resources.getBoolean(R.bool.is_tablet)) 45 else 100
        // Uses the laid-out height, not the measured one. Example: height 200 on a phone gives
        // yNow - 200; on a tablet it gives yNow - 90. Hiding always targets 0.
        val yTo = if (newVisibility) 0.0f else yNow - view.height.toFloat() / 100 * (screenDensity)
        val bottomAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, yNow, yTo)
        bottomAnim.addListener(addFinishAnimationY(view, yTo))
        return arrayListOf(bottomAnim)
    }

    /**
     * Same scheme as the play-next view, with smaller lifts for the progress view.
     */
    private fun getBottomPlayNextProgressViewAnimation(newVisibility: Boolean): Collection<ObjectAnimator> {
        val view: View = playNextProgressLayout
        view.measure(0, 0)
        val yNow = view.translationY
        val screenDensity = if (appContext.resources.getBoolean(R.bool.is_tablet)) 40 else 70
        // Example: height 100 gives a lift of 70 on a phone and 40 on a tablet, counted from the
        // current translationY.
        val yTo = if (newVisibility) 0.0f else yNow - view.height.toFloat() / 100 * (screenDensity)
        val bottomAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, yNow, yTo)
        bottomAnim.addListener(addFinishAnimationY(view, yTo))
        return arrayListOf(bottomAnim)
    }

    /**
     * Fades only, with no slide. The gradient animation also starts from the center layout's
     * alpha, not its own.
     */
    private fun getCenterViewAnimation(newVisibility: Boolean): Collection<ObjectAnimator> {
        val view: View = centerControlsLayout
        val alphaFrom = view.alpha
        val alphaTo = if (newVisibility) 0.0f else 1f
        val anim = ObjectAnimator.ofFloat(view, View.ALPHA, alphaFrom, alphaTo)
        anim.addListener(addFinishAnimationAlpha(view, alphaTo))
        // The gradient shares the center fade, so the two always change together.
        val animPlay = ObjectAnimator.ofFloat(gradientLayout, View.ALPHA, alphaFrom, alphaTo)
        animPlay.addListener(addFinishAnimationAlpha(gradientLayout, alphaTo))
        return arrayListOf(anim, animPlay)
    }

    /**
     * Touch handling is unchanged. On every finger release, the auto-hide countdown restarts
     * before the event is dispatched.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            hideAfterTimeout()
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * The whole timer is gated by the debug setting. When playerAutoHideControls is false,
     * controls stay until tapped.
     */
    private fun hideAfterTimeout() {
        if (debugConfigHandler.playerAutoHideControls) {
            removeCallbacks(hideAction)
            // The deadline is recorded even when detached. A view detached now and reattached 2000
            // ms later posts the remaining 3000 ms.
            hideAtMs = SystemClock.uptimeMillis() + DEFAULT_SHOW_TIMEOUT_MS
            // postDelayed is used only while attached. Otherwise onAttachedToWindow schedules the
            // hide from hideAtMs.
            if (isAttachedToWindow) {
                postDelayed(hideAction, DEFAULT_SHOW_TIMEOUT_MS)
            }
        }
    }

    /**
     * Posted by the timer. A hide that falls while a popup is open is dropped, and onPopupHide
     * starts a fresh countdown instead.
     */
    protected val hideAction: Runnable = Runnable {
        if (!popupVisible)
            hide()
    }

    /**
     * Dims every control to 0.3 so the popup stands out. The popup's own layout and the gradient
     * keep their alpha.
     */
    override fun onPopupShow(mainLayout: View) {
        // popupVisible is set here and cleared in onPopupHide.
        popupVisible = true
        setAlphaForControls(0.3f, mutableListOf(mainLayout))
    }

    /**
     * Restores full alpha and re-arms auto-hide, because any hide that came due during the popup
     * was skipped.
     */
    override fun onPopupHide() {
        popupVisible = false
        setAlphaForControls(1f)
        hideAfterTimeout()
    }

    /**
     * The gradient is always added to the exclusions, so its alpha is managed only by the show and
     * hide animations.
     */
    private fun setAlphaForControls(
        alpha: Float,
        exceptControlLayouts: MutableList<View> = arrayListOf(),
    ) {
        val list = getAllControls(this)
        exceptControlLayouts.add(gradientLayout)
        list.forEach {
            if (exceptControlLayouts.contains(it)) return@forEach
            it.alpha = alpha
        }
    }

    /**
     * Called with this overlay as the root. Every view returned has its alpha overwritten by
     * setAlphaForControls.
     */
    protected abstract fun getAllControls(v: View): List<View>

    /**
     * Subclass-owned views that the visibility animations drive. The first four are also switched
     * between VISIBLE and GONE by the animator set listener.
     */
    protected abstract val topControlsLayout: View
    protected abstract val bottomControlsLayout: View
    protected abstract val centerControlsLayout: View
    protected abstract val gradientLayout: View
    protected abstract val playNextLayout: View
    protected abstract val playNextProgressLayout: View
    /**
     * Optional labels: null ones are skipped. timeBarView's progress, secondaryProgress and max
     * are all in milliseconds of content time.
     */
    protected abstract val timerTextView: TextViewCustomLocalized?
    protected abstract val remainingTimerTextView: TextViewCustomLocalized?
    protected abstract val timeBarView: AppCompatSeekBar

    /**
     * Reattachment restores the scale mode, then resumes or fires any pending auto-hide.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Values other than the two known scaling modes leave the player untouched and only
        // refresh the icon.
        initScaleType(PlayerHelper.getVideoScaleMode())
        // An overdue deadline hides immediately. Otherwise only the remaining time is waited.
        if (hideAtMs != C.TIME_UNSET) {
            val delayMs = hideAtMs - SystemClock.uptimeMillis()
            if (delayMs <= 0) {
                hide()
            } else {
                postDelayed(hideAction, delayMs)
            }
        } else if (isVisible) {
            // Visible controls without a deadline get a fresh countdown.
            hideAfterTimeout()
        }
        updateAll()
    }

    /**
     * Single instance, so removeCallbacks can cancel the pending progress refresh.
     */
    private val updateProgressAction: Runnable = Runnable { updateProgress() }

    /**
     * Вызывается для обновления состояния прогресс бара
     */
    protected fun updateProgress() {

        // Without a player, every value is 0 and the polling below stops, because the state reads
        // as idle.
        val position = player?.contentPosition ?: 0
        val bufferedPosition = player?.contentBufferedPosition ?: 0
        val duration = player?.contentDuration ?: 0

        // Stored even during scrubbing, so playbackPosition always reflects the player, not the
        // bar.
        this.playbackPosition = position

        updateSkipTimeLineButtons(position, duration)

        // While dragging, the bar keeps the user's position. The labels below read from the bar,
        // so they show the dragged time.
        if (!scrubbing) {
            timeBarView.progress = position.toInt()
            timeBarView.secondaryProgress = bufferedPosition.toInt()
            timeBarView.max = duration.toInt()
        }

        // Both labels take the bar's progress and max. Elapsed time is formatted from progress,
        // and remaining time from max minus progress.
        timerTextView?.text = getProgressTimeText(timeBarView.progress.toLong(), timeBarView.max.toLong())
        remainingTimerTextView?.text = getRemainingProgressTimeText(
            timeBarView.progress.toLong(),
            timeBarView.max.toLong()
        )

        // Clears any queued refresh, so at most one is ever pending.
        removeCallbacks(updateProgressAction)

        val playbackState = player?.playbackState ?: Player.STATE_IDLE
        // While playing, the next refresh is timed to land on the next whole second of media time.
        if (player?.isPlaying == true) {
            var mediaTimeDelayMs = MAX_UPDATE_INTERVAL_MS

            // Example: at 3400 ms the offset is 400, so 600 ms of media time remain until 4000.
            val positionInFirstPeriodMs =
                position % MAX_UPDATE_INTERVAL_MS
            val mediaTimeUntilNextFullSecondMs =
                MAX_UPDATE_INTERVAL_MS - positionInFirstPeriodMs
            mediaTimeDelayMs = minOf(mediaTimeDelayMs, mediaTimeUntilNextFullSecondMs)

            val playbackSpeed: Float = player?.playbackParameters?.speed ?: 1f
            // Media time is converted to wall time by the speed: 600 ms at 2x waits 300 ms, and at
            // 0.5x waits 1200 ms. A speed of 0 or less falls back to one second.
            var delayMs = if (playbackSpeed > 0) (mediaTimeDelayMs / playbackSpeed).toLong() else
                MAX_UPDATE_INTERVAL_MS

            // The wait is clamped to 200..1000 ms. 1200 becomes 1000, and 5950 ms at 1x (50 ms
            // away) becomes 200.
            delayMs = Util.constrainValue(
                delayMs,
                DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS, MAX_UPDATE_INTERVAL_MS
            )
            postDelayed(updateProgressAction, delayMs)
        } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
            // When paused but ready or buffering, the refresh runs once a second. Ended and idle
            // states stop polling until a listener event calls in again.
            postDelayed(updateProgressAction, MAX_UPDATE_INTERVAL_MS)
        }
    }

    /**
     * Acts only when the mode changes. If the player is null or not an ExoPlayer, the cast yields
     * null, which never equals the mode, so the click is still logged and the view still zooms.
     */
    fun changeScaleTypeToZoom() {
        if ((player as? ExoPlayer)?.videoScalingMode != C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
            analytics.sendClick(
                LoggerableElement(
                    type = ElementType.BUTTON,
                    attribute = ElementAttribute.FULL_SCREEN
                ),
                null
            )
            (player as? ExoPlayer)?.videoScalingMode =
                C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            updateLandscapeTypeIcon()
        }
    }

    /**
     * Counterpart of changeScaleTypeToZoom: it logs the exit-full-screen click and switches both
     * the scaling mode and the view's resize mode to fit.
     */
    fun changeScaleTypeToFit() {
        if ((player as? ExoPlayer)?.videoScalingMode != C.VIDEO_SCALING_MODE_SCALE_TO_FIT) {
            analytics.sendClick(
                LoggerableElement(
                    type = ElementType.BUTTON,
                    attribute = ElementAttribute.EXIT_FULL_SCREEN
                ),
                null
            )
            (player as? ExoPlayer)?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
            updateLandscapeTypeIcon()
        }
    }

    protected abstract fun updateLandscapeTypeIcon()

    protected abstract fun updateSkipTimeLineButtons(cur: Long, max: Long)

    /**
     * Switches to the hours format once the elapsed time reaches one hour (3,600,000 ms).
     */
    private fun getProgressTimeText(cur: Long, max: Long): String {
        val diffMs = cur
        val showHours = diffMs >= 60 * 60 * 1000
        return getStringForTime(showHours, cur)
    }

    /**
     * A negative remainder, with progress past max, is shown as zero. Whether hours are shown
     * depends on the raw difference.
     */
    private fun getRemainingProgressTimeText(cur: Long, max: Long): String {
        val diffMs = max - cur
        val showHours = diffMs >= 60 * 60 * 1000
        return getStringForTime(showHours, max(diffMs, 0))
    }

    // Safe SuppressLint, because result Locale formatted only with digits
    @SuppressLint("DefaultLocale")
    private fun getStringForTime(showHours: Boolean, timeMs: Long): String {
        // Rounds to the nearest second: 61,499 ms gives 61 s, shown as 01:01; 61,500 ms gives 62
        // s, shown as 01:02.
        val totalSeconds = (timeMs + 500) / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (showHours) String.format(
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds
        ) else String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Stops both timers but keeps hideAtMs, so reattaching can resume the hide countdown.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(updateProgressAction)
        removeCallbacks(hideAction)
    }

    /**
     * Snaps translationY to its target once the animator ends.
     */
    private fun addFinishAnimationY(view: View, finishY: Float): Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                view.translationY = finishY
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        }

    /**
     * Alpha counterpart of addFinishAnimationY.
     */
    private fun addFinishAnimationAlpha(view: View, finishAlpha: Float): Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                view.alpha = finishAlpha
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        }

    /**
     * Helper for subclasses, using the same convention: true fades to 0, false fades to 1. The
     * returned animator is not added to the shared set; the caller must start it.
     */
    protected fun getViewAnimation(
        newVisibility: Boolean,
        view: View,
    ): ObjectAnimator {
        val alphaFrom = view.alpha
        val alphaTo = if (newVisibility) 0.0f else 1f
        val anim = ObjectAnimator.ofFloat(view, View.ALPHA, alphaFrom, alphaTo)
        anim.addListener(addFinishAnimationAlpha(view, alphaTo))
        return anim
    }

    /**
     * Applies a saved mode to both the player and the view without logging analytics, unlike the
     * change* methods.
     */
    fun initScaleType(currentType: Int) {
        when (currentType) {
            C.VIDEO_SCALING_MODE_SCALE_TO_FIT -> {
                (player as? ExoPlayer)?.videoScalingMode =
                    C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
            }
            C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING -> {
                (player as? ExoPlayer)?.videoScalingMode =
                    C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            }
        }
        // Runs for every input, so the icon also refreshes when the mode matched neither case.
        updateLandscapeTypeIcon()
    }

    val isLandscapeOrientation: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Each area is re-laid out for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateAll()
    }

    abstract fun setClickListeners()

    /**
     * Feeds player events and seek-bar drags into this view. The owner must register it on both
     * the player and timeBarView.
     */
    inner class ComponentListener : Player.Listener, SeekBar.OnSeekBarChangeListener {
        // A play-state change may alter the center controls and restarts progress polling.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            updateCenter()
            updateProgress()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // The screen stays awake only while the video is actually playing.
            playerView?.keepScreenOn = isPlaying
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

        // Freezes the bar against updateProgress until the finger lifts.
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            scrubbing = true
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        }

        // Seeks to the bar's value, which is in milliseconds like the bar's max.
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            val playNextProgress = playNextProgressLayout
            // Cleared before the seek, so later progress updates can write to the bar again.
            scrubbing = false
            val newPosition = seekBar?.progress?.toLong() ?: 0
            player?.seekTo(newPosition)
            analytics.sendClick(
                LoggerableElement(
                    type = ElementType.SLIDER_HANDLE,
                    attribute = ElementAttribute.PROGRESS_BAR,
                ),
                LoggerableUtils.getParentWithBlock(seekBar)
            )
            // Seeking back to the very start hides the play-next progress view.
            if (playNextProgress.visibility == VISIBLE && newPosition.toInt() == 0)
                playNextProgress.visibility = View.GONE
        }

    }

    /**
     * Spreading two fingers (factor above 1) zooms. Pinching in, or an exact 1, fits. The change*
     * guards mean repeated events only act when the mode differs.
     */
    inner class PlayerOnScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (detector.scaleFactor > 1) changeScaleTypeToZoom()
            else changeScaleTypeToFit()
            // The super call returns false, so the detector keeps measuring scale against the span
            // at gesture start.
            return super.onScale(detector)
        }
    }

    /**
     * Single taps toggle the controls.
     */
    inner class PlayerGestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Confirmed single taps wait out the double-tap window, so a double tap does not toggle
         * twice.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (isVisible) {
                hide()
            } else {
                show()
            }
            return super.onSingleTapConfirmed(e)
        }
    }
}
