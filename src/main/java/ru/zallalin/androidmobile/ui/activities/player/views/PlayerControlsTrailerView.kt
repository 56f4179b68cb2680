/*
 * A trailer-specific overlay on top of PlayerControlsView: it inflates its own layout, gives the
 * base class its top, bottom and center sections, time bar and timer texts, and wires its buttons
 * either to the ExoPlayer instance or to an IPlayerTrailerControlsListener supplied by the host.
 * The host feeds it data through setPlayer, setContent and setPlayerAdditionItem, and each of
 * these re-runs the relevant refresh steps with whatever data is present at that moment. When
 * content changes or playback starts, an age-rating and restriction banner appears; 8 seconds
 * later it is replaced by a meta notice or hidden, and any notice is hidden 8 seconds after that.
 * The timed steps run as coroutines whose current handle is kept in restrictionsJob so that a new
 * banner can cancel the old sequence.
 */
package ru.zallalin.androidmobile.ui.activities.player.views

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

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
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.data.TypeRestriction
import ru.zallalin.androidmobile.data.player.PlayerAdditionalItem
import ru.zallalin.androidmobile.databinding.PlayerTrailerViewBinding
import ru.zallalin.androidmobile.helpers.lifecycleScope
import ru.zallalin.androidmobile.helpers.setThumbFromUrl
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType

class PlayerControlsTrailerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerControlsView(context, attrs, defStyleAttr) {

    /**
     * Always points at the latest timed banner step, because showMetaView reassigns it from inside
     * the running coroutine; showRatingAgeView cancels it so two 8-second chains never overlap.
     */
    private var restrictionsJob: Job? = null
    /**
     * Inflated with attachToParent set to true, so the layout is this view's child from
     * construction on; every getter below reads a view from this binding.
     */
    private val binding: PlayerTrailerViewBinding = PlayerTrailerViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: IPlayerTrailerControlsListener? = null
    /**
     * Registered as the time bar's seek listener in updateBottom.
     */
    private var componentListener: PlayerControlsView.ComponentListener = ComponentListener()
    private var content: ContentItem? = null
    private var playerItem: PlayerAdditionalItem? = null
    private var startPosition: Long = 0

    /**
     * Property initializers and init blocks run in declaration order, so binding is already
     * inflated here and updatePlayerControls can touch its views.
     */
    init {
        updatePlayerControls()
    }

    private val playerControlsBackgroundGradient: View
        get() = binding.playerTrailerControls.playerTrailerControlsBackgroundGradient

    private val playerControlsLayout: FrameLayout
        get() = binding.playerTrailerControlsLayout

    private val ratingContainer: LinearLayout
        get() = binding.playerTrailerControls.ratingContainer

    private val ratingDescriptionFirstTextview: AppCompatTextView
        get() = binding.playerTrailerControls.ratingDescriptionFirstTextview

    private val ratingAge: AppCompatTextView
        get() = binding.playerTrailerControls.ratingAge

    private val ratingDescriptionSecondTextview: AppCompatTextView
        get() = binding.playerTrailerControls.ratingDescriptionSecondTextview

    private val topControlsLayoutView: ConstraintLayout
        get() = binding.playerTrailerControls.topControlsLayout

    private val bottomControlsLayoutView: LinearLayoutCompat
        get() = binding.playerTrailerControls.bottomControlsLayout

    private val centerControlsLayoutView: LinearLayout
        get() = binding.playerTrailerControls.centerControlsLayout

    private val ffwButton: FrameLayoutLoggerable
        get() = binding.playerTrailerControls.ffwButton

    private val rewButton: FrameLayoutLoggerable
        get() = binding.playerTrailerControls.rewButton

    private val pauseButton: ImageViewLoggerable
        get() = binding.playerTrailerControls.pauseButton

    private val playButton: ImageViewLoggerable
        get() = binding.playerTrailerControls.playButton

    private val watchFullContentButton: ButtonCustomLocalizedLoggerable
        get() = binding.playerTrailerControls.watchFullContent

