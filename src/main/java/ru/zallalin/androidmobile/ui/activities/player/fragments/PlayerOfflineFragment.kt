/*
 * Plays a downloaded item inside a fragment, taking the item and a start position from its
 * arguments. A PlayerManager is built in initializePlayer and torn down in releasePlayer, with the
 * lifecycle hooks split at API 23. The activity-scoped PlayerViewModel supplies track, speed,
 * default-language and next-download data. Before each release or state save, updateStartPosition
 * captures the window, position, autoplay flag and track parameters, so a rebuilt player resumes
 * where the old one stopped. Control callbacks from PlayerControlsOfflineView and player callbacks
 * from PlayerManager lead to next-item, back, picture-in-picture, settings and orientation
 * actions, some of them forwarded to the host.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.annotation.TargetApi
import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.player.PlayerOfflineItem
import ru.zallalin.androidmobile.data.player.toPlayNextOfflineItem
import ru.zallalin.androidmobile.databinding.FragmentPlayerBinding
import ru.zallalin.androidmobile.helpers.PlayerHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem
import ru.zallalin.androidmobile.ui.activities.player.dialogs.PlayerSettingsMainDialog
import ru.zallalin.androidmobile.ui.activities.player.listeners.PlayerOfflineHeartbeatListener
import ru.zallalin.androidmobile.ui.activities.player.utils.MediaContentItem
import ru.zallalin.androidmobile.ui.activities.player.utils.OrientaionManager
import ru.zallalin.androidmobile.ui.activities.player.utils.PlayerManager
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.player.views.PlayerControlsOfflineView
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog

class PlayerOfflineFragment :
    Fragment(R.layout.fragment_player),
    PlayerControlsOfflineView.IPlayerControlsListener,
    PlayerManager.Listener {

    /**
     * Implemented by the hosting context; onAttach picks it up with a safe cast, so a host that
     * does not implement it leaves listener null and every forwarded call is skipped.
     */
    interface IPlayerOfflineFragmentListener {
        fun onPlayNext(item: DownloadedContentItem?)
        fun onPlayNextOffline(force: Boolean)
    }

    companion object {
        private const val EXTRA_PLAYER_ITEM = "EXTRA_PLAYER_ITEM"
        private const val EXTRA_START_POSITION = "EXTRA_START_POSITION"
        private const val KEY_TRACK_SELECTION_PARAMETERS = "track_selection_parameters"
        private const val KEY_AUTO_PLAY = "auto_play"
        private const val KEY_WINDOW = "window"
        private const val KEY_POSITION = "position"
        /**
         * The start position stored here is only a fallback, because buildMediaItemFromArguments
         * reads it only while startPosition is zero or negative.
         */
        fun newInstanceById(item: PlayerOfflineItem?, startPosition: Long): PlayerOfflineFragment {
            val playerActivityFragment = PlayerOfflineFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_PLAYER_ITEM, item)
            args.putLong(EXTRA_START_POSITION, startPosition)
            playerActivityFragment.arguments = args
            return playerActivityFragment
        }
    }

    private val viewModel: PlayerViewModel by activityViewModels()
    private val viewBinding: FragmentPlayerBinding by viewBinding(FragmentPlayerBinding::class.java)
    private lateinit var playerControlsGeneralView: PlayerControlsOfflineView
    /**
     * Computed from the arguments on each access, and null when the fragment was created with a
     * null item.
     */
    private val playerItem: PlayerOfflineItem?
        get() = arguments?.getParcelable(EXTRA_PLAYER_ITEM)
    private var listener: IPlayerOfflineFragmentListener? = null
    private var nextItem: DownloadedContentItem? = null
    private var playerSettingsMainDialog: PlayerSettingsMainDialog? = null

    /**
     * Set from the result of enterPictureInPictureMode and cleared by the next onPause, so it
     * keeps exactly one pause from releasing the player.
     */
    private var isPipEnabled = false

    private var playerManager: PlayerManager? = null
    /**
     * Resume state for the next initializePlayer. C.TIME_UNSET is negative, so until a position is
     * captured, buildMediaItemFromArguments falls back to the argument position.
     */
    private var startAutoPlay = true
    private var startWindow = C.INDEX_UNSET
    private var startPosition = C.TIME_UNSET
    private var trackSelectionParameters: DefaultTrackSelector.Parameters? = null

    private var heartbeatListener: PlayerOfflineHeartbeatListener? = null

    private var orientationManager: OrientaionManager? = null
    private var content: ContentItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerControlsGeneralView =
            PlayerControlsOfflineView(requireContext()).apply {
                attach(viewBinding.playerControlsView)
                setListener(this@PlayerOfflineFragment)
                setPlayerOfflineItem(playerItem)
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                setClickListeners()
            }

        viewModel.resolveSelectedSpeedValue()
        // Keeps nextItem in step with the play-next button, so onPlayerControlsPlayNextClick hands
        // the host the item currently shown.
        viewModel.getNextDownloads(playerItem).observe(viewLifecycleOwner) {
            playerControlsGeneralView.setPlayNextOfflineItem(it?.toPlayNextOfflineItem())
            nextItem = it
        }

        // Applied only while a player exists; an emission that arrives while playerManager is null
        // is not replayed into the player by this observer.
        viewModel.playerTracksInfo.observe(viewLifecycleOwner) {
            playerManager?.changeTracks(it)
        }

        viewModel.selectedSpeed.observe(viewLifecycleOwner) {
            playerManager?.changeSpeed(it.speed)
        }

        // Restores what onSaveInstanceState wrote; missing keys read as false, 0 and 0L, and a
        // zero position again falls back to the argument.
        if (savedInstanceState != null) {
            startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY)
            startWindow = savedInstanceState.getInt(KEY_WINDOW)
            startPosition = savedInstanceState.getLong(KEY_POSITION)

            trackSelectionParameters =
                savedInstanceState.getBundle(
                    KEY_TRACK_SELECTION_PARAMETERS,
                )?.let { DefaultTrackSelector.Parameters.CREATOR.fromBundle(it) }
        } else {
            // First creation only. No subtitle language disables the text track entirely, and no
            // audio language leaves the audio choice to the selector's defaults. The result is
            // pushed into a player that may already have started before the languages arrived.
            viewModel.getDefaultLanguages().observe(viewLifecycleOwner) { languages ->
                val (audioLanguage, subtitlesLanguage) = languages
                trackSelectionParameters = DefaultTrackSelector.ParametersBuilder(requireContext()).apply {
                    if (!subtitlesLanguage.isNullOrEmpty()) {
                        setPreferredTextLanguage(subtitlesLanguage)
                    } else {
                        setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                    }
                    if (!audioLanguage.isNullOrEmpty()) {
                        setPreferredAudioLanguage(audioLanguage)
                    }
                }.build()
                playerManager?.updateTrackSelectionParameters(trackSelectionParameters)
            }
        }

        // Both helpers are created again in initializePlayer after releasePlayer has cleared them.
        heartbeatListener = PlayerOfflineHeartbeatListener().apply { setPlayerItem(playerItem) }
        orientationManager = OrientaionManager(activity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Captures the live position when a player still exists; after a release, the values
        // captured at that release are saved instead.
        updateStartPosition()
        outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay)
        outState.putInt(KEY_WINDOW, startWindow)
        outState.putLong(KEY_POSITION, startPosition)
        outState.putBundle(
            KEY_TRACK_SELECTION_PARAMETERS,
            trackSelectionParameters?.toBundle(),
        )
    }

    private fun updateStartPosition() {
        if (playerManager != null) {
            // Any player rebuilt after a capture starts paused, because initializePlayer passes
            // this flag to playItem.
            startAutoPlay = false
            startWindow = playerManager!!.currentMediaItemIndex
            // Clamps negative positions, so a contentPosition of -5 is saved as 0, which later
            // makes buildMediaItemFromArguments use the argument position.
            startPosition = maxOf(0L, playerManager!!.contentPosition)
            trackSelectionParameters = playerManager!!.getTrackSelectionParameters()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IPlayerOfflineFragmentListener
    }

    /**
     * Restores the released helpers, builds the PlayerManager once, reapplies the current track
     * parameters (which the language observer may have replaced), and only then starts the media
     * item.
     */
    private fun initializePlayer() {
        if (heartbeatListener == null) {
            heartbeatListener = PlayerOfflineHeartbeatListener().apply { setPlayerItem(playerItem) }
        }
        if (orientationManager == null) {
            orientationManager = OrientaionManager(activity)
        }
        if (playerManager == null) {
            playerManager = PlayerManager(
                this,
                viewBinding.playerView,
                playerControlsGeneralView,
                trackSelectionParameters,
                null,
                requireContext(),
                null,
                true,
            )
        }
        playerManager?.updateTrackSelectionParameters(trackSelectionParameters)
        val mediaItem = buildMediaItemFromArguments()

        playerManager?.playItem(mediaItem, startAutoPlay)

        // A new observer receives the latest speed at once, which applies a speed chosen while no
        // player existed.
        viewModel.selectedSpeed.observe(viewLifecycleOwner) {
            playerManager?.changeSpeed(it.speed)
        }
        val videoScaleMode = PlayerHelper.getVideoScaleMode()
        playerControlsGeneralView.initScaleType(videoScaleMode)
    }

    private fun buildMediaItemFromArguments(): MediaContentItem {
        val src: String? = playerItem?.id
        // Example: with startPosition at C.TIME_UNSET and an argument of 90000, the item starts at
        // 90000; a captured position of 42000 is kept as it is.
        if (startPosition <= 0L) {
            startPosition = arguments?.getLong(EXTRA_START_POSITION) ?: 0L
        }
        val drmLicenseUrl: String? = null
        val drmScheme: String? = null
        val contentId: String? = null
        return MediaContentItem(
            contentId,
            drmScheme,
            src,
            drmLicenseUrl,
            MimeTypes.APPLICATION_M3U8,
            null,
            startPosition,
            content?.getVerticalPackshot(),
            false,
        )
    }

    private fun releasePlayer() {
        // The position must be captured before playerManager is released and nulled, or the resume
        // state would be lost.
        updateStartPosition()
        heartbeatListener?.onRelease()
        heartbeatListener = null

        // Repeated calls from onPause, onStop and onDestroy find these fields null, so the later
        // calls do nothing.
        playerManager?.release()
        playerManager = null

        orientationManager?.stopEventListener()
        orientationManager?.release()
        orientationManager = null
    }

    override fun onPlayerChanged(player: Player?) {
        // Each new player instance is handed to the heartbeat listener, which is then started.
        heartbeatListener?.setPlayer(player)
        heartbeatListener?.onStart()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_BUFFERING) {
            viewBinding.pbLoading.visibility = View.VISIBLE
        } else {
            viewBinding.pbLoading.visibility = View.GONE
        }

        if (playbackState == Player.STATE_ENDED) {
            // The end of playback asks the host to move on, passing force as true.
            listener?.onPlayNextOffline(true)
        }
    }

    override fun onStart() {
        super.onStart()
        // On API levels above 23 the player lives from onStart to onStop, which keeps it running
        // while the activity is visible but not focused.
        if (Util.SDK_INT > 23) {
            initializePlayer()
            viewBinding.playerView.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        viewBinding.playerView.onResume()
        // Also covers newer API levels when onPause released the player without an onStop, for
        // example after leaving picture-in-picture.
        if (Util.SDK_INT <= 23 || playerManager == null) {
            initializePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        viewBinding.playerView.onPause()
        // Entering picture-in-picture pauses the fragment; keep the player alive in that case.
        if (!isPipEnabled) {
            // Releases on every API level, including above 23, unless picture-in-picture was just
            // entered.
            releasePlayer()
        }
        isPipEnabled = false
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            viewBinding.playerView.onPause()
            releasePlayer()
        }
    }

    override fun onDestroyView() {
        viewBinding.playerView.onPause()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after onDestroyView, and it relies on the controls view created in onViewCreated.
        playerControlsGeneralView.destroy()
        releasePlayer()
        viewModel.resolveSelectedSpeedValue()
    }

    override fun onPlayerControlsPlayNextClick() {
        playerControlsGeneralView.hide(true)
        listener?.onPlayNext(nextItem)
    }

    override fun onPlayerControlsBackClick() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onPlayerControlsPipClick() {
        // Without the system feature the call is skipped and isPipEnabled stays false, so the next
        // pause still releases the player.
        val hasPipFeature = context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) ?: false
        if (hasPipFeature) {
            isPipEnabled = activity?.enterPictureInPictureMode(PictureInPictureParams.Builder().build()) ?: false
        }
    }

    override fun getEndTitleTime(): Long? = playerItem?.endTitleTime

    @TargetApi(Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // INVISIBLE keeps the controls' layout space, so the video frame does not shift when
        // leaving picture-in-picture.
        viewBinding.playerControlsView.visibility = if (isInPictureInPictureMode) View.INVISIBLE else View.VISIBLE
    }

    override fun onPlayerControlsSettingsClick() {
        // Publishes the current track list before the dialog opens.
        viewModel.setPlayerTracksInfo(playerManager?.getPlayerTracksInfo())
        playerSettingsMainDialog = PlayerSettingsMainDialog.newInstance(content?.uid, content?.productType?.toCls(), true, false)
        playerSettingsMainDialog?.let { openBottomDialog(this, it) }
    }

    override fun onPlayerOrientationalChange() {
        // Chooses from the current configuration, so portrait leads to landscape and any other
        // value, including undefined, leads to portrait.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        orientationManager?.onOrientationChange()
    }
}
