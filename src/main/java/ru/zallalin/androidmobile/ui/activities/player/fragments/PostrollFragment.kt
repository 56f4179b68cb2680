/*
 * Plays the postroll promo clips listed in the PromoData argument one after another in an embedded
 * ExoPlayer, then calls the host's onPlayContentAfterPostroll once the list runs out.
 * currentPosition is the shared cursor: selectPostroll binds the item at that index to the watch
 * and favorites views, posts analytics and asks the activity-scoped PlayerViewModel for the item's
 * stream options. The HLS URL from those options goes to initializePlayer and to a fresh heartbeat
 * listener. A stream error, an idle player or the end of a clip moves the cursor on by calling
 * selectPostroll again, unless a clip that finished on its own asks to open its promoted content.
 * Playback time is summed in delta between start and stop transitions for the analytics events,
 * and the player is released on pause or stop and rebuilt in onResume from the cached stream
 * options.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import ru.zallalin.android.CommonUtils
import ru.zallalin.analytics.analytics
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.FragmentPostrollBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.localization.view.element
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.favorites.toFavoritesItem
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
 * Registers itself as the player's listener, so playback state changes drive the progression
 * through the postroll list.
 */
class PostrollFragment : Fragment(R.layout.fragment_postroll), Player.Listener {

    companion object {
        private const val EXTRA_DATA = "EXTRA_DATA"
        private const val EXTRA_PROMO = "EXTRA_PROMO"

        /**
         * Both values are stored as Parcelable extras and read back in onViewCreated; if promoData
         * is null the list counts as empty, and the first selectPostroll call goes straight to the
         * host callback.
         */
        fun newInstance(
            data: PlayerContentItem?,
            promoData: PromoData?
        ) = PostrollFragment().apply {
            arguments = bundleOf(
                EXTRA_DATA to data,
                EXTRA_PROMO to promoData
            )
        }
    }

    /**
     * Shared with the host activity, so product data, promo requests and favorites go through the
     * same PlayerViewModel instance.
     */
    private val viewModel by activityViewModels<PlayerViewModel>()

    private val viewBinding: FragmentPostrollBinding by viewBinding<FragmentPostrollBinding>(CreateMethod.BIND)
    private var playbackData: PlayerContentItem? = null
    private var player: ExoPlayer? = null
    private lateinit var dataSourceFactory: DataSource.Factory
    private lateinit var mediaSource: MediaSource
    private var content: ContentItem? = null
    /**
     * Assigned from the host context in onAttach; when it is null, every callback made through it
     * is skipped.
     */
    var listenerPlayer: PlayerPromoPostrollListFragment.IPromoPostrollFragmentListener? = null
    /**
     * Index into promoData.postrolls of the clip being shown; it only grows, by one per stream
     * error, idle state or finished clip.
     */
    private var currentPosition = 0
    private var promoData: PromoData? = null
    private var promoItem: PromoItem? = null
    /**
     * Cleared on each selection, so onResume restarts only a stream that belongs to the current
     * item.
     */
    private var promoStreamOptions: PromoStreamOptions? = null

    private var heartbeatListener: PlayerPromoHeartbeatListener? = null
    private var playStopTime: Long = System.currentTimeMillis()
    private var playStartTime: Long = System.currentTimeMillis()
    /**
     * Milliseconds of playback summed for the current clip and reported with each start event;
     * playStartTime and playStopTime bracket each stretch that is added.
     */
    private var delta: Long = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.playbackData = arguments?.getParcelable(EXTRA_DATA)
        this.promoData = arguments?.getParcelable(EXTRA_PROMO)

        // The product arrives asynchronously; until it does, analytics and the heartbeat get null
        // product fields.
        viewModel.getProduct().observe(viewLifecycleOwner) { content = it }

        // Initial binding to the main product; selectPostroll overwrites the watch button's
        // content for each clip.
        viewBinding.watchButton.element?.setContent(productId = playbackData?.uid)
        viewBinding.favoritesAddView.element?.productId = playbackData?.uid
        viewBinding.favoritesRemoveView.element?.productId = playbackData?.uid

