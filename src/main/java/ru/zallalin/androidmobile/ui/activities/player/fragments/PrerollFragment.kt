/*
 * Plays the promo prerolls in promoData one after another before the main content, then tells the
 * host through Listener once the index passes the end of the list. selectPreroll drives the
 * sequence: it resets timing and skip-button timers, posts analytics, asks the activity-scoped
 * PlayerViewModel for stream options and, on success, starts the shared ExoPlayer. On a stream
 * error, an idle player, the end of a clip or a skip, currentPosition is incremented and
 * selectPreroll runs again. The player and heartbeat are released on every pause, and onResume
 * rebuilds them from the cached promoStreamOptions.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import ru.zallalin.analytics.analytics
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.FragmentPrerollBinding
import ru.zallalin.androidmobile.localization.view.element
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.services.download.DownloadUtil
import ru.zallalin.androidmobile.ui.activities.player.listeners.PlayerPromoHeartbeatListener
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.player_channel.fragments.ChannelPlayerFragment
import ru.zallalin.network.model.promo.PromoData
import ru.zallalin.network.model.promo.PromoStreamOptions

/**
 * Implements Player.Listener so the ExoPlayer built here reports its own state changes back into
 * this fragment.
 */
class PrerollFragment : Fragment(R.layout.fragment_preroll), Player.Listener {

