/*
 * Extends the live-stream controls with a back button, a title line, a read-only progress bar with
 * start and end times, an age-rating badge that hides itself 8 seconds after each timer start, and
 * a feedback button. initialize() binds these views and wires their clicks, and
 * setCurrentProgram() fills them from a programme. setTitle() should come before
 * setCurrentProgram(), because the stored channel title is read only when a programme is applied.
 * Clicks go to listener, which is dropped after a back tap and on detach, and the gradient is
 * shown by isVisible() and hidden by hide().
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.epg.model.ClientProgram
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.ui.activities.player_channel.IControlsViewListener
import ru.zallalin.androidmobile.ui.views.clickWithDebounce

class ValvoroControlsView : LiveStreamControlsView, IControlsViewListener {

    private var gradient: View? = null

    private var backButton: ImageButtonLoggerable? = null
    /**
     * Only read inside setCurrentProgram(), so changing it does not update the title text until
     * the next programme is set.
     */
    var channelTitle: String? = null
    var listener: IValvoroChannelControlsListener? = null

    private var titleChannel: TextViewCustomLocalized? = null
    private var timerTextStart: TextViewCustomLocalized? = null
    private var timerTextEnd: TextViewCustomLocalized? = null

    private var timeBar: AppCompatSeekBar? = null

    private var ratingContainer: ConstraintLayout? = null
    private var ratingAge: AppCompatTextView? = null
    private var feedbackButton: ImageViewLoggerable? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initialize() {
        super.initialize()
        gradient = findViewById(R.id.player_controls_background_gradient)
        backButton = findViewById<View>(R.id.backButton) as ImageButtonLoggerable
        titleChannel = findViewById<View>(R.id.channel_title) as TextViewCustomLocalized

        timerTextStart = findViewById<View>(R.id.timer_text_start) as TextViewCustomLocalized
        timerTextEnd = findViewById<View>(R.id.timer_text_end) as TextViewCustomLocalized

        timeBar = findViewById<View>(R.id.time_bar) as AppCompatSeekBar

        ratingContainer = findViewById<View>(R.id.rating_container) as ConstraintLayout
        ratingAge = findViewById<View>(R.id.rating_age) as AppCompatTextView
        feedbackButton = findViewById<View>(R.id.feedback_button) as ImageViewLoggerable

        // The bar stays hidden until a programme arrives; a max of 100 lets a percentage be used
        // directly as progress.
        timeBar?.visibility = View.GONE
        timeBar?.max = 100
        // Returning true consumes every touch, so the bar shows progress but cannot be dragged.
        timeBar?.setOnTouchListener { v, event ->
            //мне не нужно чтоб можно было что-то делать с таймом програма
            return@setOnTouchListener true
        }

        // Once back is tapped the listener is cleared, so any later back or feedback click reaches
        // no one.
        backButton?.setOnClickListener {
            this@ValvoroControlsView.listener?.onPlayerControlsBackClick()
            this@ValvoroControlsView.listener = null
        }
        // The badge countdown starts as soon as the views are bound.
        startTimerForRatingAgeVisibility()

        feedbackButton?.let {
            it.clickWithDebounce {
                this.listener?.onPlayerControlsShowFeedbackClick()
            }
        }
    }


    fun setTitle(title: String?) {
        this.channelTitle = title
    }

    /**
     * Shows the badge without starting a new timer, so if the earlier 8-second timer has already
     * run, the badge stays visible.
     */
    fun setRatingAge(rating: String?) {
        ratingAge?.text = rating
        ratingContainer?.visibility = View.VISIBLE
    }

    fun restartRatingAgeVisibility() {
        ratingContainer?.visibility = View.VISIBLE
        startTimerForRatingAgeVisibility()
    }

    /**
     * Each call launches a separate coroutine and earlier ones are not cancelled, so an older
     * pending timer can hide the container less than 8 seconds after a restart.
     */
    private fun startTimerForRatingAgeVisibility() {
        MainScope().launch {
            delay(8000)
            ratingContainer?.visibility = View.GONE
        }
    }

    override fun setCurrentProgram(program: ClientProgram?) {
        // Without a current programme there is no progress to show.
        if (program == null) {
            timeBar?.visibility = View.GONE
            return
        }
        val current = UtilWithoutContext.getPercentCurrentShowFull(program.start_dt_iso8601, program.stop_dt_iso8601)
        timeBar?.visibility = View.VISIBLE
        timeBar?.progress = current
        val timerStart = UtilWithoutContext.parseTimeToProgram(program.start_dt_iso8601)
        val timerEnd = UtilWithoutContext.parseTimeToProgram(program.stop_dt_iso8601)
        timerTextStart?.text = timerStart
        timerTextEnd?.text = timerEnd

        // With channel title "News" and first programme title "Morning" the text becomes "News:
        // Morning"; with no channel title and no titles it is empty.
        var title = channelTitle?.plus(": ") ?: ""
        if (!program.titles.isNullOrEmpty()) {
            val currentProgramTitles = program.titles[0]
            title += currentProgramTitles.title
        }
        titleChannel?.text = title
    }

    /**
     * Querying visibility also shows the gradient as a side effect.
     */
    override fun isVisible(): Boolean {
        gradient?.visibility = View.VISIBLE
        return super.isVisible()
    }

    override fun hide() {
        super.hide()
        gradient?.visibility = View.GONE
    }

    /**
     * Clearing the listener stops clicks from calling back into the host after the view has left
     * the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.listener = null
    }

}
