package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import kotlin.math.max
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.databinding.FragmentPlayerPromoPrerollBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoStreamOptions
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity
import ru.zallalin.androidmobile.ui.activities.player.listeners.PlayerPromoHeartbeatListener
import ru.zallalin.androidmobile.ui.activities.player.utils.MediaContentItem
import ru.zallalin.androidmobile.ui.activities.player.utils.PlayerManager
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.player.views.PlayerControlsPrerollView

/**
 * Plays one preroll clip before the content; when it ends (or is skipped to its end) the preroll
 * list plays the next one or the content.
 */
class PlayerPromoPrerollFragment : Fragment(R.layout.fragment_player_promo_preroll),
    PlayerManager.Listener,
    PlayerControlsPrerollView.IPlayerPrerollControlsListener {

    companion object {
        private const val EXTRA_PREROLL = "EXTRA_PREROLL"
        private const val EXTRA_PLAYER_CONTENT_ITEM = "EXTRA_PLAYER_CONTENT_ITEM"
        private const val KEY_POSITION = "position"

        fun newInstance(playerContentItem: PlayerContentItem?, preroll: PromoItem?) =
            PlayerPromoPrerollFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_PLAYER_CONTENT_ITEM, playerContentItem)
                    putParcelable(EXTRA_PREROLL, preroll)
                }
            }
    }

    interface IPlayerPromoPrerollFragmentListener {
        fun playNextPreroll()
        fun playContentAfterPreroll()
    }

    private val viewBinding by viewBinding(FragmentPlayerPromoPrerollBinding::bind)
    private val viewModel by activityViewModels<PlayerViewModel>()

    private lateinit var playerControlsGeneralView: PlayerControlsPrerollView
    private var playerManager: PlayerManager? = null

    private var listener: IPlayerPromoPrerollFragmentListener? = null
    private var promoHeartbeatListener: PlayerPromoHeartbeatListener? = null

    private var startPosition: Long = C.TIME_UNSET
    private var contentItem: ContentItem? = null

    private val preroll: PromoItem?
        get() = arguments?.getParcelable(EXTRA_PREROLL)

    private val playerContentItem: PlayerContentItem?
        get() = arguments?.getParcelable(EXTRA_PLAYER_CONTENT_ITEM)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PlayerActivity) {
            val fragment = context.supportFragmentManager.findFragmentById(R.id.container)
            if (fragment is IPlayerPromoPrerollFragmentListener) listener = fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getProduct().observe(viewLifecycleOwner) { contentItem = it }
        promoHeartbeatListener = PlayerPromoHeartbeatListener()

        playerControlsGeneralView = PlayerControlsPrerollView(requireContext()).apply {
            attach(viewBinding.playerControlsView)
            setListener(this@PlayerPromoPrerollFragment)
            setPlayerContentItem(playerContentItem)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        savedInstanceState?.let {
            startPosition = it.getLong(KEY_POSITION)
        }
    }

    private fun initializePlayer() {
        if (playerManager == null) {
            playerManager = PlayerManager(
                listener = this,
                localPlayerView = viewBinding.playerView,
                localPlayerControls = playerControlsGeneralView,
                defaultTrackSelectionParameters = null,
                castControlView = null,
                context = requireContext(),
                castContext = null
            )
        }

        viewModel.requestPromoStreamOptions(preroll?.id)
            .observe(viewLifecycleOwner) {
                if (it is ResultWrapper.Success) playMediaItem(it.value)
                else listener?.playNextPreroll()
            }
    }

    private fun playMediaItem(streamOption: PromoStreamOptions) {
        playerControlsGeneralView.setPreroll(preroll)
        playerControlsGeneralView.setPromoStreamOption(streamOption)
        playerControlsGeneralView.setContentItem(contentItem)
        viewModel.postPromoClipsEvent(preroll)

        promoHeartbeatListener?.setParams(
            playerContentItem?.id,
            playerContentItem?.id,
            preroll,
            contentItem?.uid
        )
        promoHeartbeatListener?.onStart()

        val duration = streamOption.duration ?: 0
        if (duration <= 0 || startPosition >= duration * 0.95) startPosition = 0
        playerManager?.playItem(
            MediaContentItem(
                streamOption.title,
                null,
                streamOption.id,
                streamOption.playlists?.hls,
                MimeTypes.APPLICATION_M3U8,
                null,
                max(0L, startPosition),
                null,
                false
            ),
            true
        )
    }

    private fun releasePlayer() {
        playerManager?.let { startPosition = max(0L, it.contentPosition) }
        stopHeartbeatListener()
        playerManager?.release()
        playerManager = null
    }

    private fun stopHeartbeatListener() {
        promoHeartbeatListener?.onRelease()
        promoHeartbeatListener = null
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        viewBinding.pbLoading.isVisible = playbackState == Player.STATE_BUFFERING
        if (playbackState == Player.STATE_ENDED) {
            listener?.playNextPreroll()
        }
    }

    override fun onPlayerChanged(player: Player?) {
        promoHeartbeatListener?.onStop()
        if (promoHeartbeatListener == null) promoHeartbeatListener = PlayerPromoHeartbeatListener()
        promoHeartbeatListener?.setPlayer(player)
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

    override fun onDestroyView() {
        super.onDestroyView()
        playerControlsGeneralView.destroy()
        releasePlayer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY_POSITION, startPosition)
    }

    override fun onPlayerControlsBackClick() {
        stopHeartbeatListener()
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onPlayerControlsSkipClick() {
        stopHeartbeatListener()
    }

    override fun onPlayerControlsFavouritesClick(isAdd: Boolean, preroll: PromoItem?) {
        UtilWithoutContext.showTopToastAtFullscreen(
            requireActivity(),
            localizationHelper.getStringByResId(
                if (isAdd) R.string.content_detail_fragment_toast_add_to_favourites_new
                else R.string.content_detail_fragment_toast_remove_from_favourites_new
            )
        )
        preroll?.let { viewModel.changePromoInFavourites(it, isAdd) }
    }
}