    companion object {
        private const val EXTRA_DATA = "EXTRA_DATA"
        private const val EXTRA_PROMO = "EXTRA_PROMO"
        /**
         * Either argument may be null; a null promoData counts as zero prerolls, so the first
         * selectPreroll call goes straight to onPrerollFinished.
         */
        fun newInstance(data: PlayerContentItem?, promoData: PromoData?): PrerollFragment {
            return PrerollFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_DATA, data)
                    putParcelable(EXTRA_PROMO, promoData)
                }
            }
        }
    }

    interface Listener {
        fun onPrerollFinished()
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves listener null when the host does not implement Listener, and then
        // finishing the queue notifies no one.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private val viewBinding: FragmentPrerollBinding by viewBinding(CreateMethod.BIND)

    private val viewModel by activityViewModels<PlayerViewModel>()

    /**
     * Together with playStopTime and delta, this tracks playing time for the current preroll:
     * playing from 1000 to 4000 ms and then pausing adds 3000 to delta, which the next start event
     * reports.
     */
    private var playStartTime = System.currentTimeMillis()
    private var playStopTime = System.currentTimeMillis()
    private var delta = 0L

    private var player: ExoPlayer? = null
    private lateinit var dataSourceFactory: DataSource.Factory
    private lateinit var mediaSource: MediaSource
    private var promoStreamOptions: PromoStreamOptions? = null
    private var playbackData: PlayerContentItem? = null
    private var promoData: PromoData? = null
    private var promoItem: PromoItem? = null
    private var content: ContentItem? = null
    private var heartbeatListener: PlayerPromoHeartbeatListener? = null
    /**
     * Index into promoData.prerolls that is only ever incremented; any value at or beyond the list
     * size ends the queue.
     */
    private var currentPosition = 0
    /**
     * Both runnables are posted with a delay on the root view and cancelled in selectPreroll and
     * onStop, so a timer left from one preroll cannot toggle the button during the next.
     */
    private val hideAction = Runnable { viewBinding.buttonSkip.visibility = View.GONE }
    private val showAction = Runnable {
        viewBinding.buttonSkip.visibility = View.VISIBLE
        viewBinding.buttonSkip.post { viewBinding.buttonSkip.requestFocus() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playbackData = arguments?.getParcelable(EXTRA_DATA)
        promoData = arguments?.getParcelable(EXTRA_PROMO)

        // content arrives asynchronously and may still be null when the first preroll's analytics
        // are sent just below.
        viewModel.getProduct().observe(viewLifecycleOwner) { content = it }

        selectPreroll(currentPosition)

        // skip button
        viewBinding.buttonSkip.element?.setContent(productId = playbackData?.uid)
        viewBinding.buttonSkip.text = localizationHelper.getString(R.string.player_skip_credits_button)
        viewBinding.buttonSkip.setOnClickListener {
            // True only when another preroll follows. With 3 prerolls, skips at positions 0 and 1
            // send a manual stop event, while a skip at 2 moves straight to 3 and finishes the
            // queue.
            if (currentPosition < (promoData?.prerolls?.size ?: 0) - 1) {
                // If we have a next preroll, send the stop event BEFORE we change preroll
                // position index, otherwise the wrong preroll is being reported.
                playStopTime = System.currentTimeMillis()
                delta += (playStopTime - playStartTime)
                stopEvent(false)
            }
            selectPreroll(++currentPosition)
        }
    }

    /**
     * Makes position the active preroll, or finishes the queue when position is past the end; it
     * calls itself indirectly through the error path, so consecutive failing prerolls are skipped
     * in one pass.
     */
    private fun selectPreroll(position: Int) {
        val prerollCount = promoData?.prerolls?.size ?: 0
        playStartTime = System.currentTimeMillis()
        playStopTime = System.currentTimeMillis()
        delta = 0
        viewBinding.root.removeCallbacks(hideAction)
        viewBinding.root.removeCallbacks(showAction)

        // request focus on skip button
        viewBinding.buttonSkip.post { viewBinding.buttonSkip.requestFocus() }

        // reset player heartbeat
        heartbeatListener?.onRelease()
        heartbeatListener = null
        promoStreamOptions = null

        if (position < prerollCount) {
            promoItem = promoData?.prerolls?.get(position)
            viewBinding.buttonSkip.element?.setAction(getString(R.string.custom_element_attribute_watch), promoItem?.promoting_content?.id)
            viewBinding.buttonSkip.element?.setContent(promoItem?.id, promoItem?.clsParam, playbackData?.uid)
            viewBinding.buttonSkip.element?.custom_field_str1 = playbackData?.uid

            // promo clip loaded event
            viewModel.postPromoClipsEvent(promoItem)

            // screen view event for the current preroll
            val screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.PLAYER,
                promoItem?.id,
                content?._id,
                content?.uid,
                content?._cls
            )
            analyticsClient.onScreenView(screenInfo)

            // Only these two types hide the button before the stream is known; other types leave
            // its visibility as it was.
            when (promoItem?.cls) {
                PromoItem.PromoItemType.CreativePreroll.name,
                PromoItem.PromoItemType.BumperPreroll.name -> {
                    viewBinding.buttonSkip.visibility = View.GONE
                }
            }

            // Each call yields its own LiveData observed for the view lifecycle, so observers for
            // earlier positions stay registered and are filtered by the check below.
            val promoStreamSource = viewModel.requestPromoStreamOptions(promoItem?.id)
            promoStreamSource.observe(viewLifecycleOwner) { result ->
                if (position != currentPosition) return@observe
                if (result is ResultWrapper.Success) {
                    promoStreamOptions = result.value
                    val stream = promoStreamOptions?.playlists?.hls
                    if (!stream.isNullOrEmpty()) {
                        startPromoPlayer(stream)
                        // For creative prerolls both delays are counted from the moment options
                        // arrive: show 5000 and hide 15000 make the button visible from 5 s to 15
                        // s. A null or non-positive value posts no timer.
                        if (promoItem?.cls == PromoItem.PromoItemType.CreativePreroll.name) {
                            viewBinding.buttonSkip.visibility = View.GONE
                            // configure and show/hide the skip button
                            promoStreamOptions?.preroll_button_skip_show_ms?.takeIf { it > 0L }?.let {
                                viewBinding.root.postDelayed(showAction, it)
                            }
                            promoStreamOptions?.preroll_button_skip_hide_ms?.takeIf { it > 0L }?.let {
                                viewBinding.root.postDelayed(hideAction, it)
                            }
                        }
                    } else {
                        handleStreamError()
                    }
                } else {
                    // A failed request is treated like an empty stream and advances to the next
                    // preroll.
                    handleStreamError()
                }
            }
        } else {
            listener?.onPrerollFinished()
        }
    }

    private fun handleStreamError() {
        selectPreroll(++currentPosition)
    }

    /** Prepares the player for the stream and binds a new heartbeat to it. */
    private fun startPromoPlayer(hls: String?) {
        initializePlayer(hls)
        heartbeatListener = PlayerPromoHeartbeatListener().apply { setParams(playbackData?.uid, playbackData?.id, promoItem, content?.uid) }
        heartbeatListener?.onStop()
        heartbeatListener?.setPlayer(player)
        heartbeatListener?.onStart()
    }

    private fun initializePlayer(hls: String?) {
        // A null stream returns without touching the player or its media.
        hls ?: return
        // The player is built once and reused until releasePlayer; dataSourceFactory is assigned
        // only here, and the player is never non-null without it.
        if (player == null) {
            dataSourceFactory = DownloadUtil.getDataSourceFactory(requireContext())
            val renderersFactory = DownloadUtil.buildRenderersFactory(requireContext(), false)
            player = ExoPlayer.Builder(requireContext(), renderersFactory)
                .build()
            viewBinding.playerView.player = player
            player?.addListener(this)
        }
        val uri = Uri.parse(hls)
        mediaSource = ChannelPlayerFragment.buildMediaSource(dataSourceFactory, uri)
        player?.playWhenReady = true
        // Together with setMediaSource resetting the position, this makes each stream start from
        // its beginning, including rebuilds after a resume.
        player?.seekTo(0)
        player?.setMediaSource(mediaSource, true)
        player?.prepare()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // State callbacks can arrive after the fragment is detached, when getString and the view
        // binding are no longer usable.
        if (!isAdded) return

        // player went idle, so move on to the next preroll
        if (playbackState == Player.STATE_IDLE) {
            selectPreroll(++currentPosition)
            return
        }

        // play/pause events
        if (player?.isPlaying == true) {
            playStartTime = System.currentTimeMillis()
            analytics.postPromoPlaybackEvent(
                getString(R.string.custom_action_playback_start),
                delta.toString(),
                content?._id,
                null,
                playbackData?.uid,
                promoItem?.id,
                promoItem?.clsParam,
                playbackData?.uid
            )
        } else {
            playStopTime = System.currentTimeMillis()
            delta += (playStopTime - playStartTime)
        }

        if (playbackState == Player.STATE_ENDED) {
            // Counts as completed when the position has reached the duration; with no player both
            // sides are 0, which also counts as completed.
            stopEvent((player?.currentPosition ?: 0) >= (player?.duration ?: 0))
            selectPreroll(++currentPosition)
        }
    }

    private fun stopEvent(completed: Boolean) {
        // Skipped once detached, because getString needs an attached fragment.
        if (!isAdded || activity == null) {
            return
        }
        val exitActionParameter = getString(if (completed) R.string.custom_action_parameter_auto else R.string.custom_action_parameter_manual)
        analytics.postPromoPlaybackEvent(
            getString(R.string.custom_action_playback_stop),
            player?.currentPosition.toString(),
            content?._id,
            exitActionParameter,
            playbackData?.uid,
            promoItem?.id,
            promoItem?.clsParam,
            playbackData?.uid
        )
    }

    override fun onResume() {
        super.onResume()
        viewBinding.playerView.onResume()
        // Rebuilds only when options for the current preroll are already cached. On the first
        // resume promoStreamOptions is still null, and selectPreroll starts the player instead.
        if (player == null && !promoStreamOptions?.playlists?.hls.isNullOrEmpty()) {
            startPromoPlayer(promoStreamOptions?.playlists?.hls)
        }
    }

    override fun onPause() {
        super.onPause()
        // report a manual stop if playback has not reached the end
        if ((player?.currentPosition ?: 0) < (player?.duration ?: 0)) {
            stopEvent(false)
        }
        viewBinding.playerView.onPause()
        // The player is released on every pause. onResume rebuilds it for the current preroll's
        // stream once its options are known.
        releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        viewBinding.playerView.onPause()
        // Cancelling here stops a hidden fragment from changing the skip button's visibility; new
        // timers are posted only when stream options arrive again.
        viewBinding.root.removeCallbacks(hideAction)
        viewBinding.root.removeCallbacks(showAction)
    }

    private fun releasePlayer() {
        // The listener is removed first so that release does not send an idle state that would
        // advance the preroll index.
        player?.removeListener(this)
        player?.release()
        player = null
        heartbeatListener?.onRelease()
        heartbeatListener = null
    }
}
