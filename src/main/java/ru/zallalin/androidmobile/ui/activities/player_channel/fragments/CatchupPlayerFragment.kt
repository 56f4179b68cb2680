/*
 * Plays a channel's catchup recording in ExoPlayer, with the stream URL fetched from the shared
 * ChannelPlayerViewModel for an absolute timestamp. That timestamp is the ts value parsed from the
 * program's stream URL plus a seek offset. onViewCreated parses the start timestamp and hosts the
 * controls fragment, onStart builds the player and analytics listeners and starts watching, and
 * onStop releases them all. A seek from the controls does not seek inside the player; it requests
 * a new stream for the new timestamp. Other control actions go to the host activity through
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
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.data.catchups.ProgramItem
import ru.zallalin.androidmobile.databinding.FragmentCatchupPlayerBinding
import ru.zallalin.androidmobile.mediascope.PlayerMediascopeListener
import ru.zallalin.androidmobile.mediascope.toMediaDetails
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.services.download.DownloadUtil
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.player.listeners.PlayerChannelTvListener
import ru.zallalin.androidmobile.ui.activities.player_channel.ChannelPlayerActivity
import ru.zallalin.androidmobile.ui.activities.player_channel.dialogs.ChannelPlayerSeasonListFragment
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.addFragmentToBackStack
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog

class CatchupPlayerFragment : FragmentLoggerable(R.layout.fragment_catchup_player), Player.Listener,
    CatchupPlayerControlsFragment.Listener, ChannelPlayerSeasonListFragment.Listener {

    /**
     * Implemented by the host activity; onAttach keeps it only if the context implements it, and
     * otherwise every forwarded action is dropped.
     */
    interface IPlayerChannelsListener {

        fun onCatchupClicked(item: ChannelDetail?, timestamp: Long? = null)
        fun onCatchupSeriesClicked(item: ProgramItem?, channel: ChannelDetail?)
        fun onFeedBackClicked()
        fun onSwapUpsaleForm()
    }

    companion object {
        fun newInstance(
            data: ChannelDetail?,
            initialTimestamp: Long?,
            programItem: ProgramItem?,
            catchupItem: DetailCatchupItem?
        ): CatchupPlayerFragment {
            val fragment = CatchupPlayerFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(EXTRA_DATA, data)
                // A null timestamp leaves the key absent instead of storing a placeholder value.
                initialTimestamp?.let { putLong(EXTRA_INIT_TS, it) }
                putParcelable(EXTRA_PROGRAM_ITEM, programItem)
                putParcelable(EXTRA_CATCHUP_ITEM, catchupItem)
            }
            return fragment
        }

        /**
         * Chooses the factory from Util.inferContentType on the URI, so a .m3u8 path yields HLS
         * and a .mpd path yields DASH. A URI that is not recognised as a manifest falls to
         * progressive, and any other type constant throws IllegalStateException.
         */
        fun buildMediaSource(dataSourceFactory: DataSource.Factory, uri: Uri): MediaSource {
            val mediaItem = MediaItem.fromUri(uri)
            val type = Util.inferContentType(uri)

            return when (type) {
                C.TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                C.TYPE_SS -> SsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                else -> throw IllegalStateException("Unsupported type: $type")
            }
        }

        private const val SOURCE_TYPE_TV = "24tv"
        private const val EXTRA_INIT_TS = "EXTRA_INIT_TS"
        private const val EXTRA_DATA = "EXTRA_DATA"
        private const val EXTRA_PROGRAM_ITEM = "EXTRA_PROGRAM_ITEM"
        private const val EXTRA_CATCHUP_ITEM = "EXTRA_CATCHUP_ITEM"
    }

    private val viewBinding by viewBinding<FragmentCatchupPlayerBinding>(CreateMethod.BIND)
    /**
     * Scoped to the activity, so the same instance is shared with the activity and its other
     * fragments.
     */
    private val viewModel: ChannelPlayerViewModel by activityViewModels()
    private var listener: IPlayerChannelsListener? = null
    /**
     * Assigned only when a stream request succeeds in startWatch.
     */
    private lateinit var mediaSource: MediaSource
    /**
     * Set on the first initializePlayer call; startWatch's success branch reads it.
     */
    private lateinit var dataSourceFactory: DataSource.Factory
    /**
     * Null between onStop and the next onStart, which is why every use goes through a safe call.
     */
    private var exoPlayer: ExoPlayer? = null
    private var mediascopeListener: PlayerMediascopeListener? = null
    private var tvListener: PlayerChannelTvListener? = null

    /**
     * The ts query value from the program's stream URL, or 0 when there is none.
     */
    private var initialTimestamp = 0L
    /**
     * Offset added to initialTimestamp and set by seekTo. onStop does not clear it, so a restart
     * requests the last sought point.
     */
    private var position: Long = 0

    private var isPipEnabled = false

    /**
     * Looked up from the container on every access, so it is only valid after onViewCreated has
     * added the controls fragment.
     */
    private val playerControls: CatchupPlayerControlsFragment
        get() = viewBinding.playerControls.getFragment()

    /**
     * These getters re-read the arguments bundle on each access rather than caching.
     */
    private val detail: ChannelDetail?
        get() = arguments?.getParcelable(EXTRA_DATA)

    private val programItem: ProgramItem?
        get() = arguments?.getParcelable(EXTRA_PROGRAM_ITEM)

    private val catchupItem: DetailCatchupItem?
        get() = arguments?.getParcelable(EXTRA_CATCHUP_ITEM)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IPlayerChannelsListener) listener = context
    }

    override fun initScreenInfo() {
        val id = catchupItem?.id
        ScreenInfo(ScreenInfo.ScreenType.TV_PLAYER, id)
            .apply {
                productId = detail?.id
                contentId = id
                contentType = catchupItem?.type?.analyticType
            }
            .also { screenInfo = (it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialTimestamp = extractTsParameter(programItem?.stream)

        addFragmentToBackStack(
            host = this,
            fragment = CatchupPlayerControlsFragment.newInstance(detail, programItem),
            frameId = R.id.player_controls
        )

        // Bound to the view lifecycle. The first back press hides the controls when hide() reports
        // it did; otherwise the activity finishes.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!playerControls.hide()) {
                        (requireActivity() as ChannelPlayerActivity).finish()
                    }
                }
            })
    }

    /**
     * For "…?a=1&ts=120&b=2" this returns 120. A null URL becomes the string "null" and does not
     * match, giving 0. Digits too large for a Long also give 0 through toLongOrNull.
     */
    private fun extractTsParameter(url: String?): Long {
        return Regex("[?&]ts=(\\d+)").find(url.toString())?.groups?.get(1)?.value?.toLongOrNull() ?: 0
    }

    private fun startWatch() {
        // With initialTimestamp 1000 and position 300, this requests the stream at 1300.
        val timestamp = initialTimestamp + position
        viewModel.getStreamOptions(detail, timestamp).observe(viewLifecycleOwner) { result ->
            when (result) {
                is ResultWrapper.Success -> {
                    val streamUrl = Uri.parse(result.value.stream)
                    mediaSource = buildMediaSource(dataSourceFactory, streamUrl)
                    with(exoPlayer) {
                        // The true flag resets the position, so playback starts at the new
                        // source's default position rather than the old one.
                        this?.setMediaSource(mediaSource, true)
                        this?.playWhenReady = true
                        this?.prepare()
                    }
                }

                else -> handleError(result)
            }
        }
    }

    /**
     * Acts only on a GenericError whose server error is UNSUPPORTED_SUBSCRIPTION, by asking the
     * host to show its upsale form. Every other failure is ignored.
     */
    private fun handleError(result: ResultWrapper<*>) {
        when (result) {
            is ResultWrapper.GenericError -> {
                when (result.serverError) {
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
        // The player is built only when absent, but the analytics listeners below are rebuilt on
        // every call.
        if (exoPlayer == null) {
            dataSourceFactory = DownloadUtil.getDataSourceFactory(requireContext())
            exoPlayer = ExoPlayer.Builder(requireContext()).build()
            exoPlayer?.addListener(this)
            viewBinding.playerView.player = exoPlayer
        }
        mediascopeListener = PlayerMediascopeListener(null, detail?.toMediaDetails())
        // An inactive mediascope listener is discarded, so the later run block is skipped.
        if (mediascopeListener?.isActive == false) mediascopeListener = null
        playerControls.setPlayer(exoPlayer, viewBinding.playerView)
        // Each analytics listener is stopped, attached to the current player, then started again,
        // in that order.
        mediascopeListener?.run {
            onStop()
            setPlayer(exoPlayer)
            onStart(true)
        }
        // Marked as catchup and given the program and catchup items so its reports describe this
        // recording.
        tvListener = PlayerChannelTvListener(detail, SOURCE_TYPE_TV).apply {
            setIsCatchup(true)
            setCatchupItem(this@CatchupPlayerFragment.catchupItem)
            setProgramItem(this@CatchupPlayerFragment.programItem)
            onStop()
            setPlayer(exoPlayer)
            onStart(true)
        }
        startWatch()
    }

    override fun onStart() {
        super.onStart()
        // initializePlayer here pairs with releasePlayer in onStop, so a player exists only while
        // the fragment is started.
        initializePlayer()
        viewBinding.playerView.onResume()
    }

    override fun onStop() {
        super.onStop()
        viewBinding.playerView.onPause()
        releasePlayer()
    }

    /**
     * Releases the player and both analytics listeners and nulls them, so the next onStart builds
     * everything again.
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
        // Playback that fell behind the live window jumps to the default position and re-prepares.
        // Other errors only reach the default handler.
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            exoPlayer?.seekToDefaultPosition()
            exoPlayer?.prepare()
        }
        super.onPlayerError(error)
    }

    // Player controls listener
    override fun onPlayerControlsBackClick() {
        activity?.finish()
    }

    override fun onPlayerControlsShowFeedbackClick() {
        listener?.onFeedBackClicked()
    }

    override fun onPlayerControlsPipClick() {
        // Picture-in-picture is attempted only when the device reports the feature. isPipEnabled
        // holds the activity's answer, or false when there is no activity.
        if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true) {
            val params = PictureInPictureParams.Builder().build()
            isPipEnabled = activity?.enterPictureInPictureMode(params) ?: false
        }
    }

    /**
     * Passes this fragment as the dialog's listener, so a chosen stream comes back through
     * onStreamClick.
     */
    override fun onPlayerControlsSeasonClick() = openBottomDialog(
        dialog = ChannelPlayerSeasonListFragment.newInstance(
            channelId = detail?.id,
            programItem = programItem,
            listener = this
        )
    )

    override fun onStreamClick(catchupItem: CatchupStreamItem) {
        // The program of the chosen stream is sent to the host together with the current channel.
        listener?.onCatchupSeriesClicked(catchupItem?.program, detail)
    }

    override fun endCatchup() {
        // Only flags the end of the catchup to the TV analytics listener; playback itself is
        // unchanged.
        tvListener?.setIsCatchupEnd(true)
    }

    override fun onPlayerControlsLiveClick(item: ChannelDetail?) {
        // Passes a null timestamp, unlike catchup requests that carry one.
        listener?.onCatchupClicked(item, null)
    }

    override fun seekTo(newPosition: Long) {
        // Stores the offset and requests a new stream at initialTimestamp plus newPosition instead
        // of seeking in the current source.
        position = newPosition
        startWatch()
    }
}