        // Reads the list from the arguments read just above; the cursor is a fragment field, so a
        // recreated view resumes at the same index while the fragment instance lives.
        selectPostroll(currentPosition)

        viewBinding.watchButton.setOnClickListener {
            // Hands the current clip's promoted content to the host.
            listenerPlayer?.onPlayPromoContent(promoItem?.promoting_content)
        }

        // Both favorites views call the same toggle; updateFavouriteIcon decides which of the two
        // is visible.
        viewBinding.favoritesAddView.setOnClickListener {
            changeFavourites(promoItem)
        }

        viewBinding.favoritesRemoveView.setOnClickListener {
            changeFavourites(promoItem)
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement the interface leaves the listener null
        // instead of throwing.
        listenerPlayer = context as? PlayerPromoPostrollListFragment.IPromoPostrollFragmentListener
    }

    /**
     * Shows the clip at index, or ends the postroll when index is at or past the list size.
     * Example: with three postrolls, indexes 0 to 2 each request a stream, and index 3 shows the
     * poster and calls onPlayContentAfterPostroll.
     */
    private fun selectPostroll(index: Int) {
        val size = promoData?.postrolls?.size ?: 0
        // Timers and delta restart, so the new clip's first state change measures from this
        // moment.
        playStopTime = System.currentTimeMillis()
        playStartTime = System.currentTimeMillis()
        delta = 0

        // Pending show and hide toggles belong to the previous clip and are cancelled before new
        // ones can be posted.
        viewBinding.root.removeCallbacks(hideAction)
        viewBinding.root.removeCallbacks(showAction)

        viewBinding.posterImageView.visibility = View.GONE

        // The previous clip's heartbeat ends here; startPromoPlayer creates a new one once the
        // stream URL is known.
        heartbeatListener?.onRelease()
        heartbeatListener = null
        promoStreamOptions = null

        if (index < size) {
            promoItem = promoData?.postrolls?.get(index)

            // Each analytics element gets the action, the promo id and class, and the main product
            // uid in custom_field_str1, so events tie the promo to the content it followed.
            viewBinding.watchButton.element?.setAction(
                getString(R.string.custom_element_attribute_watch),
                promoItem?.promoting_content?.id
            )
            viewBinding.watchButton.element?.setContent(promoItem?.id, promoItem?.clsParam, playbackData?.uid)
            viewBinding.watchButton.element?.custom_field_str1 = playbackData?.uid

            viewBinding.favoritesAddView.element?.setAction(
                getString(R.string.custom_action_result_add),
                promoItem?.promoting_content?.id
            )
            viewBinding.favoritesAddView.element?.contentId = promoItem?.id
            viewBinding.favoritesAddView.element?.contentType = promoItem?.clsParam
            viewBinding.favoritesAddView.element?.custom_field_str1 = playbackData?.uid

            viewBinding.favoritesRemoveView.element?.setAction(
                getString(R.string.custom_action_result_remove),
                promoItem?.promoting_content?.id
            )
            viewBinding.favoritesRemoveView.element?.contentId = promoItem?.id
            viewBinding.favoritesRemoveView.element?.contentType = promoItem?.clsParam
            viewBinding.favoritesRemoveView.element?.custom_field_str1 = playbackData?.uid
            promoItem?.also {
                analyticsClient.onScreenView(
                    ScreenInfo(
                        screenType = ScreenInfo.ScreenType.PLAYER,
                        screenAttributes = it.id,
                        productId = content?._id,
                        contentId = content?.uid,
                        contentType = content?._cls
                    )
                )

                viewModel.postPromoClipsEvent(it)

                // The info panel starts hidden for every class; only a creative postroll sets up
                // its buttons, attributes and logo, and the panel may be shown later once the
                // stream starts.
                when (it.cls) {
                    PromoItem.PromoItemType.CreativePostroll.name -> {
                        viewBinding.llInfo.visibility = View.GONE

                        // Posted, so the focus request runs after this method has finished,
                        // including the visibility change just below.
                        viewBinding.watchButton.post {
                            viewBinding.watchButton.requestFocus()
                        }

                        viewBinding.watchButton.visibility =
                            if (it.is_button == true) View.VISIBLE else View.GONE
                        // The favorites row needs both a signed-in user and the item's own flag.
                        viewBinding.favoritesLayout.visibility =
                            if (AuthorizationInfo.isUserAuthorized() && it.is_favorites_button == true)
                                View.VISIBLE
                            else
                                View.GONE

                        fillAttributesView(it)
                        updateFavouriteIcon(it)

                        Glide.with(viewBinding.ivLogo)
                            .load(it.logo)
                            .transform(
                                RoundedCorners(
                                    requireContext().resources.getDimensionPixelSize(
                                        R.dimen.onboarding_movie_card_radius
                                    )
                                )
                            )
                            .into(viewBinding.ivLogo)
                    }
                    PromoItem.PromoItemType.BumperPostroll.name -> {
                        viewBinding.llInfo.visibility = View.GONE
                    }
                    else -> viewBinding.llInfo.visibility = View.GONE
                }

                // Each selection adds a new observation bound to the view lifecycle; a failed
                // result or an empty HLS URL skips to the next clip through handleStreamError.
                viewModel.requestPromoStreamOptions(it.id).observe(viewLifecycleOwner) { res ->
                    if (res is ResultWrapper.Success) {
                        promoStreamOptions = res.value
                        promoStreamOptions?.playlists?.hls.let { stream ->
                            if (stream.isNullOrEmpty()) {
                                handleStreamError()
                            } else {
                                startPromoPlayer(stream)

                                // Delays count from this point, not from the start of playback.
                                // Example: show 3000 and hide 10000 keep the panel hidden for 3 s,
                                // visible until 10 s, then hidden. If either value is 0 or
                                // missing, a creative postroll shows the panel at once.
                                val interfaceShowMs = promoStreamOptions?.interface_show_ms ?: 0L
                                val interfaceHideMs = promoStreamOptions?.interface_hide_ms ?: 0L
                                if (interfaceShowMs > 0L && interfaceHideMs > 0L) {
                                    viewBinding.llInfo.visibility = View.GONE

                                    viewBinding.root.postDelayed(showAction, interfaceShowMs)
                                    viewBinding.root.postDelayed(hideAction, interfaceHideMs)
                                } else {
                                    if (promoItem?.cls == PromoItem.PromoItemType.CreativePostroll.name) {
                                        viewBinding.llInfo.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    } else {
                        handleStreamError()
                    }
                }

            }

        } else {
            // promoItem still holds the last selected item, so its poster and, for a creative
            // postroll, its info panel are shown before the host is told to play the main content.
            viewBinding.posterImageView.visibility = View.VISIBLE
            Glide.with(viewBinding.posterImageView).load(promoItem?.poster)
                .into(viewBinding.posterImageView)
            if (promoItem?.cls == PromoItem.PromoItemType.CreativePostroll.name) {
                viewBinding.llInfo.visibility = View.VISIBLE
            }

            listenerPlayer?.onPlayContentAfterPostroll()
        }
    }

    /**
     * Posted with the delays from the stream options; cancelled on each selection and on release.
     */
    private val showAction = Runnable {
        viewBinding.llInfo.visibility = View.VISIBLE
    }

    private val hideAction = Runnable {
        viewBinding.llInfo.visibility = View.GONE
    }

    /**
     * The pre-increment both stores and passes the next index, so 0 becomes 1 for the call.
     */
    private fun handleStreamError() {
        selectPostroll(++currentPosition)
    }

    /** Prepares the player for the stream and binds a new heartbeat to it. */
    private fun startPromoPlayer(url: String?) {
        initializePlayer(url)
        heartbeatListener =
            PlayerPromoHeartbeatListener().apply {
                setParams(playbackData?.uid, playbackData?.id, promoItem, content?.uid)
            }
        // The heartbeat is made after initializePlayer, so setPlayer gets the live instance; if
        // url was null, initializePlayer returned early and the player may still be null.
        heartbeatListener?.onStop()
        heartbeatListener?.setPlayer(player)
        heartbeatListener?.onStart()
    }

    /**
     * Creates the player and data source factory only when no player exists, so consecutive clips
     * reuse one player; after releasePlayer the next call builds a new one.
     */
    private fun initializePlayer(url: String?) {
        if (url == null) return

        if (player == null) {
            // dataSourceFactory is lateinit and set only here; player starts null, so this branch
            // runs before any media source is built from the factory.
            this.dataSourceFactory = DownloadUtil.getDataSourceFactory(requireContext())
            val renderersFactory = DownloadUtil.buildRenderersFactory(requireContext(), false)

            player = ExoPlayer.Builder(requireContext(), renderersFactory).build()

            viewBinding.playerView.setPlayer(player)
            player?.addListener(this)
        }

        val mediaItem = Uri.parse(url)
        mediaSource = ChannelPlayerFragment.buildMediaSource(dataSourceFactory, mediaItem)

        // Each clip restarts at position 0 and plays as soon as preparation finishes;
        // setMediaSource with resetPosition true also drops the previous clip's position.
        player?.playWhenReady = true
        player?.seekTo(0)
        player?.setMediaSource(mediaSource, true)
        player?.prepare()
    }

    /**
     * An idle state skips to the next clip; other states update the timers, and an ended clip
     * sends a stop event and then either opens the promoted content or moves on.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_IDLE) {
            selectPostroll(++currentPosition)
        } else {
            // Example: playing from 0 to 4000 ms and then buffering adds 4000 to delta, and the
            // next start event reports "4000".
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
                delta += playStopTime - playStartTime
            }

            if (playbackState == Player.STATE_ENDED) {
                // A clip counts as finished on its own when its position reached its duration,
                // e.g. 15000 of 15000 ms; with no player both sides are 0, so it also counts as
                // automatic.
                val isAuto = (player?.currentPosition ?: 0) >= (player?.duration ?: 0)

                stopEvent(isAuto)

                if (isAuto) {
                    // Only a clip that finished on its own honours is_auto_play_content; every
                    // other end selects the next clip.
                    if (promoItem?.is_auto_play_content == true) {
                        listenerPlayer?.onPlayPromoContent(promoItem?.promoting_content)
                    } else {
                        selectPostroll(++currentPosition)
                    }
                } else {
                    selectPostroll(++currentPosition)
                }

            }
        }
    }

    /**
     * Rebuilds the attribute row from scratch and hides it when the item has neither years nor
     * genres.
     */
    private fun fillAttributesView(item: PromoItem) {
        viewBinding.attributesLayout.removeAllViews()

        var needToAdd = false

        if (!item.years.isNullOrEmpty()) {
            // All years become one comma-joined text, with a 4 dp end margin that separates it
            // from the genres.
            addTextToAttributes(item.years?.joinToString(","), true)
            needToAdd = true
        }

        if (!item.genres.isNullOrEmpty()) {
            (item.genres ?: emptyList()).let { genres ->
                // at most two genres are shown
                val lastIndex = minOf(genres.lastIndex, 1)
                // Example: genres A, B, C give lastIndex 1, producing "A, " and "B"; a single
                // genre gives just "A".
                for (i in 0..lastIndex) {
                    addTextToAttributes("${genres[i].title}${if (i < lastIndex) ", " else ""}")
                }
                needToAdd = true
            }
        }

        viewBinding.attributesLayout.visibility = if (needToAdd) View.VISIBLE else View.GONE
    }

    /**
     * Adds one bold localized text view; only when endExtraMargin is set does it get explicit
     * wrap-content params with a 4 dp end margin.
     */
    private fun addTextToAttributes(text: String?, endExtraMargin: Boolean = false) {
        val textView = TextViewCustomLocalized(requireContext())
        textView.text = text
        if (endExtraMargin) {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, with(CommonUtils) { requireContext().dp2px(4f) }, 0)
            textView.layoutParams = params
        }
        TextViewCompat.setTextAppearance(textView, R.style.BoldText_14)
        viewBinding.attributesLayout.addView(textView)
    }

    /**
     * Shows whichever of the add and remove views matches the favorites manager's current state;
     * needToast is set only after a successful change, when a toast confirms it and focus moves to
     * the view that is now visible.
     */
    private fun updateFavouriteIcon(item: PromoItem?, needToast: Boolean = false) {
        if (profileHelper.getFavoritesManager().isInFavourites(item?.toFavoritesItem(null))) {
            viewBinding.favoritesAddView.visibility = View.GONE
            viewBinding.favoritesRemoveView.visibility = View.VISIBLE
            if (needToast) {
                UIHelper.showAppToast(
                    requireContext(),
                    localizationHelper.getString(R.string.favourites_added)
                )
                viewBinding.favoritesRemoveView.requestFocus()
            }
        } else {
            viewBinding.favoritesAddView.visibility = View.VISIBLE
            viewBinding.favoritesRemoveView.visibility = View.GONE
            if (needToast) {
                UIHelper.showAppToast(
                    requireContext(),
                    localizationHelper.getString(R.string.favourites_removed)
                )
                viewBinding.favoritesAddView.requestFocus()
            }
        }
    }

    /**
     * Unauthorized users get no request and no feedback; a true result re-reads the favorites
     * state and shows the toast.
     */
    private fun changeFavourites(item: PromoItem?) {
        if (AuthorizationInfo.isUserAuthorized()) {
            viewModel.postFavourite(item).observe(viewLifecycleOwner) { res ->
                if (res) {
                    updateFavouriteIcon(item, true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewBinding.playerView.onResume()
        // The player released on pause is rebuilt for the current postroll's stream once its
        // options are known.
        if (player == null && !promoStreamOptions?.playlists?.hls.isNullOrEmpty()) {
            startPromoPlayer(promoStreamOptions?.playlists?.hls)
        }
    }

    /**
     * Reports the stop with the player's current position in ms, marked automatic or manual by
     * isAuto.
     */
    private fun stopEvent(isAuto: Boolean) {
        analytics.postPromoPlaybackEvent(
            getString(R.string.custom_action_playback_stop),
            player?.currentPosition.toString(),
            content?._id,
            if (isAuto) getString(R.string.custom_action_parameter_auto) else getString(R.string.custom_action_parameter_manual),
            playbackData?.uid,
            promoItem?.id,
            promoItem?.clsParam,
            playbackData?.uid
        )
    }

    /**
     * A stop event is sent only when the clip was interrupted before its end; an ended clip
     * already reported its stop in onPlaybackStateChanged, and with no player both sides are 0, so
     * nothing is sent.
     */
    override fun onPause() {
        super.onPause()

        if ((player?.currentPosition ?: 0) < (player?.duration ?: 0)) {
            playStopTime = System.currentTimeMillis()
            delta += playStopTime - playStartTime

            stopEvent(false)
        }

        viewBinding.playerView.onPause()
        // The player is dropped here; onResume rebuilds it from promoStreamOptions, and the clip
        // restarts at 0.
        releasePlayer()
    }

    /**
     * After onPause has run, this finds the player and heartbeat already null and only cancels the
     * callbacks again.
     */
    override fun onStop() {
        super.onStop()
        viewBinding.playerView.onPause()
        releasePlayer()
    }

    private fun releasePlayer() {
        player?.release()
        player = null

        heartbeatListener?.onRelease()
        heartbeatListener = null

        // onResume does not repost these callbacks, so after a release the info panel keeps the
        // visibility it had at that moment.
        viewBinding.root.removeCallbacks(hideAction)
        viewBinding.root.removeCallbacks(showAction)
    }

}
