/*
 * Hosts a live channel player by placing a ValvoroTVPlayerFragment in the container and a controls
 * fragment in player_controls, then routing the player's callbacks back to itself. Track data
 * moves both ways through the shared ChannelPlayerViewModel: subtitles and qualities the player
 * reports are pushed into it, and selections observed from playerTracksInfo are applied to the
 * player API. The statistics listeners are created in onStart and released in onStop and again in
 * onDetach. The player API arrives only through onInitValvoroTVPlayer, so play, pause and track
 * calls have no effect until that callback runs.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.fragments

import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.epg.EpgListener
import ru.welsavia.channelone.tv1player.epg.model.ClientProgram
import ru.welsavia.channelone.tv1player.player.PlayerLiveFragmentBuilder
import ru.welsavia.channelone.tv1player.player.VideoPlayer
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerErrorHandler
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerListener
import ru.welsavia.channelone.tv1player.player.ValvoroTvPlayerApi
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.settings.PlayerTracksInfo
import ru.zallalin.androidmobile.data.settings.VideoTrackItem
import ru.zallalin.androidmobile.data.settings.getSelected
import ru.zallalin.androidmobile.data.settings.toPlayerTrackItem
import ru.zallalin.androidmobile.databinding.FragmentValvoroTvPlayerBinding
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.mediascope.PlayerMediascopeListener
import ru.zallalin.androidmobile.mediascope.toMediaDetails
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.ui.activities.player.listeners.PlayerChannelTvListener
import ru.zallalin.androidmobile.ui.activities.player_channel.ChannelPlayerActivity
import ru.zallalin.androidmobile.ui.activities.player_channel.dialogs.ChannelPlayerSettingsMainDialog
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

/**
 * Implements the player, state, controls, subtitle, quality and EPG listener interfaces in one
 * class; many of these callbacks have empty bodies further down.
 */
