/*
 * Plays a promotional postroll clip inside the player screen and hands control back to the
 * fragment hosted in PlayerActivity's container once the clip ends, fails or is left. The postroll
 * and player content item come from the fragment arguments. initializePlayer creates a
 * PlayerManager and requests stream options: on success, playMediaItem fills the postroll
 * controls, starts a heartbeat listener and plays the clip; otherwise the host is asked for the
 * next postroll. The resume point is kept in startWindow/startPosition across releases and saved
 * state. The player is created and released in onStart/onStop above API 23, and in
 * onResume/onPause otherwise.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastContext

import kotlin.math.max

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.databinding.FragmentPlayerPromoPostrollBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoContent
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoStreamOptions
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity
import ru.zallalin.androidmobile.ui.activities.player.listeners.PlayerPromoHeartbeatListener
import ru.zallalin.androidmobile.ui.activities.player.utils.MediaContentItem
import ru.zallalin.androidmobile.ui.activities.player.utils.PlayerManager
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.player.views.PlayerControlsPostrollView

/**
 * Acts as the PlayerManager listener, reacting to playback states and player swaps, and as the
 * controls listener, handling back, favourite, skip and watch-content taps.
 */
class PlayerPromoPostrollFragment : FragmentLoggerable(R.layout.fragment_player_promo_postroll),
    PlayerManager.Listener,
    PlayerControlsPostrollView.IPlayerPostrollControlsListener {


    companion object {
        private const val EXTRA_POSTROLL = "EXTRA_POSTROLL"
        private const val EXTRA_PLAYER_CONTENT_ITEM = "EXTRA_PLAYER_CONTENT_ITEM"
        /**
         * KEY_WINDOW and KEY_POSITION hold the resume point written in onSaveInstanceState and
         * read back in onViewCreated.
         */
        private const val KEY_WINDOW = "window"
        private const val KEY_POSITION = "position"


        /**
         * Either argument may be null; both go into the arguments bundle and are read back by the
         * postroll and playerContentItem getters.
         */
        fun newInstance(playerContentItem: PlayerContentItem?, postroll: PromoItem?) =
            PlayerPromoPostrollFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_PLAYER_CONTENT_ITEM, playerContentItem)
                    putParcelable(EXTRA_POSTROLL, postroll)
                }
            }
    }

    /**
     * The fragment in R.id.container that implements this decides what plays after the postroll.
     */
    interface IPlayerPromoPostrollFragmentListener {
        fun playPromoContent(content: PromoContent?)
        fun playPromoContentAfterPostroll(promoContent: PromoContent?)
        fun playContentAfterPostroll()
        fun playNextPostroll()
    }

    private val viewBinding by viewBinding<FragmentPlayerPromoPostrollBinding>(CreateMethod.BIND)
    private val viewModel by activityViewModels<PlayerViewModel>()

    /**
     * Assigned in onViewCreated; onDestroyView and the player callbacks assume it is already set.
     */
    private lateinit var playerControlsGeneralView: PlayerControlsPostrollView
    /**
     * Null while nothing is playing; created in initializePlayer and cleared in releasePlayer.
     */
    private var playerManager: PlayerManager? = null

    private var listener: IPlayerPromoPostrollFragmentListener? = null
    private var promoHeartbeatListener: PlayerPromoHeartbeatListener? = null

    /**
     * -1 and C.TIME_UNSET mean no saved point; updateStartPosition overwrites both from the live
     * player.
     */
    private var startWindow: Int = -1
    private var startPosition: Long = C.TIME_UNSET

    private var contentItem: ContentItem? = null
    /**
     * Set once the user chooses to watch the promoted content; after that, the end of the clip no
     * longer moves to the next postroll unless a postroll flag asks for it.
     */
    private var isForcedStopHeartbeatListener: Boolean = false


    /**
     * Each access re-reads the parcelable from the arguments.
     */
    private val postroll: PromoItem?
        get() = arguments?.getParcelable(EXTRA_POSTROLL)

    private val playerContentItem: PlayerContentItem?
        get() = arguments?.getParcelable(EXTRA_PLAYER_CONTENT_ITEM)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host is PlayerActivity and its container fragment
        // implements the interface; otherwise it stays null and every listener call does nothing.
        if (context is PlayerActivity) {
            val fragment = context.supportFragmentManager.findFragmentById(R.id.container)
            if (fragment is IPlayerPromoPostrollFragmentListener) listener = fragment
        }
    }

    /**
     * If the product LiveData has not emitted yet, contentItem is still null and productId stays
     * null.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.PLAYER, postroll?.id).apply {
            productId = contentItem?.uid
            contentId = postroll?.id
            contentType = postroll?.clsParam
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getProduct().observe(viewLifecycleOwner) { contentItem = it }
        // A fresh heartbeat listener for each view; onPlayerChanged recreates it if it has been
        // released.
        promoHeartbeatListener = PlayerPromoHeartbeatListener()

        setPlayerControlsGeneralView()
        playerControlsGeneralView.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewModel.getAccountInfo().observe(viewLifecycleOwner) {
            playerControlsGeneralView.setIsVirtual(it.virtual)
        }
        viewModel.getPromoInFavourites(postroll).observe(viewLifecycleOwner) {
            playerControlsGeneralView.setInFavourites(it)
        }
        // Without saved state, the fields keep their unset defaults.
        savedInstanceState?.let {
            startWindow = it.getInt(KEY_WINDOW)
            startPosition = it.getLong(KEY_POSITION)
        }
    }

    private fun setPlayerControlsGeneralView() {
        val view = PlayerControlsPostrollView(requireContext())
        view.attach(viewBinding.playerControlsView)
        view.setListener(this)
        playerControlsGeneralView = view
        view.setPlayerContentItem(playerContentItem)
    }

    /**
     * An existing manager is reused, but stream options are requested on every call. A success
     * with a non-null value starts playback; any other result skips to the next postroll.
     */
    private fun initializePlayer() {
        if (playerManager == null) {
            playerManager = PlayerManager(
                listener = this,
                localPlayerView = viewBinding.playerView,
                localPlayerControls = playerControlsGeneralView,
                defaultTrackSelectionParameters = null,
                castControlView = null,
                context = requireContext(),
                castContext = CastContext.getSharedInstance()
            )
        }

        viewModel.requestPromoStreamOptions(postroll?.id)
            .observe(viewLifecycleOwner) {
                if (it is ResultWrapper.Success && it.value != null) playMediaItem(it.value)
                else listener?.playNextPostroll()
            }
    }

    /**
     * Both the first and second heartbeat parameters receive playerContentItem's id. If the
     * heartbeat listener was already released, setParams and onStart are skipped.
     */
    private fun playMediaItem(streamOption: PromoStreamOptions) {
        playerControlsGeneralView.setPostroll(postroll)
        playerControlsGeneralView.setPromoStreamOption(streamOption)
        playerControlsGeneralView.setContentItem(contentItem)
        viewModel.postPromoClipsEvent (postroll)

        promoHeartbeatListener?.setParams(
            playerContentItem?.id,
            playerContentItem?.id,
            postroll,
            contentItem?.uid
        )
        promoHeartbeatListener?.onStart()

        val mediaItem = buildMediaItemFromArguments(streamOption)
        if (mediaItem != null) playerManager?.playItem(mediaItem, true)
    }

    /**
     * Resumes only before the last 5% of the clip. Example: with duration 30000 and a saved
     * position of 29000, the threshold is 28500, so playback restarts at 0; a saved position of
     * 10000 resumes there. A missing or non-positive duration always starts at 0. Returns null
     * when streamOption is null.
     */
    private fun buildMediaItemFromArguments(streamOption: PromoStreamOptions?): MediaContentItem? {
        return streamOption?.let {
            var playerStartPosition = startPosition
            val duration = it.duration ?: 0
            // Resume only when the saved position is before the last 5% of the clip
            playerStartPosition = when {
                duration <= 0 -> 0
                playerStartPosition < duration * 0.95 -> playerStartPosition
                else -> 0
            }
            // The clamped value is written back so later saves start from it.
            startPosition = playerStartPosition

            // The HLS playlist URL is paired with the HLS MIME type and the clamped start
            // position; a missing playlist gives a null URL.
            MediaContentItem(
                it.title,
                null,
                it.id,
                it.playlists?.hls,
                "application/x-mpegURL",
                null,
                startPosition,
                null,
                false
            )
        }
    }

    private fun checkIsFavourites(isAdd: Boolean, postroll: PromoItem?) {
        // A null postroll changes nothing in favourites.
        postroll ?: return
        viewModel.changePromoInFavourites(postroll, isAdd)
    }


    /**
     * The position is read before release because updateStartPosition needs the live manager. A
     * second call, for example from onDestroy after onStop, skips the position update because the
     * manager is already null.
     */
    private fun releasePlayer() {
        updateStartPosition()
        stopHeartbeatListener()
        playerManager?.release()
        playerManager = null
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // When the clip ends, auto-play content takes priority, then auto-hide, then the default
        // move to the next postroll. After a forced watch with neither flag set, nothing happens.
        when (playbackState) {
            Player.STATE_ENDED -> {
                when {
                    postroll?.is_auto_play_content == true ->
                        listener?.playPromoContentAfterPostroll(postroll?.promoting_content)
                    postroll?.is_auto_hide_creative == true -> listener?.playNextPostroll()
                    !isForcedStopHeartbeatListener -> listener?.playNextPostroll()
                }
            }
        }

        // The spinner shows only while buffering with playWhenReady set; any other state hides it,
        // including the spinner shown in onPlayerWatchPromoContent.
        if (playbackState == Player.STATE_BUFFERING && playWhenReady) {
            viewBinding.pbLoading.isVisible = true
        } else {
            viewBinding.pbLoading.isVisible = false
        }
    }


    /**
     * Clearing the field makes later setParams, onStart and onStop calls no-ops until
     * onPlayerChanged creates a new listener.
     */
    private fun stopHeartbeatListener() {
        promoHeartbeatListener?.onRelease()
        promoHeartbeatListener = null
    }

    override fun onStart() {
        super.onStart()
        // Above API 23 the player lives from onStart to onStop, so it keeps playing while visible
        // but paused, as in multi-window; onResume and onPause mirror this for older versions, so
        // each cycle creates and releases exactly once.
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
        // A final release; when onStop already released the player, this only repeats no-op steps.
        releasePlayer()
    }

    override fun onDestroyView() {
        // The controls view is destroyed before super tears down the view hierarchy.
        viewBinding.playerView.onPause()
        playerControlsGeneralView.destroy()
        super.onDestroyView()
    }

    /**
     * Stops heartbeats for the old player, recreates the listener if it was released and binds it
     * to the new player, which may be null.
     */
    override fun onPlayerChanged(player: Player?) {
        promoHeartbeatListener?.onStop()
        if (promoHeartbeatListener == null) promoHeartbeatListener = PlayerPromoHeartbeatListener()
        promoHeartbeatListener?.setPlayer(player)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The stored values are refreshed from the live player first; with no player, the values
        // from the last release are saved.
        updateStartPosition()
        outState.putInt(KEY_WINDOW, startWindow)
        outState.putLong(KEY_POSITION, startPosition)
    }

    private fun updateStartPosition() {
        val player = playerManager ?: return
        startWindow = player.currentMediaItemIndex
        // Negative content positions are clamped to 0.
        startPosition = max(0L, player.contentPosition)
    }

    override fun onPlayerControlsBackClick() {
        // Heartbeats stop before the back press is dispatched.
        stopHeartbeatListener()
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onPlayerWatchPromoContent(content: PromoContent?) {
        stopHeartbeatListener()
        // Marks the stop as forced so the ending of this clip does not advance to the next
        // postroll by default.
        isForcedStopHeartbeatListener = true
        viewBinding.pbLoading.isVisible = true
        listener?.playPromoContent(content)
    }

    override fun onPlayerControlsFavouritesClick(isAdd: Boolean, postroll: PromoItem?) {
        if (isAdd) {
            UtilWithoutContext.showTopToastAtFullscreen(
                requireActivity(),
                localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_add_to_favourites_new)
            )
        } else {
            UtilWithoutContext.showTopToastAtFullscreen(
                requireActivity(),
                localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_remove_from_favourites_new)
            )
        }
        // The toast is shown first; the change is then sent to the view model only when the
        // postroll is non-null.
        checkIsFavourites(isAdd, postroll)
    }

    override fun onPlayerControlsSkipClick() {
        // Only stops heartbeats; this method does no navigation.
        stopHeartbeatListener()
    }

}
