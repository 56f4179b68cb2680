/*
 * Draws the on-screen controls for playback of a recorded program: play and pause, ten-step rewind
 * and forward, a seek bar, scale, cast, picture-in-picture and a rating overlay. Position is not
 * read from the player. The fragment keeps its own clock instead: a seek offset (position) plus
 * whole seconds counted while the player reports playing (playerPosition,
 * playerLastPlayTimestamp). A self-rescheduling one-second loop turns that clock into seek-bar
 * progress against stopTs minus startTs. Seeks and the end of the program are handed to the host
 * through Listener. setPlayer attaches the player, and each new catchupItem from the shared view
 * model resets the clock and rebuilds the views.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.fragments

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.cast.framework.CastButtonFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.data.TypeRestriction
import ru.zallalin.androidmobile.data.catchups.ProgramItem
import ru.zallalin.androidmobile.databinding.FragmentCatchupPlayerControlsBinding
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.PlayerHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.delayOnLifecycle
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.ui.views.clickWithDebounce

class CatchupPlayerControlsFragment : Fragment(R.layout.fragment_catchup_player_controls), Player.Listener {

    /**
     * Scoped to the activity, so it is shared with the host; its catchupItem LiveData drives view
     * setup and clock resets.
     */
    private val viewModel: ChannelPlayerViewModel by activityViewModels()
    private val viewBinding: FragmentCatchupPlayerControlsBinding by viewBinding(CreateMethod.BIND)

    /**
     * Host callback taken in onAttach and cleared in onDetach; every call goes through a safe
     * call, so callbacks after detach do nothing.
     */
    private var listener: Listener? = null

    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    /**
     * In this class it is only installed as the seek bar's change listener, in setTimeBar.
     */
    private var componentListener: ComponentListener = ComponentListener()
    /**
     * Each of these jobs is cancelled before it is replaced, so at most one progress loop, one
     * auto-hide timer and one overlay step are pending at a time.
     */
    private var updateProgressAction: Job? = null
    private var hideAction: Job? = null
    private var restrictionsJob: Job? = null

    private var catchupDetailItem: DetailCatchupItem? = null

    // Накопленная по плееру позиция до паузы (сек)
    private var playerPosition: Long = 0

    // Время начала воспроизведения после последнего возобновления (мс стартового системного времени)
    private var playerLastPlayTimestamp: Long = 0

    /**
     * Seconds played since the last seek or reset. For example, with playerPosition 30 and
     * playback resumed 12.5 s ago, it returns 30 + 12 = 42, because integer division drops the
     * half second.
     */
    private val playerCurrentPosition: Long
        get() {
            // Если сейчас пауза, возвращаем сохранённое положение
            if (playerLastPlayTimestamp == 0L) {
                return playerPosition
            }
            // Иначе накапливаем разницу времени с последнего старта + playerPosition
            val deltaSeconds = (System.currentTimeMillis() - playerLastPlayTimestamp) / 1000
            return playerPosition + deltaSeconds
        }

    /**
     * Seek-bar offset set by the last seek; fillProgress adds playerCurrentPosition to it. It is
     * reset to 0 for each new catchup item.
     */
    private var position: Long = 0

    /**
     * Set once progress passes the program length. After that the rating shows only the channel's
     * value and the meta overlay stage is skipped.
     */
    private var isAfterStopTs = false

    /**
     * True while the user drags the seek bar; fillProgress then reads the bar instead of writing
     * to it.
     */
    private var scrubbing = false

    /**
     * Read from the arguments written by newInstance on every access, so it is null when no
     * argument was given.
     */
    private val chanelDetail: ChannelDetail?
        get() = arguments?.getParcelable(EXTRA_DETAIL)
    private val programItem: ProgramItem?
        get() = arguments?.getParcelable(EXTRA_PROGRAM_ITEM)

    /**
     * When the panel settles in the partly shown state, the auto-hide timer starts; the other
     * callbacks do nothing.
     */
    private val transitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            when (currentId) {
                R.id.constraint_show_part -> {

                    hideAfterTimeout()
                }
                R.id.constraint_hide -> {

                }
            }
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onDestroyView removes the listener, so a recreated view registers it again here if
        // setPlayer already ran.
        player?.addListener(this)

        // A new item restarts the clock. If playback is running, the timestamp moves to now so
        // counting starts from zero. If paused, it stays 0 and the getter returns 0.
        viewModel.catchupItem.observe(viewLifecycleOwner) { cachupItem ->

            position = 0
            playerPosition = 0
            if (playerLastPlayTimestamp != 0L) playerLastPlayTimestamp = System.currentTimeMillis()

            catchupDetailItem = cachupItem

            // Views are bound first because fillData starts the progress loop, which writes to
            // them.
            initViews()
            fillData()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Listener)
            listener = context

        // The parent fragment is checked second, so it wins when both it and the activity
        // implement Listener.
        if (parentFragment is Listener) {
            listener = (parentFragment as? Listener)
        }
    }

    override fun onDestroyView() {
        player?.removeListener(this)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    /**
     * Until the host calls this, player is null, so play, pause and scale changes do nothing. It
     * also applies the scaling mode saved in PlayerHelper.
     */
    fun setPlayer(player: ExoPlayer?, playerView: StyledPlayerView?) {
        this.player = player
        this.playerView = playerView
        player?.addListener(this)

        // Init current scale type.
        initScaleType(PlayerHelper.getVideoScaleMode())
    }

    /**
     * On play, the start time is stamped. On stop, the elapsed whole seconds are added to
     * playerPosition and the stamp is cleared, so the getter returns a frozen value. For example,
     * playing from 1,000 ms and pausing at 7,800 ms adds 6.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying) {
            playerLastPlayTimestamp = System.currentTimeMillis()
        } else {
            playerPosition += if (playerLastPlayTimestamp == 0L) 0L
            else (System.currentTimeMillis() - playerLastPlayTimestamp) / 1000
            playerLastPlayTimestamp = 0L
        }
    }

    /**
     * Redraws, then schedules itself again after MAX_UPDATE_INTERVAL_MS through the view's
     * lifecycle. If the view is null, nothing is scheduled and the loop stops. The bar is drawn
     * only when channel detail is present.
     */
    private fun startUpdateProgress() {
        updateProgressAction?.cancel()
        if (chanelDetail != null) {
            fillProgress()
        }
        updateLivePosition()

        updateProgressAction = view?.delayOnLifecycle(MAX_UPDATE_INTERVAL_MS) {
            startUpdateProgress()
        }
    }

    private fun updateLivePosition() {
        playerCurrentPosition
    }

    private fun setTimeBar() {
        viewBinding.timeBar.setOnSeekBarChangeListener(componentListener)
    }

    /**
     * Targets are the bar's current progress plus or minus PLAYER_REWIND_DELTA and are not clamped
     * here. For example, progress 5 passes -5 to seekPlayerToPosition.
     */
    private fun setRewindButtons() {
        with(viewBinding) {

            rewButton.setOnClickListener {
                seekPlayerToPosition(timeBar.progress - PLAYER_REWIND_DELTA)
            }

            ffwButton.setOnClickListener {
                seekPlayerToPosition(timeBar.progress + PLAYER_REWIND_DELTA)
            }

            playNextButton.visibility = View.GONE
            playPreviousButton.visibility = View.GONE
        }
    }

    /**
     * This function allows to change settings of progress bar
     */
    private fun fillProgress() {
        // Example: startTs 1000 and stopTs 4600 give duration 3600. With position 600 and
        // playerCurrentPosition 42, currentPositionMs is 642000, so timePassed is 642 on a bar
        // with max 3600.
        val viewBinding = viewBinding
        val item: ProgramItem = programItem ?: return

        val duration = item.stopTs - item.startTs

        val currentPositionMs =
            if (scrubbing) (viewBinding.timeBar.progress * 1000L)
            else (position + playerCurrentPosition) * 1000L

        val startTsMs = 0 * 1000L

        val timePassed = (currentPositionMs - startTsMs) / 1000
        val totalDuration = (duration * 1000L - startTsMs) / 1000

        // Обновляем Seekbar если пользователь не перетаскивает ползунок
        if (!scrubbing) {
            viewBinding.timeBar.progress = timePassed.toInt()
            viewBinding.timeBar.max = totalDuration.toInt()
        }

        // Если дошли до конца

        hideControlsAfterEnd(timePassed, totalDuration)
    }

    private fun hideControlsAfterEnd(timePassed: Long, duration: Long) {
        with(viewBinding) {
            // The comparison is strict: progress exactly equal to the length does not end the
            // program.
            if (timePassed > duration) {
                isAfterStopTs = true

                description.visibility = View.GONE
                rewButton.visibility = View.GONE
                ffwButton.visibility = View.GONE
                timerControlsLayout.visibility = View.INVISIBLE
                listener?.endCatchup()
            }
        }
    }

    /**
     * The button follows playWhenReady rather than isPlaying, so it shows pause while buffering.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        with(viewBinding) {
            if (playWhenReady) {
                setPauseButton()
            } else {
                setPlayButton()
            }
        }
    }

    /**
     * An ended stream shows the play button; the spinner is visible only in the buffering state.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_ENDED) {
            setPlayButton()
        }
        showPlayerProgress(playbackState == Player.STATE_BUFFERING)
    }

    private fun setPlayButton(): ImageViewLoggerable {
        val playPauseButton = viewBinding.playPauseButton

        playPauseButton.element.updateParams(
            type = ElementType.BUTTON,
            attribute = ElementAttribute.PAUSE
        )

        playPauseButton.setImageResource(R.drawable.ic_play_filled)
        // Resuming restarts the rating overlay sequence.
        playPauseButton.setOnClickListener {
            hideAfterTimeout()
            player?.playWhenReady = true
            showRatingAgeView(isAfterStopTs)
        }

        return playPauseButton
    }

    private fun setPauseButton(): ImageViewLoggerable {
        val playPauseButton = viewBinding.playPauseButton

        playPauseButton.element.updateParams(
            type = ElementType.BUTTON,
            attribute = ElementAttribute.PLAY
        )
        playPauseButton.setImageResource(R.drawable.ic_pause)
        playPauseButton.setOnClickListener {
            hideAfterTimeout()
            player?.playWhenReady = false
        }

        return playPauseButton
    }

    private fun showPlayerProgress(isVisible: Boolean) {
        with(viewBinding.pbLoading) {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns true only if it started a hide transition, so callers can tell whether the panel was
     * already hidden.
     */
    fun hide(): Boolean {
        with(viewBinding) {
            return if (motionLayout.currentState != R.id.constraint_hide) {
                motionLayout.transitionToState(R.id.constraint_hide)
                true
            } else {
                false
            }
        }
    }

    private fun fillData() {
        startUpdateProgress()
    }

    /**
     * Runs on every catchupItem emission, so every click handler is set again for the new item.
     */
    private fun initViews() = with(viewBinding) {

        showRatingAgeView(isAfterStopTs)

        setTitle(chanelDetail, programItem)
        setTimerText()

        setCast()
        setPipButton()
        setTimeBar()
        setRewindButtons()
        setSeasonButton(programItem)

        playLivestreamButton.setOnClickListener {
            listener?.onPlayerControlsLiveClick(chanelDetail)
        }

        scaleButton.setOnClickListener {
            changeScaleType()
        }

        backButton.setOnClickListener {
            listener?.onPlayerControlsBackClick()
        }

        feedbackButton.setOnClickListener {
            listener?.onPlayerControlsShowFeedbackClick()
        }

        seasonButton.setOnClickListener {
            listener?.onPlayerControlsSeasonClick()
        }

        //set active panel show motion layout
        motionLayout.addTransitionListener(transitionListener)
        // A tap on the container toggles between hidden and partly shown; any other MotionLayout
        // state ignores the tap.
        container.setOnClickListener {
            when (viewBinding.motionLayout.currentState) {
                R.id.constraint_hide -> {
                    viewBinding.motionLayout.transitionToState(R.id.constraint_show_part)
                }

                R.id.constraint_show_part -> {
                    viewBinding.motionLayout.transitionToState(R.id.constraint_hide)
                }
            }
        }
    }

    private fun showRatingAgeView(afterTs: Boolean) {
        // Cancels a pending overlay step from an earlier run so two sequences cannot overlap.
        restrictionsJob?.cancel()
        showSmoking(afterTs)
    }

    /**
     * After the end, only the channel rating is used. Otherwise the order is the catchup item's
     * rating, then the channel's, then DEFAULT_RATTING_AGE.
     */
    private fun getRatingAge(afterTs: Boolean): String {
        if (afterTs) {
            return chanelDetail?.getRatingAge() ?: DEFAULT_RATTING_AGE
        }

        return catchupDetailItem?.rating_age
            ?: chanelDetail?.getRatingAge()
            ?: DEFAULT_RATTING_AGE
    }

    /**
     * First overlay stage: the age plus up to two restriction lines, smoking before drugs.
     * showMetaView follows after DEFAULT_TIMEOUT.
     */
    private fun showSmoking(afterTs: Boolean) {
        viewBinding.ratingContainer.visibility = View.VISIBLE
        viewBinding.ratingAge.visibility = View.VISIBLE
        viewBinding.ratingAge.text = getRatingAge(afterTs)

        val detailItem = catchupDetailItem
        val restrictions = detailItem?.restrictions ?: emptyList()

        val detailTexts = mutableListOf<String?>()
        if (restrictions.contains(TypeRestriction.SMOKING)) {
            detailTexts.add(localizationHelper.getStringByResId(R.string.player_controls_rating_age_description_smoking))
        }
        if (restrictions.contains(TypeRestriction.DRUGS)) {
            detailTexts.add(localizationHelper.getStringByResId(R.string.player_controls_drugs_restriction))
        }

        // Извлекаем тексты для первого и второго TextView, если они существуют
        val firstText = detailTexts.getOrNull(0)
        val secondText =
            detailTexts.getOrNull(1)

        // A missing line is hidden rather than left as an empty row.
        viewBinding.ratingDescriptionFirstTextview.text = firstText ?: ""
        viewBinding.ratingDescriptionFirstTextview.isVisible =
            firstText != null

        viewBinding.ratingDescriptionSecondTextview.text = secondText ?: ""
        viewBinding.ratingDescriptionSecondTextview.isVisible =
            secondText != null

        // Вызываем showMetaView после задержки, чтобы правильно обновить содержимое
        showMetaViewDelayed(afterTs)
    }

    /**
     * Launched in the view lifecycle scope, so destroying the view cancels it; it is kept in
     * restrictionsJob so showRatingAgeView can cancel it too.
     */
    private fun showMetaViewDelayed(afterTs: Boolean) {
        restrictionsJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(DEFAULT_TIMEOUT)
            showMetaView(afterTs)
        }
    }

    /**
     * Second stage: after the end, or without a META restriction, the whole overlay hides.
     * Otherwise the meta text replaces the age for another DEFAULT_TIMEOUT, so the overlay lasts
     * up to 16 s.
     */
    private fun showMetaView(afterTs: Boolean) {
        val hasMeta = catchupDetailItem?.restrictions?.firstOrNull { restriction ->
            restriction == TypeRestriction.META
        } != null
        if (afterTs || !hasMeta) {
            hideRestrictionsLayout()
            return
        }
        //add delayed hide subtitles
        if (!isAdded || view == null) return // Проверяем, что фрагмент и View еще существуют
        viewBinding.ratingAge.visibility = View.GONE
        viewBinding.ratingDescriptionFirstTextview.visibility = View.VISIBLE
        viewBinding.ratingDescriptionFirstTextview.text =
            localizationHelper.getStringByResId(R.string.player_controls_description_meta)
        viewBinding.ratingDescriptionSecondTextview.visibility = View.GONE
        restrictionsJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(DEFAULT_TIMEOUT)
            hideRestrictionsLayout()
        }
    }

    private fun hideRestrictionsLayout() {
        if (!isAdded || view == null) return // Проверяем, что фрагмент и View еще существуют
        viewBinding.ratingContainer.visibility = View.GONE
    }

    /**
     * Without a program item, both labels format timestamp 0.
     */
    private fun setTimerText() {
        with(viewBinding) {

            timerTextStart.text = UtilWithoutContext.getTimeByTs(programItem?.startTs ?: 0L)
            timerTextEnd.text = UtilWithoutContext.getTimeByTs(programItem?.stopTs ?: 0L)
        }
    }

    private fun setTitle(chanelDetail: ChannelDetail?, programItem: ProgramItem?) {
        with(viewBinding) {
            title.text = chanelDetail?.channel?.title
            // With an episode number, the subtitle is formatted from episode, season and title;
            // otherwise it is the plain catchup title.
            if (programItem?.episode_number == null) {
                description.text = catchupDetailItem?.title
            } else {
                description.text = localizationHelper.getStringByResId(
                    R.string.catchup_player_controls_subtitle,
                    programItem.episode_number,
                    programItem.season_number,
                    catchupDetailItem?.title
                )
            }
        }
    }

    private fun setSeasonButton(programItem: ProgramItem?) {
        with(viewBinding) {
            if (programItem?.episode_number == null) {
                seasonButton.visibility = View.GONE
            } else {
                seasonButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Acts only when the debug flag allows auto-hide. Each call restarts the timer, and the panel
     * hides only if playback is still meant to run, so a paused panel stays up.
     */
    private fun hideAfterTimeout() {
        if (debugConfigHandler.playerAutoHideControls) {
            hideAction?.cancel()

            hideAction = view?.delayOnLifecycle(DEFAULT_SHOW_TIMEOUT_MS) {
                if (player?.playWhenReady == true) hide()
            }
        }
    }

    /**
     * Any exception during cast setup hides the route button instead of failing view setup. Clicks
     * on the button send an analytics event.
     */
    private fun setCast() {
        try {
            viewBinding.mediaRouteButton.visibility = View.VISIBLE
            CastButtonFactory.setUpMediaRouteButton(requireContext(), viewBinding.mediaRouteButton)
            val mediaRouteSelector = MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build()
            viewBinding.mediaRouteButton.routeSelector =
                mediaRouteSelector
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
    }

    /**
     * Toggles between fit and crop, where anything other than fit becomes crop; with no player the
     * result is fit. The choice is saved in PlayerHelper so setPlayer applies it next time.
     */
    private fun changeScaleType() {
        var newScaleType = C.VIDEO_SCALING_MODE_SCALE_TO_FIT

        if (player?.videoScalingMode == C.VIDEO_SCALING_MODE_SCALE_TO_FIT) {
            newScaleType = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        }

        PlayerHelper.setVideoScaleMode(newScaleType)
        player?.videoScalingMode = newScaleType
        playerView?.resizeMode = if (newScaleType == C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIT
        updateScaleTypeIcon()
    }

    /**
     * An unknown mode leaves the player and view unchanged but still refreshes the icon.
     */
    fun initScaleType(curType: Int) {
        when (curType) {
            C.VIDEO_SCALING_MODE_SCALE_TO_FIT -> {
                player?.videoScalingMode = curType
                playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }

            C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING -> {
                player?.videoScalingMode = curType
                playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
        }
        updateScaleTypeIcon()
    }

    /**
     * Any mode other than fit, including the case with no player, shows the fullscreen-off icon
     * and the full-screen analytics label.
     */
    private fun updateScaleTypeIcon() {
        val icon = if (player?.videoScalingMode != C.VIDEO_SCALING_MODE_SCALE_TO_FIT) {

            val text = resources.getString(R.string.custom_element_attribute_full_screen)

            viewBinding.scaleButton.element.updateParams(
                ElementType.BUTTON,
                text
            )

            R.drawable.ic_fullscreen_off
        } else {
            val text = resources.getString(R.string.custom_element_attribute_exit_full_screen)

            viewBinding.scaleButton.element.updateParams(
                ElementType.BUTTON,
                text
            )

            R.drawable.ic_fullscreen
        }

        viewBinding.scaleButton.setImageResource(icon)
    }

    /**
     * Shown only when the device reports picture-in-picture. Clicks are debounced by
     * DEFAULT_SHOW_TIMEOUT_MS and also hide the panel.
     */
    private fun setPipButton() = with(viewBinding) {
        val isPiPSupported: Boolean? = context?.packageManager?.hasSystemFeature(
            PackageManager.FEATURE_PICTURE_IN_PICTURE
        )

        if (isPiPSupported == true) {

            pipButton.visibility = View.VISIBLE
            pipButton.clickWithDebounce(DEFAULT_SHOW_TIMEOUT_MS) {
                listener?.onPlayerControlsPipClick()
                viewBinding.motionLayout.transitionToState(R.id.constraint_hide)
            }
        } else {
            pipButton.visibility = View.GONE
        }
    }

    /**
     * A seek restarts the clock at the new offset. playerPosition is cleared and the stamp is
     * zeroed, so the bar shows exactly the target, for example 300, until the next
     * onIsPlayingChanged(true). The host performs the actual seek.
     */
    private fun seekPlayerToPosition(newEpgPosition: Int) {
        position = newEpgPosition.toLong()
        playerPosition = 0

        playerLastPlayTimestamp = 0

        listener?.seekTo(position)
    }

    /**
     * Contract the host activity or parent fragment implements; seekTo receives the seek-bar
     * offset and endCatchup is called once progress passes the program length.
     */
    interface Listener {
        fun onPlayerControlsBackClick()
        fun onPlayerControlsLiveClick(item: ChannelDetail?)
        fun onPlayerControlsPipClick()
        fun onPlayerControlsShowFeedbackClick()
        fun onPlayerControlsSeasonClick()
        fun seekTo(newPosition: Long)
        fun endCatchup()
    }

    /**
     * Of its overrides, only the seek-bar tracking callbacks change state.
     */
    inner class ComponentListener : Player.Listener,
        SeekBar.OnSeekBarChangeListener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
        }

        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            super.onTimelineChanged(timeline, reason)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Start tracking progress.
            scrubbing = true
        }

        /**
         * Seeks before clearing scrubbing, so the next fillProgress already sees the new offset
         * rather than an old clock.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Stop tracking progress.
            seekPlayerToPosition(seekBar.progress)
            scrubbing = false
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Show/update preview here if needed.
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Do nothing for now.
        }
    }

    companion object {

        private const val EXTRA_DETAIL = "EXTRA_DETAIL"
        /**
         * Bundle keys used only by newInstance and the argument getters.
         */
        private const val EXTRA_PROGRAM_ITEM = "EXTRA_INITIAL_CATEGORY_ID"

        /**
         * Step for rewind and forward, in seek-bar units.
         */
        private const val PLAYER_REWIND_DELTA = 10

        /**
         * Public: the auto-hide delay and the picture-in-picture click debounce.
         */
        const val DEFAULT_SHOW_TIMEOUT_MS = 5000L

        /**
         * Length of each rating overlay stage.
         */
        private const val DEFAULT_TIMEOUT = 8_000L
        private const val MAX_UPDATE_INTERVAL_MS: Long = 1000L

        private const val DEFAULT_RATTING_AGE = "18+"

        /**
         * Fragment factory: the arguments are stored here and read back lazily by the chanelDetail
         * and programItem getters.
         */
        fun newInstance(
            channelDetail: ChannelDetail?,
            programItem: ProgramItem?
        ): CatchupPlayerControlsFragment = CatchupPlayerControlsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_DETAIL, channelDetail)
                putParcelable(EXTRA_PROGRAM_ITEM, programItem)
            }
        }
    }
}
