/*
 * Draws the playback controls over a channel player and shows or hides them by moving a
 * MotionLayout between its hide and show_part states. The host passes in the ExoPlayer and its
 * view through setPlayer, and this fragment then listens to player events to swap the play/pause
 * icon and to count seconds of playback. Each new activeItem from the shared view model resets the
 * position counters, rebuilds the views and restarts a one-second progress loop. That loop redraws
 * the seek bar and reports the current position back to the view model. User actions are handed to
 * the Listener found at attach time.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.fragments

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.mediarouter.media.MediaRouteSelector
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.cast.framework.CastButtonFactory
import kotlinx.coroutines.Job
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.databinding.FragmentChannelPlayerControlsBinding
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.PlayerHelper
import ru.zallalin.androidmobile.helpers.delayOnLifecycle
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.ui.views.clickWithDebounce

/**
 * Registers itself as the Player.Listener once setPlayer runs, while the inner ComponentListener
 * handles only the seek bar.
 */
class ChannelPlayerControlsMotionFragment : Fragment(R.layout.fragment_channel_player_controls),
    Player.Listener {

    private val viewBinding by viewBinding<FragmentChannelPlayerControlsBinding>(CreateMethod.BIND)

    private val viewModel: ChannelPlayerViewModel by activityViewModels()
    /**
     * Read from the arguments on first use and throws if they are missing or hold null.
     * newInstance accepts null, and onViewCreated touches this value through
     * applyPlayPauseButtonRestrictions, so a null detail fails as soon as the view is created.
     */
    private val chanelDetail by lazy {
        arguments?.getParcelable<ChannelDetail>(EXTRA_DETAIL)
            ?: throw Exception("Channel detail required")
    }

    /**
     * Set in onAttach and cleared in onDetach. Every call uses a safe call, so events that arrive
     * while detached are dropped.
     */
    private var listener: Listener? = null

    /**
     * Null means no program is active: progress falls back to the empty state and the
     * next/previous buttons are hidden.
     */
    private var currentItem: ChannelEpgItem? = null

    /**
     * Pending step of the self-rescheduling progress loop. It is cancelled before each reschedule
     * so only one loop runs at a time.
     */
    private var updateProgressAction: Job? = null
    /**
     * Pending auto-hide job, replaced on each call to hideAfterTimeout.
     */
    private var hideAction: Job? = null

    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    /**
     * Whole seconds from finished play intervals since the last seek or item change.
     */
    private var playerPosition: Long = 0
    /**
     * Wall-clock milliseconds when the current play interval began. 0 means no interval is
     * running.
     */
    private var playerLastPlayTimestamp = 0L
    /**
     * Offset within the program where the last seek landed, in seek bar units.
     */
    private var position = 0L

    /**
     * Every program from all dates, flattened in date order. Only used to find neighbouring
     * catch-up items.
     */
    private var epgItems = emptyList<ChannelEpgItem>()
    private var epgDates = emptyList<String>()

    /**
     * True while the user drags the seek bar, so fillProgress does not overwrite the thumb under
     * their finger.
     */
    private var scrubbing: Boolean = false

    private val componentListener = ComponentListener()

    interface Listener {
        fun onProgramItemClick(item: ChannelEpgItem)
        fun onPlayerControlsBackClick()
        fun onPlayerControlsPipClick()
        fun seekTo(newPosition: Long)
        fun onPlayerControlsShowFeedbackClick()
        fun onPlayerControlsSettingsClick()
        fun onPlayerControlsLiveClick(item: ChannelDetail?)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
        viewModel.channelEpg.observe(viewLifecycleOwner) { epg ->
            fillEpg(epg)
        }
        // Resetting both counters restarts the elapsed count from the start of the new program.
        // fillInfo runs after initViews, so for live items it removes the seek listener that
        // setTimeBar has just attached.
        viewModel.activeItem.observe(viewLifecycleOwner) { item ->
            position = 0
            playerPosition = 0
            currentItem = item

            initViews()
            startUpdateProgress()
            fillInfo(item)
        }
        // Runs once per view, before any item arrives.
        applyPlayPauseButtonRestrictions()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked second, so it wins when both the activity and the parent
        // implement Listener.
        if (context is Listener) {
            listener = context
        }
        if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun setListeners() = with(viewBinding) {
        // Acts only when the item is known and not live; a null item gives null, not false, so
        // nothing happens. The 5000 ms debounce stops repeated switches.
        playLivestreamButton.clickWithDebounce(5000L) {
            if (currentItem?.isLive() == false) {
                listener?.onPlayerControlsLiveClick(chanelDetail)
            }
        }

        scaleButton.setOnClickListener { changeScaleType() }

        backButton.setOnClickListener { listener?.onPlayerControlsBackClick() }

        feedbackButton.setOnClickListener {
            listener?.onPlayerControlsShowFeedbackClick()
        }

        settingsButton.setOnClickListener {
            listener?.onPlayerControlsSettingsClick()
        }

        motionLayout.addTransitionListener(transitionListener)

        // Toggles between the hidden and partly shown states. Taps in any other or intermediate
        // state are ignored.
        liveStreamControls.setOnClickListener {
            if (motionLayout.currentState == R.id.constraint_hide) {
                viewBinding.motionLayout.transitionToState(R.id.constraint_show_part)
            } else if (motionLayout.currentState == R.id.constraint_show_part) {
                viewBinding.motionLayout.transitionToState(R.id.constraint_hide)
            }
        }
    }

    private val transitionListener =
        object : MotionLayout.TransitionListener {

            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {

            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {

            }

            // Each time the controls finish appearing, the auto-hide countdown starts.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                when (currentId) {
                    R.id.constraint_show_part -> {
                        hideAfterTimeout()
                    }
                    R.id.constraint_hide -> {

                    }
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

    inner class ComponentListener :
        Player.Listener,
        SeekBar.OnSeekBarChangeListener {

        // SeekBar.OnSeekBarChangeListener implementation

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            scrubbing = true
        }

        /**
         * Seeks before clearing the flag, so the progress loop cannot overwrite the bar with a
         * stale position in between.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekPlayerToPosition(seekBar.progress)
            scrubbing = false
        }

    }

    /**
     * Stores the target as the new offset and sets both counters to zero, so elapsed time is
     * counted from the seek point. The listener does the actual seek, in seek bar units.
     */
    private fun seekPlayerToPosition(newPosition: Int) {
        position = newPosition.toLong()
        val positionLong = position
        playerLastPlayTimestamp = 0
        playerPosition = 0
        listener?.seekTo(positionLong)
    }

    /**
     * Must be called before play/pause, auto-hide and scaling can affect the player. It also
     * applies the saved scale mode.
     */
    fun setPlayer(value: ExoPlayer?, view: StyledPlayerView?) {
        player = value
        playerView = view
        playerView?.keepScreenOn = true
        player?.addListener(this)
        initScaleType(PlayerHelper.getVideoScaleMode())
    }

    /**
     * Counts whole seconds per play interval. For example, a start at 10 000 ms and a stop at 12
     * 500 ms adds 2, because the integer division drops the 500 ms.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying) {
            playerLastPlayTimestamp = System.currentTimeMillis()
        } else {
            playerPosition += if (playerLastPlayTimestamp == 0L) {
                0L
            } else {
                (System.currentTimeMillis() - playerLastPlayTimestamp) / 1000
            }
            playerLastPlayTimestamp = 0L
        }
    }

    private fun fillEpg(epg: Map<String, List<ChannelEpgItem>>) = with(viewBinding) {
        // Date keys are sorted as strings. An empty map leaves the previous epgItems in place.
        epgDates = epg.keys.toList().filterNotNull().sortedBy { it }
        if (epgDates.isNotEmpty()) {
            val items = epgDates.mapNotNull { epg[it] }
            epgItems = items.flatten()
        }
    }

    /**
     * Redraws the progress, pushes the position to the view model, then reschedules itself on the
     * view's lifecycle every 1000 ms. If the view is null, nothing is scheduled and the loop
     * stops.
     */
    private fun startUpdateProgress() {
        updateProgressAction?.cancel()

        currentItem?.let {
            if (it.isLive()) {
                fillProgressLive()
            } else {
                fillProgress()
            }
        } ?: run {
            fillProgressEmpty()
        }

        updateLivePosition()
        this.updateProgressAction = view?.delayOnLifecycle(
            MAX_UPDATE_INTERVAL_MS,
            block = ::startUpdateProgress
        )
    }

    /**
     * A live item uses wall-clock seconds since it started, for example startTimestamp 1000 and
     * now 1300 gives 300. An archived item uses the seek offset plus the seconds played.
     */
    private fun updateLivePosition() {
        currentItem?.let {
            val value = if (it.isLive()) {
                System.currentTimeMillis() / 1000 - it.startTimestamp
            } else {
                position + getPlayerCurrentPosition()
            }
            viewModel.updateCurrentPosition(value)
        } ?: run {
            viewModel.updateCurrentPosition(0L)
        }
    }

    private fun setTimeBar() = with(viewBinding) {
        timeBar.setOnSeekBarChangeListener(componentListener)
    }

    private fun setRewindButtons() = with(viewBinding) {
        rewButton.setOnClickListener {
            // Steps 10 units from the bar's current progress with no clamping here, so progress 4
            // sends -6 to the listener.
            this@ChannelPlayerControlsMotionFragment.seekPlayerToPosition(timeBar.progress - PLAYER_REWIND_DELTA)
        }

        ffwButton.setOnClickListener {
            this@ChannelPlayerControlsMotionFragment.seekPlayerToPosition(timeBar.progress + PLAYER_REWIND_DELTA)
        }

        // fillInfo runs later and makes these visible again when neighbouring catch-up items
        // exist.
        playNextButton.visibility = View.GONE
        playPreviousButton.visibility = View.GONE
    }

    /**
     * For an archived program 3600 s long, seeking to 600 and then playing 30 s sets progress to
     * 630 of max 3600. bufferedPosition is always 0, so the subtraction changes nothing.
     */
    private fun fillProgress() = with(viewBinding) {
        currentItem?.let {
            val duration = it.endTimestamp - it.startTimestamp
            val position = if (scrubbing) {
                timeBar.progress.toLong()
            } else {
                position + getPlayerCurrentPosition()
            }
            val bufferedPosition = 0L
            if (!scrubbing) {
                timeBar.progress = (position - bufferedPosition).toInt()
                timeBar.max = (duration - bufferedPosition).toInt()
            }
        }

    }

    /**
     * Progress follows the wall clock, not the player. With start 1000, end 4600 and now 1900, the
     * bar shows 900 of 3600.
     */
    private fun fillProgressLive() = with(viewBinding) {
        currentItem?.let {
            val start = it.startTimestamp
            val end = it.endTimestamp
            val current = System.currentTimeMillis() / 1000
            timeBar.progress = (current - start).toInt()
            timeBar.max = (end - start).toInt()
        }
    }

    /**
     * A max of 0 leaves an empty bar, and the start label shows the no-broadcast text.
     */
    private fun fillProgressEmpty() = with(viewBinding) {
        timerTextStart.text =
            getString(R.string.player_live_air_no_translate)
        timerTextEnd.text = null
        timeBar.progress = 0
        timeBar.max = 0
    }

    // Seconds played since the last seek, including the running play interval
    private fun getPlayerCurrentPosition(): Long {
        return if (playerLastPlayTimestamp == 0L) playerPosition else playerPosition + (System.currentTimeMillis() - playerLastPlayTimestamp) / 1000
    }

    /**
     * The icon follows playWhenReady, meaning the requested state, and each branch rebinds the
     * button's click action to the opposite command.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        if (playWhenReady) {
            setPauseButton()
        } else {
            setPlayButton()
        }
    }

    /**
     * The loading spinner is visible only during buffering. Reaching the end offers play again.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_ENDED) {
            setPlayButton()
        }
        showPlayerProgress(playbackState == Player.STATE_BUFFERING)
    }

    private fun setPlayButton() = with(viewBinding) {
        playPauseButton.setImageResource(R.drawable.ic_play_filled)
        // Resuming restarts the auto-hide countdown and shows the age rating again.
        playPauseButton.setOnClickListener {
            hideAfterTimeout()
            this@ChannelPlayerControlsMotionFragment.player?.playWhenReady = true
            this@ChannelPlayerControlsMotionFragment.playerView?.keepScreenOn = true
            showRatingAgeView(currentItem)
        }
    }

    private fun setPauseButton() = with(viewBinding) {
        playPauseButton.setImageResource(R.drawable.ic_pause)
        playPauseButton.setOnClickListener {
            hideAfterTimeout()
            this@ChannelPlayerControlsMotionFragment.player?.playWhenReady = false
            this@ChannelPlayerControlsMotionFragment.playerView?.keepScreenOn = false
        }
    }

    private fun showPlayerProgress(show: Boolean) = with(viewBinding) {
        pbLoading.visibility = if (show)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * Returns true only when it started a hide transition, so a caller can tell whether the
     * controls were visible.
     */
    fun hide(): Boolean {
        return if (viewBinding.motionLayout.currentState != R.id.constraint_hide) {
            viewBinding.motionLayout.transitionToState(R.id.constraint_hide)
            true
        } else {
            false
        }
    }

    /**
     * Runs on every activeItem change, so click listeners and visibility are rebound for each
     * program.
     */
    private fun initViews() {
        showRatingAgeView(currentItem)
        setTitle(item = currentItem)
        setTimerText()
        setPipButton()
        setTimeBar()
        setRewindButtons()
        setCast()
        setScaleButton()
        setSettingsButton()
    }

    private fun setSettingsButton() {
        // Only an explicit false hides settings. A null is_free keeps it visible.
        if (this.chanelDetail.is_free == false) {
            viewBinding.settingsButton.visibility = View.GONE
        } else {
            viewBinding.settingsButton.visibility = View.VISIBLE
        }
    }

    private fun setScaleButton() {
        // Uses the opposite condition to settings. When the scale button is hidden, 90 px of right
        // padding goes on the PiP button instead.
        if (this.chanelDetail.is_free == false) {
            viewBinding.scaleButton.visibility = View.VISIBLE
        } else {
            viewBinding.scaleButton.visibility = View.GONE
            viewBinding.pipButton.setPadding(0, 0, 90, 0)
        }
    }

    private fun fillInfo(item: ChannelEpgItem?) = with(viewBinding) {
        // A null item is treated as live: no rewind buttons, no draggable thumb, and the live
        // button shows as active.
        if (item == null || item.isLive()) {
            ffwButton.visibility = View.GONE
            rewButton.visibility = View.GONE
            setThumbVisibility(false)
            playLivestreamButton.apply {
                element.updateParams(
                    attribute = resources.getString(R.string.custom_element_live),
                    text = null
                )
                setIcon(R.drawable.ic_broadcast_active)
                setText(R.string.channel_player_livestream)
            }
        } else {
            setThumbVisibility(true)
            playLivestreamButton.apply {
                element.updateParams(
                    attribute = resources.getString(R.string.custom_element_to_live),
                    text = null
                )
                setIcon(R.drawable.ic_broadcast)
                setText(R.string.channel_player_back_to_livestream_new)
            }
        }
        fillNextPrevButtons(item)
    }

    /**
     * Hiding the thumb also detaches the seek listener and disables the bar, so a live bar cannot
     * be dragged. Int.MAX_VALUE as secondary progress fills the whole track.
     */
    private fun setThumbVisibility(isVisible: Boolean) = with(viewBinding) {
        timeBar.apply {
            splitTrack = isVisible
            thumb.mutate().alpha = if (isVisible) 255 else 0
            if (isVisible) {
                setOnSeekBarChangeListener(componentListener)
                secondaryProgress = Int.MAX_VALUE
            } else {
                setOnSeekBarChangeListener(null)
                secondaryProgress = 0
            }
            isEnabled = isVisible
        }
    }

    private fun fillNextPrevButtons(item: ChannelEpgItem?) = with(viewBinding) {
        if (item == null) {
            playPreviousButton.visibility = View.GONE
            playNextButton.visibility = View.GONE
            return@with
        }

        // Previous is the last catch-up item before the current one, and next is the first
        // catch-up item after it. If the item is not in the list, indexOf gives -1, so there is no
        // previous and next is the first catch-up item overall.
        val currentItemIndex = epgItems.indexOf(item)
        val playerItem = epgItems.withIndex()
            .filter { it.index < currentItemIndex }
            .lastOrNull { it.value.isCatchup }
            ?.value
        val playerItemNext = epgItems.withIndex()
            .firstOrNull { it.index > currentItemIndex && it.value.isCatchup }
            ?.value

        playerItem?.let { playerItemHnl ->
            playPreviousButton.visibility = View.VISIBLE
            playPreviousButton.clickWithDebounce(5000L) {
                listener?.onProgramItemClick(playerItemHnl)
            }
        } ?: run { playPreviousButton.visibility = View.GONE }

        // Live items never offer a next program, even when a later catch-up item exists.
        if (playerItemNext != null && !item.isLive()) {
            playNextButton.visibility = View.VISIBLE
            playNextButton.clickWithDebounce(5000L) {
                listener?.onProgramItemClick(playerItemNext)
            }
        } else {
            playNextButton.visibility = View.GONE
        }

    }

    /**
     * Runs once from onViewCreated. INVISIBLE instead of GONE keeps the layout spacing of the
     * hidden buttons.
     */
    private fun applyPlayPauseButtonRestrictions() = with(viewBinding) {
        val isButtonEnable = chanelDetail.isPlayPauseAllow()
        timeBar.apply {
            isEnabled = isButtonEnable
            isFocusable = isButtonEnable
            isFocusableInTouchMode = isButtonEnable
            if (isButtonEnable) {
                setOnKeyListener(null)
                setTimeBar()
            } else {
                // Consuming every key blocks D-pad seeking on the bar. Focus then moves to the
                // back button so it does not stay on the disabled bar.
                setOnKeyListener { _, _, _ ->
                    true
                }
                setOnSeekBarChangeListener(null)
                backButton.requestFocus()
            }
        }
        if (isButtonEnable) {
            playPauseButton.visibility = View.VISIBLE
            ffwButton.visibility = View.VISIBLE
            rewButton.visibility = View.VISIBLE
        } else {
            playPauseButton.visibility = View.INVISIBLE
            ffwButton.visibility = View.INVISIBLE
            rewButton.visibility = View.INVISIBLE
        }
    }

    private fun showRatingAgeView(item: ChannelEpgItem?) {
        with(viewBinding) {
            item?.let {
                // Falls back to 18+ when the program has no rating. The container hides itself
                // after 8000 ms through a main-looper handler.
                val ratingAgeText = it.ratingAge ?: DEFAULT_RATING_AGE
                ratingAgeText.let {
                    ratingAge.visibility = View.VISIBLE
                    ratingAge.setText(ratingAgeText)
                    ratingContainer.visibility = View.VISIBLE

                    Handler(Looper.getMainLooper()).postDelayed({
                        ratingContainer.visibility = View.GONE
                    }, DEFAULT_RATING_TIMEOUT)
                }
            }
        }
    }

    private fun setTimerText() {
        with(viewBinding) {
            // Missing timestamps are formatted as 0.
            timerTextStart.text =
                UtilWithoutContext.getTimeByTs(currentItem?.startTimestamp ?: 0L)
            timerTextEnd.text =
                UtilWithoutContext.getTimeByTs(currentItem?.endTimestamp ?: 0L)
        }
    }

    private fun setTitle(item: ChannelEpgItem?) {
        with(viewBinding) {
            if (item != null) {
                title.text = item.getPlayerTitleWithSeries(this@ChannelPlayerControlsMotionFragment.chanelDetail.title)
            } else {
                title.text = this@ChannelPlayerControlsMotionFragment.chanelDetail.title
            }
        }
    }

    private fun hideAfterTimeout() {
        // A debug setting turns auto-hide off completely.
        if (!debugConfigHandler.playerAutoHideControls) {
            return
        }

        this.hideAction?.cancel()
        // After 5000 ms the controls hide only while playback is requested, so paused video keeps
        // them on screen.
        this.hideAction = this.view?.delayOnLifecycle(DEFAULT_SHOW_TIMEOUT_MS) {
            if (player?.playWhenReady == true) {
                hide()
            }
        }
    }

    private fun setCast() {
        // Cast is offered only when is_free is explicitly false. Any exception during setup hides
        // the button instead of failing.
        if (chanelDetail.is_free == false) {
            try {
                viewBinding.mediaRouteButton.visibility = View.VISIBLE
                CastButtonFactory.setUpMediaRouteButton(
                    requireContext(),
                    viewBinding.mediaRouteButton
                )
                // Limits the route picker to devices that support live video or remote playback.
                viewBinding.mediaRouteButton.routeSelector =
                    MediaRouteSelector.Builder()
                        .addControlCategory("android.media.intent.category.LIVE_VIDEO")
                        .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
                        .build()

                viewBinding.mediaRouteButton.setOnClickListener {
                    analytics.sendClick(
                        LoggerableElement(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.TO_CAST
                        ),
                        null
                    )
                }
            } catch (e: Exception) {
                viewBinding.mediaRouteButton.visibility = View.GONE
            }
        } else {
            viewBinding.mediaRouteButton.visibility = View.GONE
        }
    }

    private fun changeScaleType() {
        val scalingMode = player?.videoScalingMode
        val currentResizeMode: Int
        // Fit switches to crop with zoom, and anything else, including a null player, switches to
        // fit. The choice is saved through PlayerHelper so setPlayer can restore it.
        val newScalingMode = if (scalingMode == C.VIDEO_SCALING_MODE_SCALE_TO_FIT) {
            currentResizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        } else {
            currentResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        }
        PlayerHelper.setVideoScaleMode(newScalingMode)
        player?.videoScalingMode = newScalingMode
        playerView?.resizeMode = currentResizeMode
        updateScaleTypeIcon()
    }

    /**
     * Values other than the two known modes leave the player unchanged, but the icon is still
     * refreshed.
     */
    fun initScaleType(currentType: Int) {
        if (currentType == C.VIDEO_SCALING_MODE_SCALE_TO_FIT) {
            player?.videoScalingMode = currentType
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        } else if (currentType == C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
            player?.videoScalingMode = currentType
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
        updateScaleTypeIcon()
    }

    private fun updateScaleTypeIcon() {
        val scalingMode = player?.videoScalingMode
        val resIcon: Int
        // With no player the mode is null, so the exit-full-screen icon and label are shown.
        if (scalingMode == C.VIDEO_SCALING_MODE_SCALE_TO_FIT) {
            viewBinding.scaleButton.element.updateParams(
                attribute = resources.getString(R.string.custom_element_attribute_full_screen)
            )
            resIcon = R.drawable.ic_fullscreen
        } else {
            viewBinding.scaleButton.element.updateParams(
                attribute = resources.getString(R.string.custom_element_attribute_exit_full_screen)
            )
            resIcon = R.drawable.ic_fullscreen_off
        }
        viewBinding.scaleButton.setImageResource(resIcon)
    }

    private fun setPipButton() = with(viewBinding) {
        // A null context counts as no PiP support. After the listener is told, the controls are
        // hidden.
        val hasPip = context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true
        if (hasPip) {
            pipButton.visibility = View.VISIBLE
            pipButton.clickWithDebounce(5000L) {
                listener?.onPlayerControlsPipClick()
                motionLayout.transitionToState(R.id.constraint_hide)
            }
        } else {
            pipButton.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Stores the detail under EXTRA_DETAIL for the lazy chanelDetail to read.
         */
        fun newInstance(channelDetail: ChannelDetail?): ChannelPlayerControlsMotionFragment {
            return ChannelPlayerControlsMotionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_DETAIL, channelDetail)
                }
            }
        }

        /**
         * Public delay before auto-hide. The other values are private: the progress tick, the
         * rewind step in seek bar units, the fallback age rating and how long it stays visible.
         */
        const val DEFAULT_SHOW_TIMEOUT_MS = 5000L
        private const val MAX_UPDATE_INTERVAL_MS = 1000L
        private const val PLAYER_REWIND_DELTA = 10
        private const val EXTRA_DETAIL = "EXTRA_DETAIL"
        private const val DEFAULT_RATING_AGE = "18+"
        private const val DEFAULT_RATING_TIMEOUT = 8000L
    }

}