    private val backButton: ImageButtonLoggerable
        get() = binding.playerTrailerControls.backButton

    private val titleView: TextViewCustomLocalized
        get() = binding.playerTrailerControls.title

    private val timeBar: AppCompatSeekBar
        get() = binding.playerTrailerControls.timeBar

    private val timerText: TextViewCustomLocalized
        get() = binding.playerTrailerControls.timerText

    private val scaleButton: ImageButtonLoggerable
        get() = binding.playerTrailerControls.scaleButton

    private val settingsButton: ImageButtonLoggerable
        get() = binding.playerTrailerControls.settingsButton

    private val pipButton: ImageButtonLoggerable
        get() = binding.playerTrailerControls.pipButton

    fun setListener(listener: IPlayerTrailerControlsListener) {
        this.listener = listener
    }

    /**
     * Registers a new ComponentListener on the player and then refreshes every section through the
     * base class's updateAll.
     */
    override fun setPlayer(newPlayer: Player?, newTrackSelector: DefaultTrackSelector?, newPlayerView: StyledPlayerView?) {
        player = newPlayer
        trackSelector = newTrackSelector
        playerView = newPlayerView
        player?.addListener(ComponentListener())
        updateAll()
    }

    override fun setItemStartPosition(newStartPosition: Long) {
        startPosition = newStartPosition
    }

    override fun setClickListeners() {
        // The scale detector is fed first on every event, so pinch tracking keeps seeing events
        // even when the gesture detector consumes them; only when neither one consumes the event
        // does the touch fall back to the view's own onTouchEvent.
        val scaleDetector = ScaleGestureDetector(playerControlsLayout.context, PlayerOnScaleGestureListener())
        val gestureDetector = GestureDetector(playerControlsLayout.context, PlayerGestureListener())
        playerControlsLayout.setOnTouchListener { _, event ->
            val zoom = scaleDetector.onTouchEvent(event)
            if (!gestureDetector.onTouchEvent(event) && !zoom) {
                super.onTouchEvent(event)
            } else true
        }
    }

    /**
     * Stores the content, then refreshes the banner, the buttons and the seek thumb; the thumb
     * changes only when the content has a tracker URL.
     */
    override fun setContent(newContent: ContentItem?) {
        content = newContent
        updateAll()
        showRatingAgeView()
        updatePlayerButtons()
        updateWatchFullContentButton()
        setTracker(content?.getTracker())
    }

    private fun setTracker(url: String?) {
        if (url != null) {
            timeBar.setThumbFromUrl(url, R.drawable.player_seekbar_thumb, 32)
        }
    }

    fun setPlayerAdditionItem(playerItem: PlayerAdditionalItem?) {
        this.playerItem = playerItem
        updateTop()
        showRatingAgeView()
        updateWatchFullContentButton()
    }

    private fun updateWatchFullContentButton() {
        // Shown only when both content and playerItem are set, the item type is neither FOF nor
        // PROMO, and the content is not a preview. For example, a null playerItem keeps the button
        // hidden whatever the content is.
        val needToShow = (content != null && playerItem != null)
            .and(playerItem?.type !in listOf(AdditionalDataType.FOF, AdditionalDataType.PROMO))
            .and(content?.isPreview != true)
        watchFullContentButton.isVisible = needToShow
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A new touch removes any pending hideAction, so the controls stay up while the user
        // interacts with them.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(hideAction)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Starts fully hidden: the base hide is forced, and then each section and the gradient are
     * also hidden explicitly after updateAll.
     */
    private fun updatePlayerControls() {
        hide(force = true)
        updateAll()
        topControlsLayout.isVisible = false
        bottomControlsLayout.isVisible = false
        centerControlsLayout.isVisible = false
        playerControlsBackgroundGradient.isVisible = false
    }

    override fun updateTop() {
        backButton.setOnClickListener {
            listener?.onPlayerControlsBackClick()
        }
        titleView.text = playerItem?.title
    }

    override fun updateBottom() {
        timeBar.setOnSeekBarChangeListener(componentListener)
        updateProgress()
        // Without a player view, the scale, PiP and settings buttons are all hidden; with one, PiP
        // also depends on the device reporting picture-in-picture support.
        if (playerView == null) {
            scaleButton.isVisible = false
            pipButton.isVisible = false
            settingsButton.isVisible = false
        } else {
            scaleButton.isVisible = true
            updateLandscapeTypeIcon()
            scaleButton.setOnClickListener {
                listener?.onPlayerOrientationalChange()
            }

            settingsButton.isVisible = true
            settingsButton.setOnClickListener {
                listener?.onPlayerControlsSettingsClick(playbackPosition)
            }

            if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true) {
                pipButton.isVisible = true
                pipButton.setOnClickListener {
                    listener?.onPlayerControlsPipClick()
                }
            } else {
                pipButton.isVisible = false
            }
        }
    }

