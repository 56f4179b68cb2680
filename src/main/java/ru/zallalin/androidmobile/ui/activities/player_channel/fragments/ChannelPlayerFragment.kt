/*
 * Plays a TV channel stream in ExoPlayer and keeps it in step with the programme guide held by the
 * activity-scoped ChannelPlayerViewModel. The fragment arguments carry the channel and an optional
 * start time, and the view model's active guide item decides whether the stream is requested live
 * or from a programme start. onStart builds the player, the measurement listeners and the controls
 * binding, then requests a stream URL; onStop releases all of them. User actions arrive from
 * ChannelPlayerControlsMotionFragment and are handled here or passed to the host through
 * IPlayerChannelsListener.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.fragments

import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Util
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentChannelPlayerBinding
import ru.zallalin.androidmobile.mediascope.PlayerMediascopeListener
import ru.zallalin.androidmobile.mediascope.toMediaDetails
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.services.download.DownloadUtil
import ru.zallalin.androidmobile.ui.activities.player.listeners.PlayerChannelTvListener
import ru.zallalin.androidmobile.ui.activities.player_channel.ChannelPlayerActivity
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class ChannelPlayerFragment : Fragment(R.layout.fragment_channel_player),
    Player.Listener,
    ChannelPlayerControlsMotionFragment.Listener {
    /**
     * Callbacks the host activity must implement to receive navigation, upsell and feedback
     * events; without it they are dropped.
     */
    interface IPlayerChannelsListener {
        fun channelPlayerSwitchToLive(item: ChannelDetail?)
        fun onSwapUpsaleForm()
        fun onChannelItemClick(item: ChannelEpgItem)
        fun onChannelPlayerFeedBackClicked()
    }

    companion object {
        private const val EXTRA_DATA = "EXTRA_DATA"
        private const val EXTRA_INIT_TS = "EXTRA_INIT_TS"
        private const val SOURCE_TYPE_TV = "24tv"


        /**
         * The timestamp is written only when non-null, so a null value leaves the EXTRA_INIT_TS
         * key absent from the bundle.
         */
        fun newInstance(data: ChannelDetail?, initialTimestamp: Long?): ChannelPlayerFragment =
            ChannelPlayerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_DATA, data)
                    if (initialTimestamp != null) {
                        putLong(EXTRA_INIT_TS, initialTimestamp)
                    }
                }
            }

        /**
         * Picks the media source factory from the format inferred from the URI, for example a path
         * ending in .m3u8 gives HLS and .mpd gives DASH; any type not listed throws
         * IllegalStateException through error().
         */
        fun buildMediaSource(dataSourceFactory: DataSource.Factory, uri: Uri): MediaSource {
            val mediaItem = MediaItem.fromUri(uri)
            return when (val type = Util.inferContentType(uri)) {
                C.TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory).createMediaSource(
                    mediaItem
                )

                C.TYPE_SS -> SsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)

                else -> error("Unsupported type: $type")
            }
        }
    }

    private var listener: IPlayerChannelsListener? = null
    /**
     * Stays null until the first guide item arrives; onStop reads it to decide how to resume.
     */
    private var isLive: Boolean? = null
    /**
     * Base time sent with the stream request; null requests the live stream. The request time is
     * timestamp plus position.
     */
    private var timestamp: Long? = null

    private val viewBinding: FragmentChannelPlayerBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ChannelPlayerViewModel by activityViewModels()
    /**
     * Looked up from the container on each access, so it only works after replaceFragment in
     * onViewCreated has attached the controls.
     */
    private val playerControls: ChannelPlayerControlsMotionFragment
        get() = viewBinding.playerControls.getFragment()

    private var exoPlayer: ExoPlayer? = null
    private var mediascopeListener: PlayerMediascopeListener? = null
    private var tvListener: PlayerChannelTvListener? = null
    private lateinit var dataSourceFactory: DataSource.Factory
    private lateinit var mediaSource: MediaSource
    private var isPipEnabled = false
    private var currentActiveItem: ChannelEpgItem? = null

    /**
     * Read from the arguments on every access rather than cached.
     */
    private val detail: ChannelDetail?
        get() = arguments?.getParcelable(EXTRA_DATA)

    private val initialTimestamp: Long? by lazy { arguments?.getLong(EXTRA_INIT_TS) }

    /**
     * Offset set by seekTo; with timestamp 1000 and position 300 the request uses 1300, while a
     * null timestamp ignores it.
     */
    private var position: Long = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement the interface leave listener null, so every forwarded
        // callback becomes a no-op.
        if (context is IPlayerChannelsListener)
            listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timestamp = initialTimestamp

        viewModel.requestChannelEPG(detail, initialTimestamp)
        // On the first emission currentActiveItem is still null, so the else branch only stores
        // the item's start time without restarting playback.
        viewModel.activeItem.observe(viewLifecycleOwner) {
            isLive = it?.isLive()
            // Switching from a catch-up item to the live one restarts the stream from the live edge
            if (currentActiveItem != null && it != null && it.isLive() && !currentActiveItem!!.isLive()) {
                timestamp = null
                position = 0
                startWatch()
            } else {
                timestamp = it?.startTimestamp
            }
            currentActiveItem = it
            tvListener?.setCurrentEpgItem(it)
            tvListener?.setCurrent(currentActiveItem?.isCatchup)
        }
        replaceFragment(ChannelPlayerControlsMotionFragment.newInstance(detail), R.id.player_controls)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // hide() reports whether the controls were dismissed; only when nothing was hidden
                // does Back close the activity, and the cast fails if another activity hosts this
                // fragment.
                if (!playerControls.hide()) {
                    (requireActivity() as ChannelPlayerActivity).finish()
                }
            }
        })


    }

    /**
     * Requires initializePlayer to have run, because dataSourceFactory is lateinit and would throw
     * if unset. Each call starts a new observation of stream options scoped to the view lifecycle.
     */
    private fun startWatch() {
        viewModel.getStreamOptions(detail, timestamp?.plus(position))
            .observe(viewLifecycleOwner) {
                if (it is ResultWrapper.Success) {
                    val uriString = it.value.stream
                    // A success without a stream URL is ignored, leaving the current playback
                    // unchanged.
                    if (uriString.isNullOrEmpty()) {
                        return@observe
                    }
                    val uri = Uri.parse(uriString)
                    mediaSource = buildMediaSource(dataSourceFactory, uri)
                    // Passing true resets the position, so the new source plays from its own start
                    // rather than from the old offset.
                    exoPlayer?.setMediaSource(mediaSource, true)
                    exoPlayer?.playWhenReady = true
                    exoPlayer?.prepare()

                } else {
                    handleError(it)
                }
            }
    }

    /**
     * Only a GenericError with UNSUPPORTED_SUBSCRIPTION has an effect, opening the upsell form;
     * every other failure is ignored.
     */
    private fun handleError(result: ResultWrapper<*>) {
        when (result) {
            is ResultWrapper.GenericError -> {
                val code = result.serverError
                when (code) {
                    EnumServerResponse.UNSUPPORTED_SUBSCRIPTION -> {
                        listener?.onSwapUpsaleForm()
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    private fun initializePlayer() {

        // The player and data source factory are built only when none exists, which after
        // releasePlayer is every onStart.
        if (exoPlayer == null) {
            dataSourceFactory = DownloadUtil.getDataSourceFactory(requireContext())

            val exoPlayerView = viewBinding.playerView
            exoPlayer = ExoPlayer.Builder(requireContext()).build()
            exoPlayer?.addListener(this)
            exoPlayerView.player = exoPlayer
        }
        mediascopeListener = PlayerMediascopeListener(
            playerContentItem = null,
            mediaDetails = detail?.toMediaDetails()
        )
        // An inactive measurement listener is discarded so the null-safe calls below skip it.
        if (mediascopeListener?.isActive == false) mediascopeListener = null
        playerControls.setPlayer(exoPlayer, viewBinding.playerView)

        // Each listener is stopped before it is bound to the current player and started again.
        mediascopeListener?.onStop()
        mediascopeListener?.setPlayer(exoPlayer)
        mediascopeListener?.onStart(true)

        tvListener = PlayerChannelTvListener(
            channelDetail = detail,
            sourceType = SOURCE_TYPE_TV,
        )
        tvListener?.onStop()
        tvListener?.setPlayer(exoPlayer)
        tvListener?.onStart(true)
        // Playback begins only once the player and both listeners are ready.
        startWatch()
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
        viewBinding.playerView.onResume()
    }

    override fun onStop() {
        super.onStop()
        // For a live item the base time becomes 0, so the next request sends 0 plus position
        // instead of null.
        if (isLive == true) {
            timestamp = 0
        }
        viewBinding.playerView.onPause()
        releasePlayer()
    }

    /**
     * Nulling each reference makes the next initializePlayer build fresh instances instead of
     * reusing released ones.
     */
    private fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
        mediascopeListener?.onRelease()
        mediascopeListener = null

        tvListener?.onRelease()
        tvListener = null
    }

    override fun onPlayerError(error: PlaybackException) {
        when (error.errorCode) {
            // When playback falls behind the live window, it jumps to the default position and
            // prepares again; other error codes are only passed to the default handler.
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                exoPlayer?.seekToDefaultPosition()
                exoPlayer?.prepare()
            }
        }
        super.onPlayerError(error)
    }

    /**
     * Stores the offset relative to timestamp and requests a new stream URL instead of seeking
     * inside the current one.
     */
    override fun seekTo(position: Long) {
        this.position = position
        startWatch()
    }

    override fun onPlayerControlsBackClick() {
        activity?.finish()
    }

    /**
     * isPipEnabled changes only on devices with the feature, and is false when there is no
     * activity or the system refuses the mode.
     */
    override fun onPlayerControlsPipClick() {
        val isPipSupported = context?.packageManager
            ?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true

        if (isPipSupported) {
            isPipEnabled = activity?.enterPictureInPictureMode(
                PictureInPictureParams.Builder().build()
            ) ?: false
        }
    }


    override fun onPlayerControlsLiveClick(item: ChannelDetail?) {
        listener?.channelPlayerSwitchToLive(item)
    }

    /**
     * Clears the subtitle and quality lists in the shared view model.
     */
    override fun onPlayerControlsSettingsClick() {
        viewModel.setSubtitles(listOf())
        viewModel.setQualities(listOf())
    }

    override fun onProgramItemClick(item: ChannelEpgItem) {
        listener?.onChannelItemClick(item)
    }

    override fun onPlayerControlsShowFeedbackClick() {
        listener?.onChannelPlayerFeedBackClicked()
    }
}
