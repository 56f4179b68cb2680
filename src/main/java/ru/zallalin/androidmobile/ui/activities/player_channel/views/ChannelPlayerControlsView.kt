package ru.zallalin.androidmobile.ui.activities.player_channel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton

import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.databinding.PlayerChannelViewBinding
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized

/**
 * Binds the shared channel player controls from the inflated layout and hands each one to the base
 * class; settings and track selection are no-ops here.
 */
class ChannelPlayerControlsView : ChannelPlayerDefaultControlsView {

    private val binding: PlayerChannelViewBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The binding must be assigned before updatePlayerControls(), since that call reaches the
        // views through the overridden getters below.
        binding = PlayerChannelViewBinding.inflate(LayoutInflater.from(context), this, true)
        updatePlayerControls()
    }

    override fun getPlayerControlsLayout(): ConstraintLayout = binding.channelControls.root
    override fun getGradientView(): View = binding.channelControls.playerControlsBackgroundGradient
    override fun getTimeBarView(): AppCompatSeekBar = binding.channelControls.timeBar
    override fun getPlayButtonView(): ImageViewLoggerable = binding.channelControls.playButton
    override fun getPauseButtonView(): ImageViewLoggerable = binding.channelControls.pauseButton
    override fun getFFWButtonView(): FrameLayoutLoggerable = binding.channelControls.ffwButton
    override fun getRewButtonView(): FrameLayoutLoggerable = binding.channelControls.rewButton
    override fun getBackButtonView(): ImageButtonLoggerable = binding.channelControls.backButton
    override fun getTitleView(): TextViewCustomLocalized = binding.channelControls.title
    override fun getMediaRouteButtonView(): MediaRouteButton = binding.channelControls.mediaRouteButton
    override fun getRatingAgeContainerView(): LinearLayout = binding.channelControls.ratingContainer
    override fun getRatingAgeView(): AppCompatTextView = binding.channelControls.ratingAge
    override fun getTopControlsView(): ConstraintLayout = binding.channelControls.topControlsLayout
    override fun getCenterControlsView(): LinearLayout = binding.channelControls.centerControlsLayout
    override fun getBottomControlsView(): ConstraintLayout = binding.channelControls.bottomControlsLayout
    override fun getTimerTextStartView(): TextViewCustomLocalized = binding.channelControls.timerTextStart
    override fun getTimerTextStartFakeView(): TextViewCustomLocalized = binding.channelControls.timerTextStartFake
    override fun getTimerTextEndView(): TextViewCustomLocalized = binding.channelControls.timerTextEnd
    override fun getTimerTextEndFakeView(): TextViewCustomLocalized = binding.channelControls.timerTextEndFake
    override fun getFeedbackButton(): ImageViewLoggerable = binding.channelControls.feedbackButton
    override fun getPreviousCatchupButtonView(): ButtonCustomLocalizedLoggerable = binding.channelControls.playPreviousButton
    override fun getNextCatchupButtonView(): ButtonCustomLocalizedLoggerable = binding.channelControls.playNextButton
    override fun getSwitchToLiveStreamButtonView(): ButtonCustomLocalizedLoggerable = binding.channelControls.playLivestreamButton
    override fun getPipButtonView(): ImageViewLoggerable = binding.channelControls.pipButton
    override fun getScaleButtonView(): ImageViewLoggerable = binding.channelControls.scaleButton
    /**
     * Returns a new detached ImageView on every call, so nothing done to it reaches the screen and
     * there is no settings button.
     */
    override fun getSettingsButtonView(): ImageView = ImageView(context)
    /**
     * Track selection is ignored because this layout offers no settings button to pick a track
     * from.
     */
    override fun onTrackSelected(item: PlayerTrackItem, element: LoggerableElement) = Unit
}
