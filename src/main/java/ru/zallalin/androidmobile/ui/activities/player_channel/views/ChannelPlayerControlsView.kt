/*
 * Supplies the standard channel player overlay to the ChannelPlayerDefaultControlsView base by
 * inflating PlayerChannelViewBinding. Each control property maps to a view inside the binding's
 * nested channelControls layout. The getters read the binding on every access, so the base works
 * with the inflated views; only the settings button has no counterpart in this layout and is a new
 * ImageView on each read. Construction inflates first and then runs the base updatePlayerControls,
 * so the getters are usable by the time it runs.
 */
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

class ChannelPlayerControlsView : ChannelPlayerDefaultControlsView {

    /**
     * Set once in the three-argument constructor; every property getter goes through its
     * channelControls include.
     */
    private val binding: PlayerChannelViewBinding

    /**
     * The shorter constructors pass null attributes and a defStyleAttr of 0 down to the full one.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflated with attachToParent true, so the layout is added as this view's child before
        // updatePlayerControls runs.
        binding = PlayerChannelViewBinding.inflate(LayoutInflater.from(context), this, true)
        updatePlayerControls()
    }

    override val playerControlsLayout: ConstraintLayout get() = binding.channelControls.root
    override val gradientView: View get() = binding.channelControls.playerControlsBackgroundGradient
    override val timeBarView: AppCompatSeekBar get() = binding.channelControls.timeBar
    override val playButtonView: ImageViewLoggerable get() = binding.channelControls.playButton
    override val pauseButtonView: ImageViewLoggerable get() = binding.channelControls.pauseButton
    /**
     * Fast-forward and rewind are real layout views here, unlike the Valvoro variant, which
     * returns fresh detached views for them.
     */
    override val fFWButtonView: FrameLayoutLoggerable get() = binding.channelControls.ffwButton
    override val rewButtonView: FrameLayoutLoggerable get() = binding.channelControls.rewButton
    override val backButtonView: ImageButtonLoggerable get() = binding.channelControls.backButton
    override val titleView: TextViewCustomLocalized get() = binding.channelControls.title
    override val mediaRouteButtonView: MediaRouteButton get() = binding.channelControls.mediaRouteButton
    override val ratingAgeContainerView: LinearLayout get() = binding.channelControls.ratingContainer
    override val ratingAgeView: AppCompatTextView get() = binding.channelControls.ratingAge
    override val topControlsView: ConstraintLayout get() = binding.channelControls.topControlsLayout
    /**
     * Declared as a LinearLayout here while the Valvoro variant returns a ConstraintLayout, so the
     * base property type must be a common supertype of both.
     */
    override val centerControlsView: LinearLayout get() = binding.channelControls.centerControlsLayout
    override val bottomControlsView: ConstraintLayout get() = binding.channelControls.bottomControlsLayout
    override val timerTextStartView: TextViewCustomLocalized get() = binding.channelControls.timerTextStart
    override val timerTextStartFakeView: TextViewCustomLocalized get() = binding.channelControls.timerTextStartFake
    override val timerTextEndView: TextViewCustomLocalized get() = binding.channelControls.timerTextEnd
    override val timerTextEndFakeView: TextViewCustomLocalized get() = binding.channelControls.timerTextEndFake
    override val feedbackButton: ImageViewLoggerable get() = binding.channelControls.feedbackButton
    override val previousCatchupButtonView: ButtonCustomLocalizedLoggerable get() = binding.channelControls.playPreviousButton
    override val nextCatchupButtonView: ButtonCustomLocalizedLoggerable get() = binding.channelControls.playNextButton
    override val switchToLiveStreamButtonView: ButtonCustomLocalizedLoggerable get() = binding.channelControls.playLivestreamButton
    override val pipButtonView: ImageViewLoggerable get() = binding.channelControls.pipButton
    override val scaleButtonView: ImageViewLoggerable get() = binding.channelControls.scaleButton
    /**
     * A new ImageView attached to no layout is created on each read, so nothing set on the
     * settings button appears on screen in this variant.
     */
    override val settingsButtonView: ImageView get() = ImageView(context)
    /**
     * Track selection is ignored by this variant as well.
     */
    override fun onTrackSelected(item: PlayerTrackItem, element: LoggerableElement) = Unit
}
