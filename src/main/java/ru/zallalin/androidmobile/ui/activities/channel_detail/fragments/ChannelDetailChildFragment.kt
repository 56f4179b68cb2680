/*
 * Shows one TV channel: its header, poster, daily programme schedule, a progress bar for the
 * active programme, watch and catch-up launching, a cast button and add/remove-favourites buttons.
 * All data comes from the activity-scoped ChannelsActivityViewModel through LiveData.
 * onViewCreated registers the observers. Each channelDetail emission runs fillInfo, which asks the
 * view model for the EPG. Each EPG emission rebuilds the schedule adapter, and each active-item
 * emission updates title and poster and restarts a 5-second progress loop. notFirstTime and the
 * arguments bundle make autoplay run only on the first non-null channel emission, and favourites
 * state is queried only after it.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import kotlinx.coroutines.Job
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentChannelDetailBinding
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.delayOnLifecycle
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.channels.AdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem
import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.channel_detail.adapters.ChannelProgramAdapter
import ru.zallalin.androidmobile.ui.activities.channel_detail.adapters.Listener
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogVirtualUserFavouriteContentConfirm
import ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel.ChannelsActivityViewModel
import ru.zallalin.androidmobile.ui.activities.player_channel.ChannelPlayerActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceLimitErrorActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceNotRegisteredActivity
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.removeFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.elements.LastBotSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator

class ChannelDetailChildFragment : FragmentLoggerable(R.layout.fragment_channel_detail), Listener,
    DialogVirtualUserFavouriteContentConfirm.Listener {

    /**
     * Binds to the existing fragment_channel_detail view (CreateMethod.BIND) rather than inflating
     * a new one, so it is usable only between onViewCreated and onDestroyView.
     */
    @Suppress("CacheNotLocalFunction")
    private val viewBinding by viewBinding<FragmentChannelDetailBinding>(CreateMethod.BIND)
    /**
     * Shared with the host activity, so channel, EPG, account and favourites LiveData outlive this
     * fragment's view.
     */
    private val viewModel by activityViewModels<ChannelsActivityViewModel>()

    /**
     * Set by setMainPosterImage when neither a programme poster nor a channel poster logo exists;
     * the next fillInfo call retries the poster with the channel alone and clears the flag.
     */
    private var posterLogoError = false

    /**
     * Last non-null channelDetail emission; null until the first one arrives, and several actions
     * (watch, favourites, empty-schedule view) check or forward it.
     */
    private var detailChannel: ChannelDetail? = null
    private var programAdapter: ChannelProgramAdapter? = null
    /**
     * Flattened schedule rows (day headers followed by that day's programmes) backing
     * programAdapter; indexes into it are the RecyclerView positions used for scrolling.
     */
    private var listAdapterItems: List<AdapterItem>? = null
    /**
     * Programme last delivered by getActiveItem; compared with new emissions to decide whether the
     * list should scroll, and read every tick of the progress loop.
     */
    private var activeItem: ChannelEpgItem? = null
    /**
     * Pending delayed tick of the progress loop; kept so a restart can cancel it and only one loop
     * runs at a time.
     */
    private var updateProgressAction: Job? = null
    /**
     * Registered on the shared CastContext; must be removed before replacement and in
     * onDestroyView, otherwise the shared context keeps a listener pointing at a dead view.
     */
    private var castStateListener: CastStateListener? = null
    /**
     * False until the first non-null channel arrives; it keeps autoplay from repeating on later
     * emissions and blocks favourites queries before detailChannel is known.
     */
    private var notFirstTime: Boolean = false
    /**
     * Read from the arguments bundle on every access; null when the fragment was built without
     * newInstance.
     */
    private val channelId: String?
        get() = arguments?.getString(EXTRA_CHANNEL)
    private val channelAlias: String?
        get() = arguments?.getString(EXTRA_CHANNEL_ALIAS)
    /**
     * False when there are no arguments or the flag is absent.
     */
    private val autoplay: Boolean
        get() = arguments?.getBoolean(EXTRA_AUTO_PLAY, false) ?: false

    private fun startPreviewPlayer() {
        // Nested observeOnce calls wait for both account and profile info before deciding; the
        // preview player is embedded only when the auto-play experiment is on, the account is not
        // virtual and the profile is not a child profile.
        viewModel.accountInfo.observeOnce(viewLifecycleOwner) { accountInfo ->
            viewModel.profileInfo.observeOnce(viewLifecycleOwner) { profileInfo ->
                if (experimentsHandler.isAutoPlayTV()) {
                    if (!accountInfo.virtual && !profileInfo.isChild()) {
                        // The container is shown only here, so in every other case the preview
                        // area stays in its layout default state.
                        viewBinding.previewPlayerContainer.visibility = View.VISIBLE
                        replaceFragment(
                            this,
                            ChannelDetailPlayerFragment.newInstance(channelAlias),
                            R.id.preview_player_container
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-queries favourites state on return to the screen, since it may have changed
        // elsewhere; it is a no-op until the first channel emission.
        updateFavouriteButton()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun initScreenInfo() {
        // Analytics screen identity uses the channel alias, which may be null.
        screenInfo = (ScreenInfo(ScreenInfo.ScreenType.TV_CHANNELS, channelAlias))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shimmer covers the content until the first channelDetail emission calls hideShimmer,
        // whether that emission is a channel or null.
        showShimmer()
        fillHeader()
        fillContent()
        // A null emission means the channel could not be loaded: the error layout is shown, the
        // watch button is hidden and the content is still revealed.
        viewModel.channelDetail.observe(viewLifecycleOwner) {
            if (it == null) {
                showInternalError()
                viewBinding.watchStub.watchButtonChannel.visibility = View.GONE
                hideShimmer()
            } else {
                detailChannel = it
                // Favourites buttons carry the channel id as their action attribute, so they are
                // updated on every emission in case the id changes.
                setActionsForFavoritesButtons(it.id)
                fillInfo()
                // Autoplay fires only on the first successful emission. With no timestamp argument
                // it starts live playback; otherwise the timestamp string is parsed as a Long, and
                // a non-numeric value passes null to the catch-up request.
                if (!notFirstTime && autoplay) {
                    val autoplayTimestamp = arguments?.getString(EXTRA_AUTO_PLAY_TS)
                    if (autoplayTimestamp == null) {
                        startWatch()
                    } else {
                        startWatchCatchup(autoplayTimestamp.toLongOrNull())
                    }
                }
                // Set after the autoplay check so the first emission still sees false.
                notFirstTime = true
                hideShimmer()
            }
        }
        // Listeners are attached once per view; they read detailChannel when clicked, not when
        // attached.
        setFavouritesButtonListeners()
        startPreviewPlayer()
        // Any change in the favourites list re-evaluates which favourites button is visible.
        viewModel.getFavoritesList().observe(viewLifecycleOwner) {
            updateFavouriteButton()
        }
        initViews()
    }

    private fun initViews() {
        // Decorations are added once per view creation; adding them again on the same RecyclerView
        // would stack the spacing.
        viewBinding.channelsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                VerticalInnerSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.channel_vertical_inner_space)
                )
            )
            // The same dimension is used for spacing between rows and for extra space under the
            // last row.
            addItemDecoration(
                LastBotSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.channel_vertical_inner_space)
                )
            )

            // Tags the schedule list with BlockType.TVSCHEDULE and the channel alias, using an
            // empty string when the alias is missing.
            setBlock(BlockType.TVSCHEDULE, channelAlias ?: "", null)
        }
    }

    private fun fillHeader() = with(viewBinding) {
        // Delegates to the activity's back dispatcher so any registered back callbacks run,
        // instead of popping this fragment directly.
        backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // define content description for title (for visually impared accessibility)
        titleTextview.contentDescription = channelAlias
    }

    /**
     * Both favourites buttons get their action name plus the channel id, which may be null when
     * the channel has none.
     */
    private fun setActionsForFavoritesButtons(id: String?) {
        viewBinding.watchStub.favoritesRemoveButton.element.setAction("remove", attribute = id)

        viewBinding.watchStub.favoritesAddButton.element.setAction("add", attribute = id)
    }

    /**
     * Runs on every non-null channel emission; besides filling views, it triggers the EPG request
     * whose result feeds the getChannelEpg observer in fillContent.
     */
    private fun fillInfo() = with(viewBinding) {
        val channel = detailChannel
        viewModel.requestChannelEPG(detailChannel)
        titleTextview.text = channel?.title
        setChannelLogoImage(channel)
        // The click listener is replaced on each call; startWatch reads detailChannel at click
        // time.
        viewBinding.watchStub.watchButtonChannel.setOnClickListener {
            startWatch()
        }
        // Retries the poster once a new channel arrives, after an earlier load found no poster
        // source at all; passing null means only the channel's poster logo is used.
        if (posterLogoError) {
            setMainPosterImage(detailChannel, null)
            posterLogoError = false
        }
        viewBinding.watchStub.watchButtonChannel.visibility = View.VISIBLE

        // Free channels get the free-watch label; every other case, including a null channel, gets
        // the standard watch label.
        if (channel?.is_free == true) {
            viewBinding.watchStub.watchButtonChannel.setText(R.string.content_detail_fragment_watch_free_button_text)
        } else {
            viewBinding.watchStub.watchButtonChannel.setText(R.string.content_detail_fragment_watch_button_text)
        }

        // The cast button is set up only when cast is reported available; any exception from
        // CastContext or the route setup hides the button, leaving the rest of the screen working.
        if (UtilWithoutContext.isChromeCastAvailable()) {
            // Local copy captured by the listener lambda so it refers to this binding's button.
            val mediaRouteButton = mediaRouteButton
            try {
                val castContext = CastContext.getSharedInstance(requireContext())
                // Each fillInfo call replaces the previous cast-state listener with a new one.
                castStateListener?.let { castContext.removeCastStateListener(it) }
                // Each time casting becomes NOT_CONNECTED, the cast onboarding is shown anchored
                // on the route button.
                val listener = CastStateListener { status ->
                    if (status == CastState.NOT_CONNECTED) {
                        UIHelper.showCastOnboarding(
                            mediaRouteButton,
                            activity
                        )
                    }
                }
                castStateListener = listener
                castContext.addCastStateListener(listener)
                mediaRouteButton.visibility = View.VISIBLE
                CastButtonFactory.setUpMediaRouteButton(
                    requireContext(),
                    mediaRouteButton
                )
                // The route picker lists only devices that support live video or remote playback
                // control categories.
                val mediaRouteSelector: MediaRouteSelector =
                    MediaRouteSelector.Builder()
                        .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
                        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                        .build()
                mediaRouteButton.routeSelector = mediaRouteSelector
            } catch (e: Exception) {
                mediaRouteButton.visibility = View.GONE
            }
        }
    }

    /**
     * Registers both schedule observers; they share programAdapter, listAdapterItems and
     * activeItem, which are read and written on the main thread only.
     */
    private fun fillContent() = with(viewBinding) {
        viewModel.getChannelEpg().observe(viewLifecycleOwner) {
            // An empty EPG map hides the list. The empty message appears only after the channel is
            // known, so an empty result that arrives before the channel leaves the area blank
            // rather than reporting "no programmes".
            if (it.isEmpty()) {
                if (detailChannel == null) {
                    channelsRecyclerView.visibility = View.GONE
                    channelsEmptyView.visibility = View.INVISIBLE
                    channelProgramProgress.visibility = View.INVISIBLE
                } else {
                    channelsRecyclerView.visibility = View.GONE
                    channelsEmptyView.visibility = View.VISIBLE
                    channelProgramProgress.visibility = View.INVISIBLE
                }
            } else if (it.size == 1) {
                var containsEmpty = false
                it.map { epg ->
                    containsEmpty = containsEmpty || epg.value.isEmpty()
                }
                if (containsEmpty) {
                    channelsRecyclerView.visibility = View.GONE
                    channelsEmptyView.visibility = View.VISIBLE
                    channelProgramProgress.visibility = View.INVISIBLE
                } else {
                    channelsRecyclerView.visibility = View.VISIBLE
                    channelsEmptyView.visibility = View.INVISIBLE

                    // Read before the adapter is replaced, so the user's scroll position can be
                    // restored if the live programme has not changed.
                    val currentPosition =
                        (channelsRecyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

                    // A new adapter is built for every EPG emission, carrying the channel's rating
                    // age and id; the fragment is its click listener.
                    programAdapter = ChannelProgramAdapter(
                        detailChannel?.getRatingAge(),
                        detailChannel?.id,
                        this@ChannelDetailChildFragment
                    )

                    // Flattens the map into rows, a title row from each key followed by that day's
                    // programmes. For example, two days with 3 and 4 programmes give 9 rows:
                    // header, 3 rows, header, 4 rows.
                    listAdapterItems = mutableListOf<AdapterItem>().apply {
                        it.map { entry ->
                            add(UtilWithoutContext.getTitleProgramElement(entry.key))
                            val programItems = entry.value.map {
                                ProgramAdapterItem.fromChannelEpgItem(it)
                            }
                            addAll(programItems)
                        }
                    }

                    programAdapter?.setData(listAdapterItems)

                    channelsRecyclerView.adapter = programAdapter

                    // The live row is the first programme dated today whose time range contains
                    // now; header rows never match.
                    val foundItem = listAdapterItems?.firstOrNull { epg ->
                        (epg as? ProgramAdapterItem)?.let { epgDetail ->
                            UtilWithoutContext.isCurrentDay(epgDetail.dateItem ?: "") && epgDetail.isTimeInBorder()
                        } ?: false
                    }

                    // Passing null when nothing is live lets the adapter clear its active mark.
                    programAdapter?.findActiveIndex((foundItem as? ProgramAdapterItem)?.id)

                    // indexOf(null) is -1, so when nothing is live the check below (-3 > 0) fails
                    // and the list does not scroll.
                    val foundIndex = listAdapterItems?.indexOf(foundItem) ?: 0

                    // Same live programme as before: keep the user's place. Otherwise scroll so
                    // the live row sits two rows below the top; for example, foundIndex 7 scrolls
                    // to position 5, while foundIndex 2 or less leaves the list at the top.
                    if (activeItem?.id == (foundItem as? ProgramAdapterItem)?.id) {
                        if (currentPosition > 0) {
                            channelsRecyclerView.scrollToPosition(currentPosition)
                        }
                    } else {
                        if (foundIndex - 2 > 0) {
                            channelsRecyclerView.scrollToPosition(foundIndex - 2)
                        }
                    }
                }
            } else {
                // Multi-day EPG: same rebuild, active-row search and scroll rules as the
                // single-day branch above.
                channelsRecyclerView.visibility = View.VISIBLE
                channelsEmptyView.visibility = View.INVISIBLE

                val currentPosition =
                    (channelsRecyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

                programAdapter = ChannelProgramAdapter(
                    detailChannel?.getRatingAge(),
                    detailChannel?.id,
                    this@ChannelDetailChildFragment
                )

                // Header row per day key followed by its programmes, in the map's iteration order.
                listAdapterItems = mutableListOf<AdapterItem>().apply {
                    it.map {
                        add(UtilWithoutContext.getTitleProgramElement(it.key))
                        val programItems = it.value.map {
                            ProgramAdapterItem.fromChannelEpgItem(it)
                        }
                        addAll(programItems)
                    }
                }

                programAdapter?.setData(listAdapterItems)

                channelsRecyclerView.adapter = programAdapter

                val foundItem = listAdapterItems?.firstOrNull { epg ->
                    (epg as? ProgramAdapterItem)?.let { epgDetail ->
                        UtilWithoutContext.isCurrentDay(epgDetail.dateItem ?: "") && epgDetail.isTimeInBorder()
                    } ?: false
                }

                programAdapter?.findActiveIndex((foundItem as? ProgramAdapterItem)?.id)

                val foundIndex = listAdapterItems?.indexOf(foundItem) ?: 0

                if (activeItem?.id == (foundItem as? ProgramAdapterItem)?.id) {
                    if (currentPosition > 0) {
                        channelsRecyclerView.scrollToPosition(currentPosition)
                    }
                } else {
                    if (foundIndex - 2 > 0) {
                        channelsRecyclerView.scrollToPosition(foundIndex - 2)
                    }
                }
            }
        }

        // Drives the header from the active programme. A null value falls back to the channel's
        // poster and title, with the channel's rating resolved through
        // getCorrectRattingAgeForMeta.
        viewModel.getActiveItem().observe(viewLifecycleOwner) {
            if (it == null) {
                setMainPosterImage(detailChannel, null)
                setTitle(
                    detailChannel?.title,
                    getCorrectRattingAgeForMeta(detailChannel?.rating_age)
                )
                // Returning here leaves activeItem and the progress loop untouched.
                return@observe
            }

            // Highlights the programme row by id; rows are matched by id, not by object identity.
            programAdapter?.findActiveIndex(it.id)

            val foundItem = listAdapterItems?.firstOrNull { epg ->
                (epg as? ProgramAdapterItem)?.let { epgDetail ->
                    epgDetail.id == it.id
                } ?: false
            }

            val foundIndex = listAdapterItems?.indexOf(foundItem) ?: 0

            // Scrolls only when the active programme changed and the layout manager reports no
            // fully visible row; it then uses the same two-rows-above offset as fillContent.
            if (activeItem != it) {
                if ((channelsRecyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() == -1) {
                    if (foundIndex - 2 > 0) {
                        channelsRecyclerView.scrollToPosition(foundIndex - 2)
                    }
                }
            }

            setTitle(
                it.getChannelTitleWithSeries(),
                getCorrectRattingAgeForMeta(it.ratingAge)
            )
            setMainPosterImage(detailChannel, it.poster)

            val channelStartTitle = it.startTitle
            val channelEndTitle = it.endTitle

            // Built before the check, but shown only when both times are non-empty; otherwise the
            // previous description text stays.
            val channelDetailDescriptionTitle = "$channelStartTitle – $channelEndTitle"

            if (channelStartTitle?.isNotEmpty() == true && channelEndTitle?.isNotEmpty() == true) {
                viewBinding.descriptionChannelDetail.text = channelDetailDescriptionTitle
            }
            // Stored before restarting the loop, because the progress fill methods read
            // activeItem.
            activeItem = it

            // Cancels any pending tick and starts a new progress loop for this programme.
            startUpdateProgress()
        }
    }

    /**
     * Self-rescheduling loop. Each call cancels the pending tick, fills the bar, pushes the
     * playback offset to the view model and schedules itself again after PERIOD_REFRESH_EPG on the
     * view's lifecycle. view is null once the view is gone, so no further tick is scheduled.
     */
    private fun startUpdateProgress() {
        viewBinding.channelProgramProgress.visibility = View.VISIBLE
        updateProgressAction?.cancel()

        // A live programme gets time-based progress, a non-live one keeps its current progress
        // with a new max, and no programme empties the bar.
        activeItem?.let {
            if (it.isLive()) {
                fillProgressLive()
            } else {
                fillProgressProgram()
            }
        } ?: run {
            fillProgressEmpty()
        }
        updateLivePosition()

        updateProgressAction = view?.delayOnLifecycle(PERIOD_REFRESH_EPG) {
            startUpdateProgress()
        }
    }

    /**
     * Reports seconds elapsed since the active programme started, or 0 without one. For example, a
     * start of 1000 and a current time of 2800 seconds report 1800.
     */
    private fun updateLivePosition() {
        val item = activeItem
        if (item == null) {
            viewModel.updateCurrentPosition(0)
        } else {
            val time = System.currentTimeMillis() / 1000 - item.startTimestamp
            viewModel.updateCurrentPosition(time)
        }
    }

    private fun fillProgressLive() {
        val item = activeItem ?: return
        val start = item.startTimestamp
        val finish = item.endTimestamp
        // Timestamps are compared in epoch seconds, hence the division of the millisecond clock.
        val current = (System.currentTimeMillis() / 1000)

        // Progress and max are both in seconds since the programme start. For example, start 1000,
        // end 4600 and now 2800 give progress 1800 of max 3600.
        viewBinding.channelProgramProgress.progress = (current - start).toInt()
        viewBinding.channelProgramProgress.max = (finish - start).toInt()
    }

    /**
     * For a programme that is not live, the bar keeps whatever progress it already shows, and only
     * max becomes the programme length in seconds.
     */
    private fun fillProgressProgram() {
        val item = activeItem ?: return
        val max = item.endTimestamp - item.startTimestamp
        val progress = viewBinding.channelProgramProgress.progress

        viewBinding.channelProgramProgress.progress = progress
        viewBinding.channelProgramProgress.max = (max - 0).toInt()
    }

    /**
     * Zero max and zero progress render an empty bar when there is no active programme.
     */
    private fun fillProgressEmpty() {
        viewBinding.channelProgramProgress.progress = 0
        viewBinding.channelProgramProgress.max = 0
    }


    /**
     * Returns the given rating when it is non-empty. Otherwise it registers an observer on
     * channelDetail that writes the channel's rating, or DEFAULT_RATING_AGE for a null channel or
     * rating, into res, and returns whatever res holds when the method returns.
     */
    private fun getCorrectRattingAgeForMeta(tvShowRating: String?): String? {
        var res = ""

        if (!tvShowRating.isNullOrEmpty()) {
            res = tvShowRating
        } else {
            viewModel.channelDetail.observe(viewLifecycleOwner) {
                res = it?.getRatingAge() ?: DEFAULT_RATING_AGE

            }
        }

        return res
    }

    /**
     * Loads the programme poster into the main image, showing the TV placeholder while loading and
     * falling back to the channel's poster logo on error. The flag is set when both are null so
     * fillInfo can retry later.
     */
    private fun setMainPosterImage(content: ChannelDetail?, tvShowPoster: String?): ViewTarget<ImageView, Drawable>? {
        val drawablePlaceholder = ContextCompat.getDrawable(requireContext(), R.drawable.placeholder_tv)
        val contentPosterLogo = content?.getPosterLogo()

        if (tvShowPoster == null && contentPosterLogo == null) {
            posterLogoError = true
        }

        // get valid context for glide
        val shareContext = UtilWithoutContext.isValidContextForGlide(context)
        shareContext?.let {
            return Glide.with(it)
                .load(tvShowPoster)
                .placeholder(drawablePlaceholder)
                .centerCrop()
                .error(contentPosterLogo)
                .into(viewBinding.channelImagePoster)
        }

        return null
    }

    /**
     * Loads the channel logo into the logo card, falling back to the channel's poster logo when
     * the logo fails, with the TV placeholder shown while loading.
     */
    private fun setChannelLogoImage(content: ChannelDetail?): ViewTarget<ImageView, Drawable>? {
        val channelLogo = content?.getLogo()
        val channelLogoPoster = content?.getPosterLogo()

        // get valid context for glide
        val shareContext = UtilWithoutContext.isValidContextForGlide(context)
        shareContext?.let {
            return Glide.with(it)
                .load(channelLogo)
                .placeholder(R.drawable.placeholder_tv)
                .error(channelLogoPoster)
                .into(viewBinding.thumbnailChannelDetailLogoCard)
        }

        return null
    }

    /**
     * Clears any earlier error layout, then decides on fresh account info. Virtual accounts always
     * go to purchase. Other accounts play when the channel is free or payment info shows an active
     * subscription, and go to purchase otherwise.
     */
    private fun startWatch() {
        hideInternalError()
        viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
            if (it.virtual) {
                startActivity(ActivityPurchase.newIntentForChannel(requireContext(), detailChannel?.getPoster()))
            } else {
                viewModel.paymentInfo.observeOnce(viewLifecycleOwner) { paymentInfo ->
                    if (detailChannel?.is_free == true || paymentInfo.hasActiveSubscription()) {
                        startPlayer(detailChannel)
                    } else {
                        startActivity(ActivityPurchase.newIntentForChannel(requireContext(), detailChannel?.getPoster()))
                    }
                }
            }
        }
    }

    private fun startPlayer(content: ChannelDetail?) {
        // Nothing happens until a channel is loaded.
        content ?: return
        val streamOptions = content.getStreamOptions()
        // With stream options, the stream URL is fetched first and the player is launched through
        // resultOfPlayerFragment, so its return removes the preview player. Without options, the
        // player is started directly from the channel config, with no result callback.
        if (!streamOptions.isNullOrEmpty()) {
            val data = viewModel.getStreamOptions(streamOptions)
            // observe rather than observeOnce: each call to startPlayer registers a new observer
            // on the LiveData returned by getStreamOptions.
            data.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        // The launch runs inside the mobile-network callback, which may show a
                        // dialog through the activity's fragment manager before continuing.
                        UIHelper.checkMobileNetworkCallback(
                            context = requireContext(),
                            supportFragmentManager = requireActivity().supportFragmentManager
                        ) {
                            val streamOption = result.value
                            // Live playback always starts at timestamp 0.
                            val intent = ChannelPlayerActivity.newIntentStream(
                                context = requireContext(),
                                contentDetail = content,
                                stream = streamOption.stream,
                                timestamp = 0L
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            resultOfPlayerFragment.launch(intent)
                        }
                    }
                    else -> handleError(result)
                }
            }
        } else {
            UIHelper.checkMobileNetworkCallback(
                context = requireContext(),
                supportFragmentManager = requireActivity().supportFragmentManager
            ) {
                startActivity(ChannelPlayerActivity.newIntentConfig(requireContext(), content, content.getConfig()))
            }
        }
    }

    /**
     * Only GenericError results are acted on; any other non-success result is ignored.
     * Subscription-related server errors open the purchase screen with the error, device errors
     * open their dedicated screens, and INTERNAL_ERROR shows the in-page error layout.
     */
    private fun handleError(result: ResultWrapper<*>) {
        if (result is ResultWrapper.GenericError) {
            when (result.serverError) {
                EnumServerResponse.USER_IS_VIRTUAL, EnumServerResponse.USER_HAS_NO_SUBSCRIPTION, EnumServerResponse.USER_HAS_FIN_BLOCK -> {
                    startActivity(
                        ActivityPurchase.newIntentForChannel(
                            requireContext(),
                            channelError = result.serverError
                        )
                    )
                }
                EnumServerResponse.DEVICE_COUNT_EXCEEDED -> {
                    startActivity(DeviceLimitErrorActivity.newIntent(requireContext()))
                }
                EnumServerResponse.DEVICE_NOT_REGISTERED -> {
                    startActivity(DeviceNotRegisteredActivity.newIntent(requireContext()))
                }
                EnumServerResponse.INTERNAL_ERROR -> {
                    showInternalError()
                }
                else -> {
                    // not implemented
                }
            }
        }
    }

    /**
     * Catch-up rows replay from their start timestamp. A non-catch-up row that is currently on air
     * starts live playback once the channel is loaded. Any other row, and a null row, does
     * nothing.
     */
    override fun onItemClickListener(epgDetail: ProgramAdapterItem?) {
        if (epgDetail != null && epgDetail.isCatchup) {
            startWatchCatchup(epgDetail.startTimestamp)
        } else if (epgDetail?.isTimeInBorder() == true) {
            if (detailChannel != null) {
                startWatch()
            }
        }
    }

    /**
     * Uses the channel currently held by the view model, not detailChannel, to obtain stream
     * options. A null timestamp is passed through to getCatchUp unchanged.
     */
    private fun startWatchCatchup(timestamp: Long?) {
        val streamOptions = viewModel.channelDetail.value?.getStreamOptions()
        val data = viewModel.getCatchUp(streamOptions, timestamp)
        data.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ResultWrapper.Success -> {
                    val streamOption = result.value
                    val stream = streamOption.stream

                    // A successful response without a stream URL is treated as an internal error
                    // rather than launching an empty player.
                    if (!stream.isNullOrEmpty()) {
                        UIHelper.checkMobileNetworkCallback(
                            context = requireContext(),
                            supportFragmentManager = requireActivity().supportFragmentManager
                        ) {
                            // Unlike live playback, the catch-up intent carries the requested
                            // timestamp and gets no extra task flags.
                            val intent = ChannelPlayerActivity.newIntentStream(
                                context = requireContext(),
                                contentDetail = detailChannel,
                                stream = stream,
                                timestamp = timestamp
                            )
                            resultOfPlayerFragment.launch(intent)
                        }
                    } else {
                        showInternalError()
                    }
                }
                else -> handleError(result)
            }
        }
    }

    override fun onSubscribeClickListener(epgDetail: ProgramAdapterItem?) {
        // not implemented
    }

    /**
     * The error layout stays visible until startWatch hides it; a failing catch-up does not hide
     * it.
     */
    private fun showInternalError() {
        viewBinding.internalErrorLayout.visibility = View.VISIBLE
    }

    private fun hideInternalError() {
        viewBinding.internalErrorLayout.visibility = View.GONE
    }


    // after a successful login from the favourites dialog the channel is added and the screen is closed
    private var resultLauncherLoginRegister: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                addToFavourites()
                activity?.finish()
            }
        }

    private val resultOfPlayerFragment =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            removeFragment(this, R.id.preview_player_container)

        }

    override fun onDestroy() = super.onDestroy()

    override fun onDestroyView() {
        // Unregisters from the shared CastContext while the view still exists, so the listener
        // cannot call the onboarding on a destroyed button.
        castStateListener?.let {
            CastContext.getSharedInstance(requireContext()).removeCastStateListener(it)
        }
        castStateListener = null
        super.onDestroyView()
    }

    /**
     * The add button checks the account at click time. A virtual account gets a bottom dialog
     * offering login, which answers through onVirtualUserFavouriteLogin; other accounts add
     * directly. Remove needs no account check.
     */
    private fun setFavouritesButtonListeners() {
        viewBinding.watchStub.root.apply {

            with(viewBinding.watchStub.favoritesAddButton) {
                setOnClickListener {
                    viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
                        if (it.virtual) {
                            openBottomDialog(this@ChannelDetailChildFragment, DialogVirtualUserFavouriteContentConfirm.newInstance())
                        } else {
                            addToFavourites()
                        }
                    }
                }
            }

            with(viewBinding.watchStub.favoritesRemoveButton) {
                setOnClickListener {
                    removeFromFavourites()
                }
            }

        }
    }

    /**
     * true means the channel is in favourites, so remove is shown and add hidden. INVISIBLE keeps
     * both buttons' layout space so the row does not shift when they swap.
     */
    private fun setVisibilityFavouritesButton(state: Boolean) {
        viewBinding.watchStub.root.apply {

            if (state) {
                viewBinding.watchStub.favoritesAddButton.visibility = View.INVISIBLE
                viewBinding.watchStub.favoritesRemoveButton.visibility = View.VISIBLE

            } else {
                viewBinding.watchStub.favoritesAddButton.visibility = View.VISIBLE
                viewBinding.watchStub.favoritesRemoveButton.visibility = View.INVISIBLE
            }
        }
    }

    private fun updateFavouriteButton() {
        // Queries only once the first channel has arrived and the arguments carry a non-empty
        // channel id; each call registers a new observer on the LiveData returned by
        // getInFavourites.
        if (channelId?.isNotEmpty() == true && notFirstTime) {
            val data = viewModel.getInFavourites(detailChannel)
            data.observe(viewLifecycleOwner) { result ->
                setVisibilityFavouritesButton(result)
            }
        }
    }

    /**
     * The dialog's item argument is not used; login starts through the launcher whose result adds
     * the favourite and closes the screen.
     */
    override fun onVirtualUserFavouriteLogin(item: ShowcaseItem?) {
        resultLauncherLoginRegister.launch(
            ActivityEnter.newIntent(
                requireContext(),
                true
            )
        )
    }

    /**
     * On success the buttons switch to the in-favourites state and a confirmation toast appears;
     * on failure only a "try later" toast is shown and the buttons stay as they were.
     */
    private fun addToFavourites() {
        val data = viewModel.addToFavourites(detailChannel)
        data.observe(viewLifecycleOwner) { result ->
            if (result) {
                setVisibilityFavouritesButton(true)
                val msg = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_add_to_favourites_new)
                UtilWithoutContext.showAppToast(requireContext(), msg)
            } else {
                val msg = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_error_try_later)
                UtilWithoutContext.showAppToast(requireContext(), msg)
            }
        }
    }

    /**
     * Mirror of addToFavourites: success switches the buttons back to the add state.
     */
    private fun removeFromFavourites() {
        val data = viewModel.removeFromFavourites(detailChannel)
        data.observe(viewLifecycleOwner) { result ->
            if (result) {
                setVisibilityFavouritesButton(false)
                val msg = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_remove_from_favourites_new)
                UtilWithoutContext.showAppToast(requireContext(), msg)
            } else {
                val msg = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_error_try_later)
                UtilWithoutContext.showAppToast(requireContext(), msg)
            }
        }
    }

    private fun setTitle(title: String?, ratingAge: String?) = with(viewBinding) {
        titleChannelDetail.text = title
        ageBadge.ratingAge.text = ratingAge
    }

    /**
     * Reveals the content container and stops the shimmer; called on the first channel emission
     * whether or not it was null.
     */
    private fun hideShimmer() = with(viewBinding) {
        container.visibility = View.VISIBLE
        shimmerView.visibility = View.GONE
        shimmerView.hideShimmer()

    }

    /**
     * Hides the content container and runs the shimmer animation until the first channel emission.
     */
    private fun showShimmer() = with(viewBinding) {
        container.visibility = View.GONE
        shimmerView.visibility = View.VISIBLE
        shimmerView.showShimmer(true)
    }


    companion object {

        /**
         * Fallback used by getCorrectRattingAgeForMeta when neither programme nor channel supplies
         * a rating.
         */
        private const val DEFAULT_RATING_AGE = "18+"

        private const val EXTRA_CHANNEL = "EXTRA_CHANNEL"
        private const val EXTRA_CHANNEL_ALIAS = "EXTRA_CHANNEL_ALIAS"
        private const val EXTRA_AUTO_PLAY = "EXTRA_AUTO_PLAY"
        private const val EXTRA_AUTO_PLAY_TS = "EXTRA_AUTO_PLAY_TS"
        /**
         * Progress loop interval in milliseconds (5 seconds).
         */
        private const val PERIOD_REFRESH_EPG = 5_000L

        /**
         * The only shown way to supply arguments. autoplayts is kept as a string and parsed only
         * when autoplay fires; a null value means live rather than catch-up playback.
         */
        fun newInstance(channelId: String?, channelAlias: String?, autoplay: Boolean, autoplayts: String?): ChannelDetailChildFragment {
            val fragment = ChannelDetailChildFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_CHANNEL, channelId)
                putString(EXTRA_CHANNEL_ALIAS, channelAlias)
                putBoolean(EXTRA_AUTO_PLAY, autoplay)
                putString(EXTRA_AUTO_PLAY_TS, autoplayts)
            }
            return fragment
        }

        private const val ACTION_RESULT_ADD = "add"
        private const val ACTION_RESULT_REMOVE = "remove"
    }
}
