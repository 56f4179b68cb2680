/*
 * Shows live-channel player controls inside a MotionLayout and forwards button taps to a Listener
 * taken from the host activity or parent fragment. On view creation it wires the click handlers
 * and then observes the activity-scoped ChannelPlayerViewModel. EPG maps are flattened into a
 * date-ordered list. Each new active item resets the position, refills the title, timer text, PiP,
 * settings and rating views, and restarts a one-second progress loop that also reports elapsed
 * seconds back to the view model. Tapping the live-stream area toggles between the hide and
 * show_part states, and reaching show_part schedules an auto-hide when the debug option allows it.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.fragments

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.Job

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentValvoroPlayerControlsBinding
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.delayOnLifecycle
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.ui.views.clickWithDebounce

class ValvoroPlayerControlsMotionFragment : Fragment(R.layout.fragment_valvoro_player_controls) {
    private val viewModel: ChannelPlayerViewModel by activityViewModels()
    private val viewBinding: FragmentValvoroPlayerControlsBinding by viewBinding(CreateMethod.BIND)

    /**
     * Read from the arguments on every access rather than cached; it is null when the fragment was
     * built without newInstance or with a null detail.
     */
    private val chanelDetail: ChannelDetail?
        get() = arguments?.getParcelable(EXTRA_DETAIL)

    private var listener: Listener? = null
    private var position: Long = 0L
    private var currentItem: ChannelEpgItem? = null
    /**
     * Pending auto-hide and progress jobs; each is cancelled before being replaced, so at most one
     * of each stays scheduled.
     */
    private var hideAction: Job? = null
    private var updateProgressAction: Job? = null
    private var epgItems: List<ChannelEpgItem> = listOf()
    private var epgDates: List<String> = listOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()

        // The !! throws if the view model emits a null EPG map.
        viewModel.channelEpg.observe(viewLifecycleOwner) {
            fillEpg(it!!)
        }

        // initViews runs before startUpdateProgress, so for a null item the "no broadcast" text
        // from fillProgressEmpty overwrites the start time that setTimerText just wrote.
        viewModel.activeItem.observe(viewLifecycleOwner) {
            position = 0L
            currentItem = it
            initViews()
            startUpdateProgress()
            fillInfo()
        }
    }

    /**
     * When both the activity and the parent fragment implement Listener, the parent fragment wins
     * because it is assigned last.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface Listener {
        fun onPlayerControlsBackClick()

        fun onPlayerControlsSettingsClick()

        fun onPlayerControlsShowFeedbackClick()

        fun onPlayerControlsPipClick()

        fun onPlayerControlsPlayClick()

        fun onPlayerControlsPauseClick()

        fun seekTo(newPosition: Long)
    }

    companion object {
        /**
         * Auto-hide delay for the controls, public so it can be read from outside the class.
         */
        const val DEFAULT_SHOW_TIMEOUT_MS = 5000L
        private const val MAX_UPDATE_INTERVAL_MS = 1000L
        private const val EXTRA_DETAIL = "EXTRA_DETAIL"
        private const val DEFAULT_RATING_TIMEOUT = 8000L
        private const val DEFAULT_RATING_AGE = "18+"

        fun newInstance(channelDetail: ChannelDetail?): ValvoroPlayerControlsMotionFragment {
            return ValvoroPlayerControlsMotionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_DETAIL, channelDetail)
                }
            }
        }
    }

    /**
     * Date keys are sorted as strings, so a map with keys "b" and "a" yields a's items followed by
     * b's; an empty map updates epgDates but leaves the previous epgItems untouched.
     */
    private fun fillEpg(epg: Map<String, List<ChannelEpgItem>>) = with(viewBinding) {
        epgDates = epg.keys.filterNotNull().sortedBy { it }
        if (epgDates.isNotEmpty()) {
            epgItems = epgDates.mapNotNull { epg[it] }.flatten()
        }
    }

    /**
     * Self-rescheduling loop: each run schedules the next one after MAX_UPDATE_INTERVAL_MS, and
     * the cancel up front keeps repeated activeItem emissions from stacking parallel loops.
     */
    private fun startUpdateProgress() {
        updateProgressAction?.cancel()

        // Прогресс текущей передачи или пустой таймбар, если передачи нет
        if (currentItem != null) {
            fillProgressLive()
        } else {
            fillProgressEmpty()
        }
        updateLivePosition()

        // Повторное обновление прогресса через MAX_UPDATE_INTERVAL_MS
        updateProgressAction = view?.delayOnLifecycle(MAX_UPDATE_INTERVAL_MS) {
            startUpdateProgress()
        }
    }


    private fun updateLivePosition() {
        // Timestamps are in seconds: with startTimestamp 1000 and a current time of 1300 s, the
        // view model receives 300; with no item it receives 0.
        val selectedItem = currentItem ?: return viewModel.updateCurrentPosition(0)
        val dif = (System.currentTimeMillis() / 1000) - selectedItem.startTimestamp
        viewModel.updateCurrentPosition(dif)
    }

    /**
     * With start 1000, end 4600 and a current time of 2800, the bar shows 1800 of a 3600 maximum;
     * a missing start or end leaves the bar unchanged.
     */
    private fun fillProgressLive(): Unit = with(viewBinding) {
        val start = currentItem?.startTimestamp ?: return
        val end = currentItem?.endTimestamp ?: return
        val now = System.currentTimeMillis() / 1000

        timeBar.progress = (now - start).toInt()
        timeBar.max = (end - start).toInt()
    }

    private fun fillProgressEmpty() = with(viewBinding) {
        timerTextStart.text = getString(R.string.player_live_air_no_translate)
        timerTextEnd.text = null
        timeBar.progress = 0
        timeBar.max = 0
    }

    /**
     * Returns true only when a hide transition was started, and false when the controls are
     * already hidden.
     */
    fun hide(): Boolean = with(viewBinding) {
        if (motionLayout.currentState != R.id.constraint_hide) {
            motionLayout.transitionToState(R.id.constraint_hide)
            true
        } else {
            false
        }
    }

    private fun initViews() {
        setTitle(currentItem)
        setTimerText()
        setPipButton()
        setSettingsButton()
        showRatingAgeView(currentItem)
    }

    /**
     * Hidden only when a detail exists and is_free is exactly false; a null detail or a null
     * is_free keeps the button visible.
     */
    private fun setSettingsButton(): Unit = with(viewBinding) {
        chanelDetail?.let {
            if (it.is_free == false) {
                settingsButton.isVisible = false
                return
            }
        }
        settingsButton.isVisible = true
    }

    private fun setListeners() = with(viewBinding) {
        backButton.setOnClickListener { listener?.onPlayerControlsBackClick() }
        feedbackButton.setOnClickListener { listener?.onPlayerControlsShowFeedbackClick() }
        settingsButton.setOnClickListener { listener?.onPlayerControlsSettingsClick() }
        // Play and pause swap their visibility locally after notifying the listener, without
        // checking the actual player state.
        playButton.setOnClickListener{
            listener?.onPlayerControlsPlayClick()
            pauseButton.isVisible = true
            playButton.isVisible = false
        }
        pauseButton.setOnClickListener{
            // Pausing shows the age-rating badge again for the current programme.
            showRatingAgeView(currentItem)
            listener?.onPlayerControlsPauseClick()
            playButton.isVisible = true
            pauseButton.isVisible = false
        }
        motionLayout.addTransitionListener(transitionListener)
        liveStreamControls.setOnClickListener {
            // Any other current state, such as mid-transition, ignores the tap.
            when (motionLayout.currentState) {
                R.id.constraint_hide -> motionLayout.transitionToState(R.id.constraint_show_part)
                R.id.constraint_show_part -> motionLayout.transitionToState(R.id.constraint_hide)
            }
        }
    }

    private fun fillInfo() = with(viewBinding) {
        setThumbVisibility()
        playLivestreamButton.apply {
            // Relabels the live button on every active-item change with the live text and
            // broadcast icon.
            element.updateParams(
                text = resources.getString(R.string.custom_element_live),
                // null leaves the attribute as it is; typed to pick one of the two forms
                attribute = null as String?
            )


            setIcon(R.drawable.ic_broadcast_active)
            setText(R.string.channel_player_livestream)
        }
    }

    /**
     * Turns the seek bar into a read-only indicator: transparent thumb, no change listener, no
     * secondary progress, and disabled input.
     */
    private fun setThumbVisibility() = with(viewBinding) {
        timeBar.apply {
            setSplitTrack(false)
            thumb.mutate().alpha = 0
            setOnSeekBarChangeListener(null)
            setSecondaryProgress(0)
            isEnabled = false
        }
    }

    /**
     * A null item leaves the badge as it is; otherwise a missing rating falls back to
     * DEFAULT_RATING_AGE and the container is hidden again after DEFAULT_RATING_TIMEOUT.
     */
    private fun showRatingAgeView(item: ChannelEpgItem?) = with(viewBinding) {
        item?.let {
            val nonNullableRating = it.ratingAge ?: DEFAULT_RATING_AGE
            ratingAge.isVisible = true
            ratingAge.text = nonNullableRating
            ratingContainer.isVisible = true

            Handler(Looper.getMainLooper()).postDelayed({
                ratingContainer.isVisible = false
            }, DEFAULT_RATING_TIMEOUT)
        }
    }

    private fun setTimerText() = with(viewBinding) {
        // A missing timestamp is formatted as 0 instead of leaving the previous text in place.
        timerTextStart.text = UtilWithoutContext.getTimeByTs(currentItem?.startTimestamp ?: 0L)
        timerTextEnd.text = UtilWithoutContext.getTimeByTs(currentItem?.endTimestamp ?: 0L)
    }

    private fun setTitle(item: ChannelEpgItem?) = with(viewBinding) {
        // With an item, the channel title is passed into the item's own title builder; without
        // one, only the channel title is shown, and that may be null.
        title.text = when {
            item != null -> item.getPlayerTitleWithSeries(chanelDetail?.title)
            else -> chanelDetail?.title
        }
    }

    private fun hideAfterTimeout() {
        // When the debug flag is off, the controls stay shown until the user taps them away.
        if (!debugConfigHandler.playerAutoHideControls) return // опция из дебаг меню для альтернативного поведения

        hideAction?.cancel()
        hideAction = view?.delayOnLifecycle(DEFAULT_SHOW_TIMEOUT_MS) {
            hide()
        }
    }

    private fun setPipButton() = with(viewBinding) {
        // A missing context counts as no PiP support, so the button is hidden; taps are debounced
        // for 5000 ms and also hide the controls.
        val hasPip = context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) ?: false
        if (hasPip) {
            pipButton.isVisible = true
            pipButton.clickWithDebounce(5000L) {
                listener?.onPlayerControlsPipClick()
                motionLayout.transitionToState(R.id.constraint_hide)
            }
        } else {
            pipButton.isVisible = false
        }
    }

    /**
     * Only a completed transition into show_part has an effect, and it starts the auto-hide timer;
     * reaching the hide state does nothing.
     */
    private val transitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            when (currentId) {
                R.id.constraint_hide -> Unit
                R.id.constraint_show_part -> hideAfterTimeout()
            }
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
        }
    }
}
