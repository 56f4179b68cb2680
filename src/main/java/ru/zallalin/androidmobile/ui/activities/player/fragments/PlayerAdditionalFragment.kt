/*
 * Plays one extra video in a player view with trailer-style controls. The video's URL comes from
 * the item in the fragment arguments and is played as HLS. A PlayerManager is built in
 * initializePlayer on start or resume and dropped in releasePlayer on pause (unless
 * picture-in-picture is active) and on stop. Before each release, and when state is saved, the
 * window, position, autoplay flag and track parameters are copied into fields, so the next
 * initializePlayer, or a recreated fragment, resumes from there. Track preferences come from the
 * activity-scoped view model, and control actions and playback end go to the host activity through
 * Listener.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.PackageManager
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.framework.CastContext
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.player.PlayerAdditionalItem
import ru.zallalin.androidmobile.databinding.FragmentPlayerBinding
import ru.zallalin.androidmobile.helpers.PlayerHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.player.dialogs.PlayerSettingsMainDialog
import ru.zallalin.androidmobile.ui.activities.player.utils.MediaContentItem
import ru.zallalin.androidmobile.ui.activities.player.utils.OrientaionManager
import ru.zallalin.androidmobile.ui.activities.player.utils.PlayerManager
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.player.views.PlayerControlsTrailerView
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog

class PlayerAdditionalFragment : FragmentLoggerable(R.layout.fragment_player), PlayerManager.Listener,
    PlayerControlsTrailerView.IPlayerTrailerControlsListener {

    /**
     * Scoped to the activity, so product data, default languages and the settings dialog's
     * playback state are shared with the host and other fragments.
     */
    private val viewModel: PlayerViewModel by activityViewModels()
    private val viewBinding: FragmentPlayerBinding by viewBinding(CreateMethod.BIND)
    private lateinit var playerControlsView: PlayerControlsTrailerView

    /**
     * Rebuilt by initializePlayer whenever releasePlayer has cleared it, so it tracks the player's
     * lifetime rather than the view's.
     */
    private var orientationManager: OrientaionManager? = null

    /**
     * Holds the result of the last picture-in-picture request; while true, onPause keeps the
     * player running and only onStop releases it.
     */
    private var isPipEnabled = false

    private var listener: Listener? = null
    private var playerManager: PlayerManager? = null

    private var content: ContentItem? = null

    /**
     * Track state carried between player instances; null means the player gets no explicit
     * parameters.
     */
    private var trackSelectionParameters: DefaultTrackSelector.Parameters? = null
    /**
     * Cleared by updateStartPosition, so a player rebuilt after a release or restore resumes
     * without auto-playing.
     */
    private var startAutoPlay = true
    private var startWindow = C.INDEX_UNSET
    private var startPosition = C.TIME_UNSET

    private var afterScreenOff = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host activity does not implement Listener, in which case full-watch and
        // finished events are silently dropped.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun initScreenInfo() {
        // The item uid fills the screen id, content id and product id alike.
        val screenInfo = ScreenInfo(ScreenInfo.ScreenType.PLAYER, playerItem?.uid)
        screenInfo.contentType = playerItem?.type?.name
        screenInfo.contentId = playerItem?.uid
        screenInfo.productId = playerItem?.uid
        this.screenInfo = screenInfo
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        playerControlsView = PlayerControlsTrailerView(context)
        playerControlsView.attach(viewBinding.playerControlsView)
        playerControlsView.setListener(this)
        playerControlsView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        playerControlsView.setClickListeners()

        playerControlsView.setPlayerAdditionItem(playerItem)

        // Content may arrive after the player is built, so the first media item can have no
        // thumbnail.
        viewModel.getProduct().observe(viewLifecycleOwner) {
            content = it
            playerControlsView.setContent(it)
        }

        if (savedInstanceState != null) { // savedInstanceState is non-null when there is fragment state
            // saved from previous configurations of this activity (e.g. when rotating the screen from portrait
            // to landscape). In this case the saved player state is restored.
            startAutoPlay = savedInstanceState.getBoolean("auto_play")
            startWindow = savedInstanceState.getInt("window")
            startPosition = savedInstanceState.getLong("position")
            val bundle: Bundle? = savedInstanceState.getBundle("track_selection_parameters")
            // Track parameters are absent from the bundle if none existed when state was saved,
            // leaving the field null.
            trackSelectionParameters = bundle?.let { DefaultTrackSelector.Parameters.CREATOR.fromBundle(it) }
        } else {
            // Runs only on a fresh start; after restoration the saved track parameters are kept
            // instead of the view model's defaults.
            viewModel.getDefaultLanguages().observe(viewLifecycleOwner) {
                val langAudio: String? = it.first
                val langText: String? = it.second

                val options = DefaultTrackSelector.ParametersBuilder(requireContext())
                // An empty or missing text language turns subtitles off entirely instead of
                // leaving the player's default choice.
                if (!langText.isNullOrEmpty()) {
                    options.setPreferredTextLanguage(langText)
                } else {
                    options.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                }

                // With no audio language, the player's default audio selection is left in place.
                if (!langAudio.isNullOrEmpty()) {
                    options.setPreferredAudioLanguage(langAudio)
                }

                val trackSelectionParameters = options.build()
                this.trackSelectionParameters = trackSelectionParameters
                // The player may not exist yet when languages arrive; the stored field is then
                // applied by the next initializePlayer.
                playerManager?.updateTrackSelectionParameters(trackSelectionParameters)
            }
        }

        // Created with the view; releasePlayer nulls it and initializePlayer creates it again.
        orientationManager = OrientaionManager(activity as Activity?)

    }

    override fun onStart() {
        super.onStart()
        // Together with the null check in onResume, a player exists whenever the fragment is
        // visible; onPause may have released it without an onStop, so onResume rebuilds it.
        initializePlayer()
        viewBinding.playerView.onResume()
    }


    override fun onResume() {
        super.onResume()
        if (playerManager == null) {
            initializePlayer()
        }
        viewBinding.playerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.playerView.onPause()
        if (!isPipEnabled) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        viewBinding.playerView.onPause()
        releasePlayer()
        afterScreenOff = true
    }

    override fun onDestroyView() {
        // Called ahead of super.onDestroyView(), while the binding still refers to the view.
        viewBinding.playerView.onPause()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controls view is created in onViewCreated, so this relies on a view having been
        // created at least once.
        playerControlsView.destroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies the live player's state into the fields first, so the bundle holds the current
        // position rather than the value from the last release; the keys must match those read in
        // onViewCreated.
        updateStartPosition()
        outState.putBoolean("auto_play", startAutoPlay)
        outState.putInt("window", startWindow)
        outState.putLong("position", startPosition)
        outState.putBundle("track_selection_parameters", trackSelectionParameters?.toBundle())
    }

    private fun initializePlayer() {
        if (orientationManager == null) {
            orientationManager = OrientaionManager(activity as Activity?)
        }
        // Repeated calls from onStart and onResume reuse an existing manager, but the media item
        // is queued again each time.
        if (playerManager == null) {
            playerManager = PlayerManager(
                this,
                viewBinding.playerView,
                playerControlsView,
                trackSelectionParameters,
                null,
                requireContext(),
                CastContext.getSharedInstance()
            )
        }
        playerManager?.updateTrackSelectionParameters(trackSelectionParameters)
        // Nothing is played when the arguments hold no item or the item has no URL.
        buildMediaItemFromArguments()?.let {
            playerManager?.playItem(it, startAutoPlay)
        }
        val videoScaleMode = PlayerHelper.getVideoScaleMode()
        playerControlsView.initScaleType(videoScaleMode)
    }

    private fun buildMediaItemFromArguments(): MediaContentItem? {
        val url = playerItem?.url
        // Negative values such as the C.TIME_UNSET default become 0, so a first start plays from
        // the beginning.
        startPosition = if (startPosition > 0) {
            startPosition
        } else {
            0
        }

        if (url != null) {
            return MediaContentItem(
                title = null,
                subtitle = null,
                contentId = null,
                url = url,
                mimeType = MimeTypes.APPLICATION_M3U8,
                drmUrl = null,
                startPosition = startPosition,
                thumbnail = content?.getVerticalPackshot(),
                isLive = false
            )
        }
        return null
    }

    private fun releasePlayer() {
        // State is captured before release, because once playerManager is null updateStartPosition
        // does nothing.
        updateStartPosition()
        playerManager?.release()
        playerManager = null
        orientationManager?.stopEventListener()
        orientationManager?.release()
        orientationManager = null
    }

    private fun updateStartPosition() {
        // Does nothing without a player, so earlier saved values survive repeated calls.
        playerManager?.let {
            startAutoPlay = false
            startWindow = it.currentMediaItemIndex
            // A negative content position (for example before the media is ready) is clamped to 0.
            startPosition = Math.max(0L, it.contentPosition)
            trackSelectionParameters = it.getTrackSelectionParameters()
        }
    }


    // player controls interactions
    override fun onPlayerControlsBackClick() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onPlayerControlsPipClick() {
        // Only attempted when the device reports picture-in-picture support; otherwise
        // isPipEnabled keeps its earlier value.
        if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true) {
            isPipEnabled = activity?.enterPictureInPictureMode(PictureInPictureParams.Builder().build()) ?: false
        }
    }

    // player inner listeners
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The loading spinner shows only while buffering with playback requested, not while paused
        // or buffering before a start.
        if (playbackState == Player.STATE_BUFFERING && playWhenReady) {
            viewBinding.pbLoading.isVisible = true
        } else {
            viewBinding.pbLoading.isVisible = false
        }
        if (playbackState == Player.STATE_ENDED) {
            // Reports the finished item to the host, which decides what plays next.
            listener?.onAdditionalContentFinished(playerItem)
        }
    }

    override fun onPlayerChanged(player: Player?) {
        // ignore
    }

    override fun onPlayerControlsFullWatch(content: ContentItem?) {
        listener?.onAdditionalContentPlayFull(content)
    }

    override fun onPlayerOrientationalChange() {
        // Flips between fixed portrait and landscape according to the current configuration, then
        // notifies the orientation manager.
        if (resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        } else {
            activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
        orientationManager?.onOrientationChange()
    }

    override fun onPlayerControlsSettingsClick(playbackPosition: Long?) {
        // Position and track info are stored in the shared view model first so the settings dialog
        // can read them when it opens.
        viewModel.setPlaybackPosition(playbackPosition)
        viewModel.setPlayerTracksInfo(playerManager?.getPlayerTracksInfo())
        openBottomDialog(
            PlayerSettingsMainDialog.newInstance(
                content?.uid,
                content?.productType?.toCls(),
                isOffline = false,
                isTrailer = true
            )
        )
    }

    // listeners
    interface Listener {
        fun onAdditionalContentPlayFull(item: ContentItem?)
        fun onAdditionalContentFinished(playerItem: PlayerAdditionalItem?)
    }

    companion object {
        private const val EXTRA_PLAYER_ADDITIONAL_ITEM = "EXTRA_PLAYER_ADDITIONAL_ITEM"

        fun newInstanceByUrl(
            playerItem: PlayerAdditionalItem?,
        ): PlayerAdditionalFragment {
            val fragment = PlayerAdditionalFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(EXTRA_PLAYER_ADDITIONAL_ITEM, playerItem)
            }
            return fragment
        }
    }

    /**
     * Read from the arguments on each access; null when the fragment was made without
     * newInstanceByUrl or with a null item.
     */
    private val playerItem: PlayerAdditionalItem?
        get() = arguments?.getParcelable(EXTRA_PLAYER_ADDITIONAL_ITEM)
}
