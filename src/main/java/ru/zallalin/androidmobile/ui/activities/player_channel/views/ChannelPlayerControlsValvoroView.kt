/*
 * Supplies the live-channel player overlay built from FragmentChannelsValvoroLiveBinding to the
 * shared ChannelPlayerDefaultControlsView base. It does this by overriding each control property
 * with a getter into the inflated binding or, for controls this layout lacks, a newly built view.
 * Construction inflates the layout, runs the base updatePlayerControls, then sets up a
 * display-only time bar and an age-rating badge that hides itself after a timer. Play and pause
 * listeners are held in fields and attached to the buttons only inside updateCenter, while
 * setIsPlay switches which of the two buttons shows.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.mediarouter.app.MediaRouteButton

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.databinding.FragmentChannelsValvoroLiveBinding
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized

class ChannelPlayerControlsValvoroView : ChannelPlayerDefaultControlsView {

    /**
     * Assigned at the start of the three-argument constructor body; every override getter below
     * reads it, so updatePlayerControls and initialize must run after the inflation.
     */
    private val viewBinding: FragmentChannelsValvoroLiveBinding

    /**
     * Held until updateCenter copies them onto the buttons; a null here leaves the button with no
     * click listener.
     */
    private var onPlayClick: View.OnClickListener? = null
    private var onPauseClick: View.OnClickListener? = null

    /**
     * The shorter constructors fill in null attributes and a defStyleAttr of 0, so all three paths
     * inflate and initialize the same way.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflated with attachToParent true, so the layout is added as this view's child.
        viewBinding = FragmentChannelsValvoroLiveBinding.inflate(LayoutInflater.from(context), this, true)
        updatePlayerControls()
        initialize()
    }

    private fun initialize() {
        timeBarView.apply {
            visibility = GONE
            // Progress is on a 0 to 100 scale, so a progress of 25 draws the bar a quarter full.
            max = 100
            // The time bar only displays progress and ignores touches
            setOnTouchListener { _, _ -> true }
        }
        startTimerForRatingAgeVisibility()
    }

    /**
     * Shows the age-rating container again and schedules another hide 8000 ms later.
     */
    fun restartRatingAgeVisibility() {
        ratingAgeContainerView.visibility = VISIBLE
        startTimerForRatingAgeVisibility()
    }

    /**
     * Launches on a new MainScope, whose main dispatcher lets the coroutine touch the view; after
     * 8000 ms the age-rating container is set to GONE. Each call starts a separate coroutine, and
     * none of them is kept or cancelled here.
     */
    private fun startTimerForRatingAgeVisibility() {
        MainScope().launch {
            delay(8000L)
            ratingAgeContainerView.visibility = GONE
        }
    }

    /**
     * Reverses the GONE set in initialize; the bar still ignores touches.
     */
    fun setTimerBarVisible() {
        timeBarView.visibility = VISIBLE
    }

    /**
     * Keeps exactly one of the two buttons visible: true shows pause, false shows play.
     */
    fun setIsPlay(isPlay: Boolean) {
        if (isPlay) {
            pauseButtonView.visibility = VISIBLE
            playButtonView.visibility = GONE
        } else {
            pauseButtonView.visibility = GONE
            playButtonView.visibility = VISIBLE
        }
    }

    /**
     * Only stores the listener; it reaches the button at the next updateCenter, so a listener set
     * after that call waits until updateCenter runs again.
     */
    fun setPlayClickListener(onClickListener: View.OnClickListener) {
        this.onPlayClick = onClickListener
    }

    fun setPauseClickListener(onClickListener: View.OnClickListener) {
        this.onPauseClick = onClickListener
    }

    override val playerControlsLayout: ConstraintLayout get() = viewBinding.liveStreamControls
    override val gradientView: View get() = viewBinding.playerControlsBackgroundGradient
    override val timeBarView: AppCompatSeekBar get() = viewBinding.timeBar
    override val playButtonView: ImageViewLoggerable get() = viewBinding.playButton
    override val pauseButtonView: ImageViewLoggerable get() = viewBinding.pauseButton
    /**
     * Controls missing from this layout return a newly constructed view on every read, attached to
     * no parent, so changes made through them never show on screen.
     */
    override val fFWButtonView: View get() = View(context)
    override val rewButtonView: View get() = View(context)
    override val backButtonView: ImageButtonLoggerable get() = viewBinding.backButton
    override val titleView: TextViewCustomLocalized get() = viewBinding.channelTitle
    override val mediaRouteButtonView: MediaRouteButton get() = MediaRouteButton(context)
    override val ratingAgeContainerView: LinearLayout get() = viewBinding.ratingContainer
    override val ratingAgeView: AppCompatTextView get() = viewBinding.ratingAge
    override val topControlsView: ConstraintLayout get() = viewBinding.programTitlePanel
    override val centerControlsView: ConstraintLayout get() = viewBinding.centerControlsLayout
    override val bottomControlsView: ConstraintLayout get() = viewBinding.seekBarPanel
    override val timerTextStartView: TextViewCustomLocalized get() = viewBinding.timerTextStart
    override val timerTextStartFakeView: TextViewCustomLocalized get() = viewBinding.timerTextStartFake
    override val timerTextEndView: TextViewCustomLocalized get() = viewBinding.timerTextEnd
    override val timerTextEndFakeView: TextViewCustomLocalized get() = viewBinding.timerTextEndFake
    override val feedbackButton: ImageViewLoggerable get() = viewBinding.feedbackButton
    override val previousCatchupButtonView: ButtonCustomLocalizedLoggerable get() = ButtonCustomLocalizedLoggerable(context)
    override val nextCatchupButtonView: ButtonCustomLocalizedLoggerable get() = ButtonCustomLocalizedLoggerable(context)
    override val switchToLiveStreamButtonView: ButtonCustomLocalizedLoggerable get() = viewBinding.playLivestreamButton
    override val pipButtonView: ImageButtonLoggerable get() = viewBinding.pipButton
    override val scaleButtonView: ImageViewLoggerable get() = ImageViewLoggerable(context)
    override val settingsButtonView: ImageButtonLoggerable get() = viewBinding.settingsButton

    /**
     * Attaches whichever play and pause listeners are stored at this moment.
     */
    override fun updateCenter() {
        playButtonView.setOnClickListener(onPlayClick)
        pauseButtonView.setOnClickListener(onPauseClick)
    }

    /**
     * Uses isVisible, so false sets the main button layout to GONE and true sets it to VISIBLE.
     */
    fun setPlaybackEnabled(enabled: Boolean) = with(viewBinding) {
        mainButtonLayout.isVisible = enabled
    }
    /**
     * Track selection is ignored by this variant.
     */
    override fun onTrackSelected(item: PlayerTrackItem, element: LoggerableElement) = Unit
}