    override fun updateCenter() {
        playButton.setOnClickListener {
            // If the last error was a network connection failure, the player is prepared again
            // before play resumes; any other error leaves playWhenReady as the only change.
            player?.playerError?.takeIf { it.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED }?.let { player?.prepare() }
            player?.playWhenReady = true
            showRatingAgeView()
        }
        pauseButton.setOnClickListener {
            player?.playWhenReady = false
        }
        // showPlay is true when the pause button should be visible. For example, playWhenReady
        // true in BUFFERING or READY shows pause, while ENDED or IDLE shows play.
        val showPlay = shouldShowPauseButton(player?.playWhenReady ?: false, player?.playbackState ?: Player.STATE_IDLE)
        pauseButton.isVisible = showPlay
        playButton.isVisible = !showPlay

        rewButton.setOnClickListener {
            player?.let { player ->
                val targetPosition = max(0L, player.currentPosition - 10000L)
                this.player?.seekTo(targetPosition)
            }
        }
        ffwButton.setOnClickListener {
            player?.let { player ->
                val targetPosition = min(player.duration, player.currentPosition + 10000L)
                this.player?.seekTo(targetPosition)
            }
        }
    }

    /**
     * Cancelling first restarts the 8-second sequence from the beginning, so repeated calls from
     * play taps or data updates do not stack timers.
     */
    private fun showRatingAgeView() {
        restrictionsJob?.cancel()
        showSmoking()
    }

    private fun showSmoking() {
        ratingContainer.isVisible = true
        ratingAge.isVisible = true
        // The rating from the additional item takes priority, and the content's rating is used
        // only when the item has none.
        ratingAge.text = playerItem?.rating_age ?: content?.rating_age
        val hasDrugRestriction = TypeRestriction.hasRestriction(content, TypeRestriction.DRUGS)
        val hasSmokingRestriction = TypeRestriction.hasRestriction(content, TypeRestriction.SMOKING)
        // Smoking is added before drugs, so the first line holds whichever is present first. With
        // only a drug restriction, it lands on the first line and the second line is hidden.
        val restrictionsList = mutableListOf<String?>().apply {
            if (hasSmokingRestriction) {
                this.add(localizationHelper.getStringByResId(R.string.player_controls_rating_age_description_smoking))
            }
            if (hasDrugRestriction) {
                this.add(localizationHelper.getStringByResId(R.string.player_controls_drugs_restriction))
            }
        }
        val firstLine = restrictionsList.getOrNull(0)
        ratingDescriptionFirstTextview.text = firstLine
        ratingDescriptionFirstTextview.isVisible = firstLine != null
        val secondLine = restrictionsList.getOrNull(1)
        ratingDescriptionSecondTextview.text = secondLine
        ratingDescriptionSecondTextview.isVisible = secondLine != null
        showMetaViewDelayed()
    }

    /**
     * Replaces restrictionsJob with the first timed step; if lifecycleScope() returns null, no
     * step runs and the banner stays visible.
     */
    private fun showMetaViewDelayed() {
        restrictionsJob = lifecycleScope()?.launch {
            delay(8000L)
            showMetaView()
        }
    }