class ValvoroPlayerFragment : Fragment(R.layout.fragment_valvoro_tv_player),
    ValvoroTVPlayerListener,
    VideoPlayer.OnStateChangedListener,
    ValvoroPlayerControlsMotionFragment.Listener,
    VideoPlayer.OnSubtitlesAvailableListener,
    VideoPlayer.OnFetchAvailableQualitiesListener,
    EpgListener {

    companion object {
        private const val VALVORO_TV_TYPE = "valvoro tv"
        private const val EXTRA_DATA = "EXTRA_DATA"
        private const val EXTRA_CONFIG = "EXTRA_CONFIG"
        /**
         * Channel detail and remote config go into the arguments bundle, so they survive fragment
         * recreation; either may be null, which later yields a null token and null media details.
         */
        fun newInstance(data: ChannelDetail?, config: String?): ValvoroPlayerFragment {
            val fragment = ValvoroPlayerFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_DATA, data)
            args.putString(EXTRA_CONFIG, config)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Re-read from the arguments on every access, and null when the arguments or the entry are
     * missing.
     */
    private val detail
        get() = arguments?.getParcelable<ChannelDetail>(EXTRA_DATA)
    private val config
        get() = arguments?.getString(EXTRA_CONFIG)
    /**
     * Looks up whatever fragment occupies the player_controls container, so it relies on the
     * controls fragment placed there in onViewCreated.
     */
    private val playerControls
        get() = viewBinding.playerControls.getFragment<ValvoroPlayerControlsMotionFragment>()

    /**
     * BIND mode binds the view already inflated from the layout passed to the Fragment
     * constructor, rather than inflating a new one.
     */
    private val viewBinding: FragmentValvoroTvPlayerBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the activity, so these subtitle, quality and track values are shared with
     * everything else using the activity's view model.
     */
    private val viewModel: ChannelPlayerViewModel by activityViewModels()

    private var valvoroFragment: ValvoroTVPlayerFragment? = null
    private var listener: ChannelPlayerFragment.IPlayerChannelsListener? = null
    private var mediascopeListener: PlayerMediascopeListener? = null
    private var tvListener: PlayerChannelTvListener? = null
    private var valvoroTVPlayer: ValvoroTvPlayerApi? = null
    private var isPipEnabled: Boolean = false
    /**
     * These cached lists let changeTracks turn selected ids back into player objects; both stay
     * empty until the player reports its tracks.
     */
    private var subtitleList: List<Subtitle> = emptyList()
    private var qualityList: List<Quality> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.requestChannelEPG(detail, 0L)
        replaceFragment(
            ValvoroPlayerControlsMotionFragment.newInstance(detail),
            R.id.player_controls
        )
        // Clears the activity-scoped lists so values left from an earlier player are not offered
        // before this player reports its own.
        viewModel.setSubtitles(emptyList())
        viewModel.setQualities(emptyList())
        // The player fragment is built and its listeners registered here; onInitValvoroTVPlayer
        // later supplies valvoroTVPlayer, so play, pause and track changes before that callback do
        // nothing.
        startPlayData()
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. Back first
        // tries to hide the controls and finishes the activity only when hide() returns false.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!playerControls.hide()) {
                        (requireActivity() as ChannelPlayerActivity).finish()
                    }
                }
            })
        fillContent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is set only when the host implements the interface; otherwise feedback
        // clicks do nothing.
        if (context is ChannelPlayerFragment.IPlayerChannelsListener) {
            listener = context
        }
    }

    private fun fillContent() {
        // Each emission reapplies both the video and subtitle selection and marks the tv listener
        // as live, not catch-up; the value is assumed non-null.
        viewModel.playerTracksInfo.observe(viewLifecycleOwner) { tracks ->
            changeTracks(tracks!!)
            tvListener?.setCurrent(true)
            tvListener?.setIsCatchup(false)
        }
    }

    override fun onDetach() {
        // releaseListeners also runs from onStop, so by the time of detach it may run a second
        // time on the same listeners.
        releaseListeners()
        super.onDetach()
    }

    private fun startPlayData() {
        val builder = PlayerLiveFragmentBuilder()
        // The player is configured from the remote config string, the channel's token and the
        // advertising id. Its custom controls resource is an empty layout, while the visible
        // controls come from the separate fragment in player_controls.
        builder.buildWithRemoteConfig(config)
        builder.setVlight(detail?.getToken())
        builder.setGaid(StatCommonData.getAdId())
        builder.setCloseFragmentWhenExitPressed(true)
        builder.addCustomControlsResource(R.layout.fragment_channels_live_empty)
        builder.isSoftwareAdRender(true)
        builder.setIsTvPlayer(true)
        // All listeners and the lifecycle observer are registered before replaceFragment attaches
        // the player fragment.
        builder.result.apply {
            setValvoroTVPlayerListener(this@ValvoroPlayerFragment)
            lifecycle.addObserver(observerValvoro)
            setPlayerStateListener(this@ValvoroPlayerFragment)
            setValvoroTVPlayerErrorHandler(tverrorlistener)
            setOnSubtitlesAvailableListener(this@ValvoroPlayerFragment)
            setOnFetchAvailableQualityListener(this@ValvoroPlayerFragment)
            valvoroFragment = this
            this@ValvoroPlayerFragment.replaceFragment(this, R.id.container)
        }
    }

    /**
     * When the player fragment is destroyed, the tv listener is released; if releaseListeners has
     * already set it to null, nothing happens.
     */
    private val observerValvoro: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            tvListener?.onRelease()
        }
    }

    /**
     * This is the only place valvoroTVPlayer is assigned, and the value passed in may be null.
     */
    override fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?) {
        this.valvoroTVPlayer = valvoroTVPlayer
    }

    /**
     * Creates and starts the mediascope and tv statistics listeners
     */
    private fun initializePlayer() {
        // A new pair of listeners is built on every onStart, replacing the previous ones. An
        // inactive mediascope listener is dropped so that all later calls on it are skipped.
        mediascopeListener =
            PlayerMediascopeListener(null, detail?.toMediaDetails())
        if (mediascopeListener?.isActive == false) mediascopeListener = null
        // Each listener is stopped and then started with true, so tracking begins from a fresh
        // session each time.
        mediascopeListener?.onStop()
        mediascopeListener?.onStart(true)
        tvListener = PlayerChannelTvListener(
            detail, VALVORO_TV_TYPE
        ).apply { onStop() }
        tvListener?.onStart(true)
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    override fun onStop() {
        super.onStop()
        releaseListeners()
    }

    override fun onPauseClick() {
        // Reports play-when-ready as false to mediascope and resets the tv listener's timestamp
        // position; resuming reports true but leaves the timestamp alone.
        mediascopeListener?.onPlayWhenReadyChanged(false, 1)
        tvListener?.resetTimestampPosition()
    }

    override fun onPlayClick() {
        mediascopeListener?.onPlayWhenReadyChanged(true, 1)
    }

    /**
     * Timeline timestamps are forwarded to the tv listener as the current playtime.
     */
    override fun onTimelineChanged(timestamp: Long) {
        tvListener?.setCurrentPlaytime(timestamp)
    }

    override fun onSubtitlesAvailable(subtitles: List<Subtitle>) {
        subtitleList = subtitles
        viewModel.setSubtitles(subtitleList)
    }

    override fun onFetchAvailableQualities(qualities: List<Quality>) {
        // Several player qualities can map to the same track id; only the first of each id is
        // kept, so the settings list shows no duplicates.
        val uniqQuality = qualities.distinctBy {
            val trackItem = it.toPlayerTrackItem()
            trackItem.id
        }
        // The deduplicated list is also the one changeTracks searches when it applies a video
        // selection.
        qualityList = uniqQuality
        viewModel.setQualities(qualityList)
    }

    /**
     * Releases the statistics listeners and stops the player fragment
     */
    private fun releaseListeners() {
        // The mediascope listener is released but kept, while the tv listener is set to null; the
        // player fragment is stopped directly rather than removed.
        mediascopeListener?.onRelease()
        tvListener?.onRelease()
        tvListener = null
        valvoroFragment?.onStop()
    }

    override fun onPlayerControlsBackClick() {
        activity?.finish()
    }

    override fun onPlayerControlsShowFeedbackClick() {
        listener?.onChannelPlayerFeedBackClicked()
    }

    override fun onPlayerControlsPipClick() {
        // Picture-in-picture is requested only when the device reports the feature. isPipEnabled
        // keeps the result, and it is false when there is no activity.
        if (context?.packageManager?.hasSystemFeature(
                PackageManager.FEATURE_PICTURE_IN_PICTURE
            ) == true) {
            isPipEnabled = activity?.enterPictureInPictureMode(
                PictureInPictureParams.Builder().build()
            ) ?: false
        }
    }

    override fun onPlayerControlsSettingsClick() {
        openBottomDialog(ChannelPlayerSettingsMainDialog.newInstance())
    }

    override fun onPlayerControlsPlayClick() {
        // Both control clicks act on the player API and do nothing before onInitValvoroTVPlayer
        // has supplied it.
        valvoroTVPlayer?.resume()
    }

    override fun onPlayerControlsPauseClick() {
        valvoroTVPlayer?.pause()
    }

    /**
     * A video selection is matched by comparing each quality's VideoTrackItem subtitle with the
     * selected id. For example, if the second of three qualities maps to that id, it is applied;
     * if none matches, setQuality receives null. When playerTracks.video is null, the quality is
     * left unchanged.
     */
    private fun changeTracks(playerTracks: PlayerTracksInfo) {
        playerTracks.video?.let {
            val videoTrackName = it.getSelected()?.id
            val quality = qualityList.firstOrNull { qualityItem ->
                val item = VideoTrackItem.getItemByValvoroQuality(qualityItem)
                item.subtitle == videoTrackName
            }
            valvoroTVPlayer?.setQuality(quality)
        }

        // Subtitles are matched by label. A missing selection or no matching label disables
        // subtitles, while a null subtitle entry leaves them untouched.
        playerTracks.subtitle?.let {
            val subtitleTrackName = it.getSelected()?.id
            val subtitle = subtitleList.firstOrNull { item ->
                item.label == subtitleTrackName
            }
            subtitle?.let { sub ->
                valvoroTVPlayer?.enableSubtitles(sub)
            } ?: valvoroTVPlayer?.disableSubtitles()
        }
    }

    /**
     * The advert, state, resolution, seek, mute, orbit, programme and error callbacks below have
     * empty bodies, so those reports have no effect here.
     */
    override fun onAdvertValvoroTVPlayer(advert: Boolean) {}

    override fun onPausedAdvertValvoroTVPlayer() {}

    override fun onStateChanged(state: VideoPlayer.State, contentType: VideoPlayer.ContentType) {}

    override fun onVideoResolutionChanged(width: Int, height: Int) {}

    override fun seekTo(newPosition: Long) {}

    override fun onQualityClick() {}

    override fun onSubtitlesButtonClick() {}

    override fun onStopClick() {}

    override fun onMute(mute: Boolean) {}

    override fun onOrbitChanged(orbitInfo: OrbitInfo) {}

    override fun newProgramStarted(program: ClientProgram) {}

    override fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?) {}

    /**
     * handleError has an empty body, so errors reported through this handler change nothing in
     * this fragment.
     */
    private val tverrorlistener = object : ValvoroTVPlayerErrorHandler {
        override fun handleError(errorId: ErrorId, individualErrorCode: String?) {
        }
    }

}
