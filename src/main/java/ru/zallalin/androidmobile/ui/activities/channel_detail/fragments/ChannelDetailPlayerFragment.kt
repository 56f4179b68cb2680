/*
 * A fragment that plays a TV channel's HLS stream with ExoPlayer and shows the current program's
 * title, time range and channel logo over the player. It shares the activity-scoped
 * ChannelsActivityViewModel. When a channelDetail emission has no config, it triggers a
 * stream-options request, and a returned stream URL becomes the player's media item. On API above
 * 23 the player is built in onStart and released in onStop; on 23 and below, in onResume and
 * onPause. The content container stays hidden until the player reports STATE_READY.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.fragments

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentChannelDetailPlayerBinding
import ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel.ChannelsActivityViewModel

class ChannelDetailPlayerFragment :
    FragmentLoggerable(R.layout.fragment_channel_detail_player) {

    private val viewBinding: FragmentChannelDetailPlayerBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: ChannelsActivityViewModel by activityViewModels()

    private var player: ExoPlayer? = null
    private var detailChannel: ChannelDetail? = null
    /**
     * Kept so that a later initializePlayer call removes the earlier channelDetail observer before
     * adding a new one, instead of stacking observers.
     */
    private var channelDetailObserver: Observer<ChannelDetail?>? = null

    /**
     * Read from arguments on each access; it is null when the fragment was not made with
     * newInstance or was given a null id.
     */
    private val channelAlias: String?
        get() = arguments?.getString(EXTRA_CHANNEL_ALIAS)

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.TV_CHANNELS, channelAlias)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown again only by onPlayerReady.
        viewBinding.mainContainer.isVisible = false

        // The player is built here already, so the later onStart or onResume call hits the early
        // return in initializePlayer while this player still exists.
        initializePlayer()
        setPlayerControlsGeneralView()
    }

    override fun onResume() {
        super.onResume()

        // Only one of the two branch pairs matches a given SDK level, so each level builds and
        // releases the player in exactly one pair of callbacks.
        if (Util.SDK_INT <= 23) {
            initializePlayer()
            viewBinding.playerView.onResume()
        }
    }

    override fun onStart() {
        super.onStart()

        if (Util.SDK_INT > 23) {
            initializePlayer()
            viewBinding.playerView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()

        if (Util.SDK_INT <= 23) {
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
    }

    override fun onDestroy() {
        super.onDestroy()
        // playerView is only touched while the fragment still has a view; releasePlayer runs
        // either way.
        if (view != null) viewBinding.playerView.onPause()
        releasePlayer()
    }

    /**
     * A second call does nothing, because player is already null.
     */
    private fun releasePlayer() {
        player?.release()
        player = null
    }

    private fun onPlayerReady() {
        viewBinding.mainContainer.isVisible = true
    }

    private fun initializePlayer() {
        if (player != null) return
        channelDetailObserver?.let { viewModel.channelDetail.removeObserver(it) }
        viewModel.channelDetail.observe(viewLifecycleOwner, Observer<ChannelDetail?> { detailChannel ->
            this.detailChannel = detailChannel
            // A new stream-options request starts only when getConfig() is null; a detail with a
            // config sets no media item here.
            if (detailChannel?.getConfig() == null) {
                viewModel.getStreamOptions(this.detailChannel?.getStreamOptions()).observe(
                    viewLifecycleOwner
                ) { streamOptionsResult ->
                    if (streamOptionsResult is ResultWrapper.Success) {
                        // Only a Success result starts playback. Failures leave the player without
                        // a media item.
                        // A success without a stream URL is treated like a failure.
                        streamOptionsResult.value.stream?.let { setMediaItem(buildMediaItem(it)) }
                    }
                }
            }
        }.also { channelDetailObserver = it })
        player = ExoPlayer.Builder(requireContext()).build()
        viewBinding.playerView.player = player
        // The controls view is given both the player and the playerView it drives.
        viewBinding.playerControlsView.setPlayer(player, viewBinding.playerView)
        player?.addListener(videoPlayerListener)
    }

    /**
     * The MIME type is set to M3U8 so ExoPlayer treats the URL as HLS whatever its extension.
     */
    private fun buildMediaItem(streamUrl: String): MediaItem =
        MediaItem.Builder().setUri(streamUrl).setMimeType(MimeTypes.APPLICATION_M3U8).build()


    private fun setMediaItem(mediaItem: MediaItem) {
        player?.playWhenReady = true
        // Passing false as resetPosition leaves the start position unchanged.
        player?.setMediaItem(mediaItem, false)
        player?.prepare()
        player?.play()
    }

    private val videoPlayerListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Every change to STATE_READY shows the container; no other state hides it again.
            if (playbackState == Player.STATE_READY) {
                onPlayerReady()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // After an error, the same media item is re-prepared from its default position, and
            // playWhenReady, still true from setMediaItem, resumes playback once ready.
            player?.seekToDefaultPosition()
            player?.prepare()
        }
    }

    private fun setPlayerControlsGeneralView() {
        viewModel.getActiveItem().observe(viewLifecycleOwner) { item: ChannelEpgItem? ->
            viewBinding.playerControlsView.setTitle(item?.title)
            val startTitle = item?.startTitle
            val endTitle = item?.endTitle
            // For example, "10:00" and "11:00" give "10:00 – 11:00". If either part is null or
            // empty, the description is not updated and the previous one stays.
            val description = "$startTitle – $endTitle"
            if (!startTitle.isNullOrEmpty() && !endTitle.isNullOrEmpty()) {
                viewBinding.playerControlsView.setDescription(description)
            }
        }
        // This observer is separate from the one in initializePlayer, so the logo updates even
        // when no stream request is made.
        viewModel.channelDetail.observe(viewLifecycleOwner) { detail: ChannelDetail? ->
            viewBinding.playerControlsView.setLogo(detail)
        }
    }

    companion object {
        fun newInstance(channelId: String?) = ChannelDetailPlayerFragment().apply {
            // The id goes in under EXTRA_CHANNEL_ALIAS and is read back through channelAlias for
            // the screen info.
            arguments = bundleOf(
                EXTRA_CHANNEL_ALIAS to channelId
            )
        }
    }
}

private const val EXTRA_CHANNEL_ALIAS = "EXTRA_CHANNEL_ALIAS"
