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
import com.google.android.gms.cast.framework.CastContext
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.databinding.FragmentPlayerBinding
import ru.zallalin.androidmobile.helpers.PlayerHelper
import ru.zallalin.androidmobile.ui.activities.player.dialogs.PlayerSettingsMainDialog
import ru.zallalin.androidmobile.ui.activities.player.listeners.PlayerHeartbeatListener
import ru.zallalin.androidmobile.ui.activities.player.utils.MediaContentItem
import ru.zallalin.androidmobile.ui.activities.player.utils.OrientaionManager
import ru.zallalin.androidmobile.ui.activities.player.utils.PlayerManager
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.player.views.PlayerControlsFullView
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog

/**
 * Plays the content item of the player screen from the saved history position, with the full
 * controls (seasons, similars, feedback, settings, play next and the postroll poster).
 */
class PlayerFragment :
    Fragment(R.layout.fragment_player),
    PlayerControlsFullView.IPlayerControlsListener,
    PlayerManager.Listener {

    interface IPlayerFragmentListener {
        fun onShowFeedback()
        fun onShowSeasons(percentProgress: Int?)
        fun onPlayPostRoll()
        fun onPlayNext(force: Boolean)
    }

    companion object {
        private const val EXTRA_PLAYER_ITEM = "EXTRA_PLAYER_ITEM"
        private const val EXTRA_START_POSITION = "EXTRA_START_POSITION"
        private const val KEY_TRACK_SELECTION_PARAMETERS = "track_selection_parameters"
        private const val KEY_AUTO_PLAY = "auto_play"
        private const val KEY_POSITION = "position"

        fun newInstance(startPosition: Long, item: PlayerContentItem?): PlayerFragment =
            PlayerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_PLAYER_ITEM, item)
                    putLong(EXTRA_START_POSITION, startPosition)
                }
            }
    }

    private val viewModel: PlayerViewModel by activityViewModels()
    private val viewBinding: FragmentPlayerBinding by viewBinding(FragmentPlayerBinding::bind)
    private lateinit var playerControlsGeneralView: PlayerControlsFullView

    private val playerItem: PlayerContentItem?
        get() = arguments?.getParcelable(EXTRA_PLAYER_ITEM)

    private var listener: IPlayerFragmentListener? = null
    private var isPipEnabled = false
    private var hasPostrolls = false
    private var postrollSkipped = false

    private var playerManager: PlayerManager? = null
    private var startAutoPlay = true
    private var startPosition = C.TIME_UNSET
    private var trackSelectionParameters: DefaultTrackSelector.Parameters? = null

    private var heartbeatListener: PlayerHeartbeatListener? = null
    private var orientationManager: OrientaionManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IPlayerFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerControlsGeneralView = PlayerControlsFullView(requireContext()).apply {
            attach(viewBinding.playerControlsView)
            setListener(this@PlayerFragment)
            setPlayerContentItem(playerItem)
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            setClickListeners()
        }

        viewModel.resolveSelectedSpeedValue()

        viewModel.getProduct().observe(viewLifecycleOwner) {
            playerControlsGeneralView.setContent(it)
        }
        viewModel.playerPlayNextItem.observe(viewLifecycleOwner) {
            playerControlsGeneralView.setPlayerPlayNextItem(it)
        }
        viewModel.playerPlayNextType.observe(viewLifecycleOwner) {
            playerControlsGeneralView.setPlayNextType(it)
        }
        viewModel.similars.observe(viewLifecycleOwner) {
            playerControlsGeneralView.setHasSimilar(it.isNotEmpty())
        }
        viewModel.getPostrolls().observe(viewLifecycleOwner) {
            hasPostrolls = !it.isNullOrEmpty()
            playerControlsGeneralView.setPostroll(it?.firstOrNull())
        }
        viewModel.playerTracksInfo.observe(viewLifecycleOwner) {
            playerManager?.changeTracks(it)
        }
        viewModel.selectedSpeed.observe(viewLifecycleOwner) {
            playerManager?.changeSpeed(it.speed)
        }

        if (savedInstanceState != null) {
            startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY)
            startPosition = savedInstanceState.getLong(KEY_POSITION)
            trackSelectionParameters = savedInstanceState.getBundle(KEY_TRACK_SELECTION_PARAMETERS)
                ?.let { DefaultTrackSelector.Parameters.CREATOR.fromBundle(it) }
        } else {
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

        heartbeatListener = PlayerHeartbeatListener(playerItem).apply { setProductID(playerItem?.productId) }
        orientationManager = OrientaionManager(activity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        updateStartPosition()
        outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay)
        outState.putLong(KEY_POSITION, startPosition)
        outState.putBundle(KEY_TRACK_SELECTION_PARAMETERS, trackSelectionParameters?.toBundle())
    }

    private fun updateStartPosition() {
        playerManager?.let {
            startAutoPlay = false
            startPosition = maxOf(0L, it.contentPosition)
            trackSelectionParameters = it.getTrackSelectionParameters()
        }
    }

    private fun initializePlayer() {
        if (playerManager == null) {
            val castContext = try {
                CastContext.getSharedInstance(requireContext())
            } catch (ignored: Exception) {
                null
            }
            playerManager = PlayerManager(
                this,
                viewBinding.playerView,
                playerControlsGeneralView,
                trackSelectionParameters,
                null,
                requireContext(),
                castContext,
            )
        }
        playerManager?.updateTrackSelectionParameters(trackSelectionParameters)
        playerManager?.playItem(buildMediaItemFromArguments(), startAutoPlay)
        playerControlsGeneralView.initScaleType(PlayerHelper.getVideoScaleMode())
    }

    /**
     * A DRM playlist with a Widevine licence is played as DASH; otherwise the HLS playlist is used.
     */
    private fun buildMediaItemFromArguments(): MediaContentItem {
        val item = playerItem
        if (startPosition <= 0L) {
            startPosition = arguments?.getLong(EXTRA_START_POSITION) ?: 0L
        }
        val drmLicenseUrl = item?.drmPlayList?.license?.wv
        val drmUrl = item?.drmPlayList?.playlists?.lastOrNull()?.items?.firstOrNull()?.sources?.dash
        val useDrm = !drmLicenseUrl.isNullOrEmpty() && !drmUrl.isNullOrEmpty()
        return MediaContentItem(
            title = item?.productTitle,
            subtitle = item?.title,
            contentId = item?.id,
            url = if (useDrm) drmUrl else item?.playlist,
            mimeType = if (useDrm) MimeTypes.APPLICATION_MPD else MimeTypes.APPLICATION_M3U8,
            drmUrl = if (useDrm) drmLicenseUrl else null,
            startPosition = startPosition,
            thumbnail = item?.productThumbnail,
            isLive = false,
        ).apply { playerContentItem = item }
    }

    private fun releasePlayer() {
        updateStartPosition()
        heartbeatListener?.onRelease()

        playerManager?.release()
        playerManager = null
    }

    override fun onPlayerChanged(player: Player?) {
        heartbeatListener?.setPlayer(player)
        heartbeatListener?.onStart()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        viewBinding.pbLoading.visibility =
            if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE

        if (playbackState == Player.STATE_ENDED) {
            if (hasPostrolls && !postrollSkipped) {
                listener?.onPlayPostRoll()
            } else {
                listener?.onPlayNext(true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > 23) {
            initializePlayer()
            viewBinding.playerView.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT <= 23) {
            initializePlayer()
            viewBinding.playerView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23 && !isPipEnabled) {
            viewBinding.playerView.onPause()
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            viewBinding.playerView.onPause()
            releasePlayer()
        }
        isPipEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playerControlsGeneralView.destroy()
        heartbeatListener = null
        orientationManager?.stopEventListener()
        orientationManager?.release()
        orientationManager = null
    }

    override fun onPlayerControlsBackClick() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onPlayerControlsShowSeasonsClick(percentProgress: Int?) {
        listener?.onShowSeasons(percentProgress)
    }

    override fun onPlayerControlsShowFeedbackClick() {
        listener?.onShowFeedback()
    }

    override fun onPlayerControlsPlayNextClick() {
        playerControlsGeneralView.hide(true)
        listener?.onPlayNext(false)
    }

    override fun onPlayerControlsPipClick() {
        val hasPipFeature = context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) ?: false
        if (hasPipFeature) {
            isPipEnabled = activity?.enterPictureInPictureMode(PictureInPictureParams.Builder().build()) ?: false
        }
    }

    override fun onPlayerControlsPostrollSkip() {
        postrollSkipped = true
    }

    override fun onPlayerControlsPostrollBannerClick() {
        postrollSkipped = false
    }

    override fun onPlayerControlsPostrollButtonClick() {
        postrollSkipped = false
    }

    override fun onPlayerControlsSettingsClick(playbackPosition: Long?) {
        viewModel.setPlaybackPosition(playbackPosition)
        viewModel.setPlayerTracksInfo(playerManager?.getPlayerTracksInfo())
        openBottomDialog(this, PlayerSettingsMainDialog.newInstance(playerItem?.productId, playerItem?.productCls))
    }

    override fun onPlayerOrientationalChange() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        orientationManager?.onOrientationChange()
    }

    @TargetApi(Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        viewBinding.playerControlsView.visibility = if (isInPictureInPictureMode) View.INVISIBLE else View.VISIBLE
    }
}