    private fun showMetaView() {
        // Content without a META restriction ends the sequence here. Otherwise the age badge and
        // second line are hidden, the first line shows the meta text, and the whole container is
        // hidden 8 seconds later.
        if (TypeRestriction.hasRestriction(content, TypeRestriction.META).not()) {
            hideWarningsLayout()
            return
        }
        ratingAge.isVisible = false
        ratingDescriptionFirstTextview.isVisible = true
        ratingDescriptionFirstTextview.text = localizationHelper.getStringByResId(R.string.player_controls_description_meta)
        ratingDescriptionSecondTextview.isVisible = false
        restrictionsJob = lifecycleScope()?.launch {
            delay(8000L)
            hideWarningsLayout()
        }
    }

    private fun hideWarningsLayout() {
        ratingContainer.isVisible = false
    }

    private fun updatePlayerButtons() {
        // For previews the listener and text are left untouched, matching
        // updateWatchFullContentButton, which keeps the button hidden for them. Product types
        // other than series and movie keep whatever text the button already has.
        if (content?.isPreview == true) return
        watchFullContentButton.setOnClickListener {
            listener?.onPlayerControlsFullWatch(content)
        }
        if (content?.productType == ProductType.SERIES) {
            watchFullContentButton.text = localizationHelper.getStringByResId(R.string.watch_full_serial_button)
        } else if (content?.productType == ProductType.MOVIE) {
            watchFullContentButton.text = localizationHelper.getStringByResId(R.string.watch_full_movie_button)
        }
    }

    override fun updateLandscapeTypeIcon() {
        // Shows the "fullscreen off" icon while in landscape, so the button points to the
        // orientation a tap would request.
        val icon = if (isLandscapeOrientation) R.drawable.ic_fullscreen_off else R.drawable.ic_fullscreen
        scaleButton.setImageResource(icon)
    }

    override val topControlsLayout: View get() = topControlsLayoutView
    override val bottomControlsLayout: View get() = bottomControlsLayoutView
    /**
     * This trailer layout has no play-next section, so each read returns a new detached View and
     * any base-class changes to it never reach the screen.
     */
    override val playNextLayout: View get() = View(context)
    override val playNextProgressLayout: View get() = View(context)
    override val centerControlsLayout: View get() = centerControlsLayoutView
    override val gradientLayout: View get() = playerControlsBackgroundGradient
    override val timeBarView: AppCompatSeekBar get() = timeBar
    override val timerTextView: TextViewCustomLocalized get() = timerText
    override val remainingTimerTextView: TextViewCustomLocalized get() = binding.playerTrailerControls.remainingTimerText

    private fun shouldShowPauseButton(playWhenReady: Boolean, playbackState: Int) =
            (playWhenReady && (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY))

    /**
     * Recursively flattens the tree to its leaf views; a ViewGroup with no children counts as a
     * leaf. For example, a group holding a TextView and an empty FrameLayout yields both of those.
     */
    override fun getAllControls(v: View): List<View> {
        if (v !is ViewGroup || v.childCount == 0) return mutableListOf(v)
        val views = mutableListOf<View>()
        for (i in 0 until v.childCount) {
            views += getAllControls(v.getChildAt(i))
        }
        return views
    }

    /**
     * The trailer controls have no tooltip, orientation or skip-timeline behaviour, so these base
     * hooks do nothing here.
     */
    override fun hideTooltip() {
        // DO NOTHING
    }
    override fun showTooltip() {
        // DO NOTHING
    }
    override fun updateOrientation() {
        // DO NOTHING
    }
    override fun updateSkipTimeLineButtons(currentPosition: Long, maxPosition: Long) {
        // DO NOTHING
    }

    /**
     * Callbacks from the trailer controls to the host. The settings callback gets the base class's
     * playbackPosition, and the full-watch callback gets the current content, which may be null.
     */
    interface IPlayerTrailerControlsListener {
        fun onPlayerControlsSettingsClick(playbackPosition: Long?)
        fun onPlayerControlsBackClick()
        fun onPlayerControlsFullWatch(item: ContentItem?)
        fun onPlayerControlsPipClick()
        fun onPlayerOrientationalChange()
    }
}
