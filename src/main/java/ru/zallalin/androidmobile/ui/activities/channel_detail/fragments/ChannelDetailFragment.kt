/*
 * Shows the detail screen for one TV channel: header, poster, the current program with a progress
 * bar, a day-grouped program schedule, watch or purchase buttons, favourites toggles and
 * per-program reminders. All data arrives as LiveData from the activity-scoped
 * ChannelsActivityViewModel. onViewCreated wires the observers in a fixed order, and the arrival
 * of the channel detail fills detailChannel, which most later actions read. Playback requests go
 * through startWatch or startWatchCatchup, which check account and payment state before opening
 * the player or the purchase screen, and results from launched activities return through the
 * registered launchers. A lifecycle-bound job re-runs startUpdateProgress every five seconds to
 * advance the progress bar.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.fragments

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.billing.BillingUtils
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentChannelDetailBinding
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.delayOnLifecycle
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.channels.AdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem
import ru.zallalin.androidmobile.models.api_models.channels.EpgNotificationType
import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.channel_detail.adapters.ChannelProgramAdapter
import ru.zallalin.androidmobile.ui.activities.channel_detail.adapters.Listener
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogVirtualUserChannelNotify
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogVirtualUserFavouriteContentConfirm
import ru.zallalin.androidmobile.ui.activities.main.channels.ChannelDetailNotificationOnboardingActivity
import ru.zallalin.androidmobile.ui.activities.main.channels.dialogs.DialogChannelDetailNotifyMethodSubscription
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

/**
 * Implements the schedule adapter's Listener and three dialog listener interfaces, so program
 * clicks and dialog outcomes call back into this fragment.
 */
class ChannelDetailFragment :
    FragmentLoggerable(R.layout.fragment_channel_detail),
    Listener,
    DialogVirtualUserChannelNotify.Listener,
    DialogChannelDetailNotifyMethodSubscription.Listener,
    DialogVirtualUserFavouriteContentConfirm.Listener
{
    // Created with CreateMethod.BIND, which binds to the layout already inflated by the
    // constructor argument, so it is only usable while the fragment's view exists.
    private val viewBinding by viewBinding<FragmentChannelDetailBinding>(CreateMethod.BIND)
    // Scoped to the host activity, so channel, EPG, account and payment LiveData are shared with
    // the activity and its other fragments.
    private val viewModel: ChannelsActivityViewModel by activityViewModels()
    // The flat list of day headers and program items last given to the adapter; the active-item
    // observer searches it to find the active program's row.
    private var listAdapterItems: List<AdapterItem>? = null
    private var programAdapter: ChannelProgramAdapter? = null
    // The last active EPG item delivered by the view model; progress and live position are
    // computed from its timestamps, and a change in it decides whether the list scrolls.
    private var activeItem: ChannelEpgItem? = null
    // Stored when a reminder toggle is clicked so the login, dialog and error paths can refresh
    // the list at the same program time after a round trip.
    private var notifyEventTime: Long? = null
    // Program source id kept for the same round trip, so addChannelNotify can be resumed after
    // login or after the notify-method dialog.
    private var programId: String? = null
    // Becomes true after the first non-onboarding delivery, so autoplay runs at most once even
    // when the observers fire again.
    private var notFirstTime = false
    // Handle to the pending progress refresh; it is cancelled before each reschedule so only one
    // refresh chain is alive.
    private var updateProgressAction: Job? = null
    // Set by setMainPosterImage when it had neither a path nor a poster logo; fillInfo reloads the
    // poster once channel detail is known and clears it.
    private var posterLogoError: Boolean = false
    // Null until the channelDetail LiveData delivers a non-null value; buttons, favourites,
    // playback and reminders all read it.
    private var detailChannel: ChannelDetail? = null
    // Cached from the paymentInfo LiveData so favourites refreshes can pick the button stub that
    // is currently shown.
    private var paymentInfo: PaymentInfo? = null
    // Kept so the listener can be removed before a new one is added in fillInfo and again in
    // onDestroyView, preventing duplicate registrations on the shared CastContext.
    private var castStateListener: CastStateListener? = null

    // Read only to gate the favourites lookups; the lookups themselves use detailChannel.
    private fun getChannelId(): String? =
        arguments?.getString(EXTRA_CHANNEL)

    private fun getChannelAlias(): String? =
        arguments?.getString(EXTRA_CHANNEL_ALIAS)

    // Returns false when the fragment has no arguments.
    private fun getAutoplay(): Boolean =
        arguments?.getBoolean(EXTRA_AUTO_PLAY, false) ?: false

    // Launchers are registered as property initialisers, so registration happens while the
    // fragment is being created, as the Activity Result API requires.
    private val resultLauncherLoginRegister =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A successful login started from the favourites confirm dialog adds the channel to
            // favourites and then finishes the host activity.
            if (it?.resultCode == Activity.RESULT_OK) {
                addToFavourites()
                activity?.finish()
            }
        }

    // The onboarding result code is ignored; whatever the outcome, the shimmer is hidden to reveal
    // the content that was held back while onboarding ran.
    private val resultLauncherOnboardingRegister =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            hideShimmer()
        }

    // When the purchase flow started for a virtual user ends with RESULT_OK, watching is retried,
    // which re-checks account and payment state.
    private val resultLauncherPurchaseListener =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it?.resultCode == Activity.RESULT_OK) {
                startWatch()
            }
        }

    // Continues a reminder request after login: on success it adds the reminder with the stored
    // programId, otherwise it refreshes the list at notifyEventTime so the toggle shows the server
    // state again.
    private val resultLauncherChannelNotifyRegister =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it?.resultCode == Activity.RESULT_OK) {
                addChannelNotify(programId)
            } else {
                viewModel.updateNotificationCatchupList(notifyEventTime)
            }
        }

    // Reads account and profile once each, nested so both values are available together; the
    // preview player is added only when the autoplay experiment is on, the account is not virtual
    // and the profile is not a child profile.
    private fun startPreviewPlayer() {
        viewModel.accountInfo.observeOnce(viewLifecycleOwner) {accountDepersonalized ->
            viewModel.profileInfo.observeOnce(viewLifecycleOwner) {profileInfo ->
                if (experimentsHandler.isAutoPlayTV() && accountDepersonalized.virtual == false &&
                        profileInfo.isChild() == false) {
                    viewBinding.previewPlayerContainer.visibility = View.VISIBLE
                    replaceFragment(
                        fragment = ChannelDetailPlayerFragment.newInstance(getChannelAlias()),
                        frameId = R.id.preview_player_container
                    )
                }
            }
        }
    }

    // Re-reads favourite state each time the fragment resumes, using the lite stub only when the
    // cached payment info says lite-only; before payment info arrives, the regular stub is
    // updated.
    override fun onResume() {
        super.onResume()
        if (paymentInfo?.hasActiveLiteOnlySubscription() == true) {
            updateFavouriteButtonLiteStub()
        } else {
            updateFavouriteButton()
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.TV_CHANNELS, getChannelAlias())
    }

    // Whatever result the player activity returns, the preview player fragment is removed from its
    // container; only player launches made through this launcher trigger the removal.
    private val resultOfPlayerFragment =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            removeFragment(
                host = this,
                frameId = R.id.preview_player_container,
            )
        }

    // Observers are registered before the content is filled: payment info first, then the header,
    // schedule and active-item observers, channel detail, the optional preview player, and finally
    // the RecyclerView decoration.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each payment emission rebuilds the button block with the detailChannel known at that
        // moment.
        viewModel.paymentInfo.observe(viewLifecycleOwner) {
            paymentInfo = it
            updateMainButtonsBlock(it)
        }
        // The shimmer covers the content until the channel detail, onboarding or EPG paths call
        // hideShimmer.
        showShimmer()
        fillHeader()
        fillContent()
        fillChannelDetail()
        startPreviewPlayer()
        initViews()
    }

    // The first matching branch wins. A free channel always gets watch buttons; a user with no
    // active subscription or with premium also gets them; lite-only gets the lite stub only when
    // the channel has premium-only content. When payment info is null and the channel is not free,
    // no branch matches and neither stub is changed.
    private fun updateMainButtonsBlock(paymentInfo: PaymentInfo?) {
        when {
            detailChannel?.is_free == true -> showWatchButtons()
            paymentInfo?.hasActiveSubscription() == false -> showWatchButtons()
            paymentInfo?.hasActivePremiumSubscription() == true -> showWatchButtons()
            paymentInfo?.hasActiveLiteOnlySubscription() == true -> {
                if (detailChannel?.hasActiveOnlyPremiumContent() == true) {
                    showLiteSubscriptionButtons()
                } else {
                    showWatchButtons()
                }
            }

        }
    }

    // Shows the regular stub and hides the lite stub; the label depends on whether the channel is
    // free, and the click always goes through startWatch.
    private fun showWatchButtons() {
        viewBinding.watchStub.root.visibility = View.VISIBLE
        viewBinding.watchLiteSubscriptionStub.root.visibility = View.GONE
        viewBinding.watchStub.watchButtonChannel.visibility = View.VISIBLE

        if (detailChannel?.is_free == true) {
            viewBinding.watchStub.watchButtonChannel.setText(R.string.content_detail_fragment_watch_free_button_text)
        } else {
            viewBinding.watchStub.watchButtonChannel.setText(R.string.content_detail_fragment_watch_button_text)
        }

        viewBinding.watchStub.watchButtonChannel.setOnClickListener {
            startWatch()
        }

        setFavouritesButtonListeners()
    }

    // Shows the lite stub, whose title shows the premium price with the currency turned into a
    // symbol, and whose premium button opens the purchase screen with the channel poster and the
    // CHANNEL up-sale type.
    private fun showLiteSubscriptionButtons() {
        viewBinding.watchStub.root.visibility = View.GONE
        viewBinding.watchLiteSubscriptionStub.root.visibility = View.VISIBLE
        viewModel.getSubscriptionInfoData().observe(viewLifecycleOwner) {
            viewBinding.watchLiteSubscriptionStub.textViewPremiumRate.text = localizationHelper.getStringByResId(
                R.string.premium_subscription_buttons_title,
                BillingUtils.replaceCurrencyToSymbol(it?.price, it?.currency)
            )
        }

        viewBinding.watchLiteSubscriptionStub.premiumButton.setOnClickListener {
            startActivity(ActivityPurchase.newIntentForChannel(requireContext(), detailChannel?.getPoster(), screenType = UpSaleFormFragment.UpSaleScreenType.CHANNEL))
        }
        setFavouritesButtonLiteSubListeners()
    }

    // Sets up the schedule list with a linear layout, inner and last-item spacing from the same
    // dimension, and tags it as a TVSCHEDULE block keyed by the channel alias, or an empty string
    // when no alias was passed.
    private fun initViews(): RecyclerViewBlock {
        viewBinding.channelsRecyclerView.layoutManager = LinearLayoutManager(viewBinding.channelsRecyclerView.context)

        viewBinding.channelsRecyclerView.addItemDecoration(
            VerticalInnerSpacingDecorator(
                spacing = viewBinding.channelsRecyclerView.resources.getDimensionPixelSize(
                    R.dimen.channel_vertical_inner_space
                )
            )
        )
        viewBinding.channelsRecyclerView.addItemDecoration(
            LastBotSpacingDecorator(
                verticalInnerSpacing = viewBinding.channelsRecyclerView.resources.getDimensionPixelSize(
                    R.dimen.channel_vertical_inner_space
                )
            )
        )

        viewBinding.channelsRecyclerView.setBlock(BlockType.TVSCHEDULE, getChannelAlias() ?: "", null)
        return viewBinding.channelsRecyclerView
    }

    private fun fillHeader() {
        // Back goes through the dispatcher, so any registered back callbacks run before the
        // default handling.
        viewBinding.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        viewBinding.titleTextview.contentDescription = getChannelAlias()
    }

    // Attaches the "add" and "remove" action names, together with the channel id, to the elements
    // of the regular favourites buttons.
    private fun setActionsForFavoritesButtons(channelId: String?) {
        viewBinding.watchStub.favoritesAddButton.element.setAction(ACTION_RESULT_ADD, attribute = channelId)
        viewBinding.watchStub.favoritesRemoveButton.element.setAction(ACTION_RESULT_REMOVE, attribute = channelId)
    }

    // Requests the EPG for the channel (the result arrives through getChannelEpg, observed in
    // fillContent), then sets the title and logo, and reloads the poster if an earlier load had
    // nothing to show.
    private fun fillInfo() {
        val channelDetail = detailChannel
        viewModel.requestChannelEPG(detailChannel)
        viewBinding.titleTextview.text = channelDetail?.title

        setChannelLogoImage(channelDetail)

        if (posterLogoError) {
            setMainPosterImage(detailChannel, null)
            posterLogoError = false
        }
        // Cast setup runs only when the helper reports Chromecast support; otherwise the media
        // route button keeps its layout visibility.
        if (UtilWithoutContext.isChromeCastAvailable()) {
            val mediaRouteButton = viewBinding.mediaRouteButton
            try {
                val castContext = CastContext.getSharedInstance(requireContext())
                // fillInfo runs on every channel detail emission, so the previous listener is
                // removed first to keep exactly one registered.
                castStateListener?.let { castContext.removeCastStateListener(it) }
                val listener = CastStateListener { newState ->
                    if (newState == CastState.NOT_CONNECTED) {
                        UIHelper.showCastOnboarding(mediaRouteButton, activity)
                    }
                }
                castStateListener = listener
                castContext.addCastStateListener(listener)
                mediaRouteButton.visibility = View.VISIBLE
                CastButtonFactory.setUpMediaRouteButton(requireContext(), mediaRouteButton)
                // Limits route discovery to devices that support the live video and remote
                // playback control categories.
                mediaRouteButton.routeSelector = MediaRouteSelector.Builder()
                    .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
                    .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                    .build()
            } catch (e: Exception) {
                // Any exception thrown during cast setup hides the route button.
                mediaRouteButton.visibility = View.GONE
            }
        }
    }

    // A null emission shows the internal error and hides both button stubs. For a non-null channel
    // it stores the detail, tags the favourites buttons, fills the header, then asks whether
    // notification onboarding is needed. Onboarding is launched only when it is needed and
    // autoplay is off, and in that case the shimmer stays until the onboarding launcher returns.
    private fun fillChannelDetail() {
        viewModel.channelDetail.observe(viewLifecycleOwner) {
            it?.let {
                detailChannel = it
                setActionsForFavoritesButtons(it.id)
                fillInfo()
                viewModel.isNeedChannelDetailNotificationOnboarding(it).observe(viewLifecycleOwner) { isNeed ->
                    if (isNeed && !getAutoplay()) {
                        resultLauncherOnboardingRegister.launch(
                            ChannelDetailNotificationOnboardingActivity.newIntent(requireContext())
                        )
                    } else {
                        // Autoplay with no timestamp starts live watching; with a timestamp it
                        // starts catch-up, and a timestamp string that is not a number gives a
                        // null start.
                        if (!notFirstTime && getAutoplay()) {
                            val startTimestamp = arguments?.getString(EXTRA_AUTO_PLAY_TS)
                            if (startTimestamp == null) {
                                startWatch()
                            } else {
                                startWatchCatchup(startTimestamp.toLongOrNull())
                            }
                        }
                        notFirstTime = true
                        // Every change to the favourites list refreshes whichever favourites stub
                        // matches the cached payment info.
                        viewModel.getFavoritesList().observe(viewLifecycleOwner) {
                            if (paymentInfo?.hasActiveLiteOnlySubscription() == true) {
                                updateFavouriteButtonLiteStub()
                            } else {
                                updateFavouriteButton()
                            }
                        }
                        hideShimmer()
                    }
                }
            } ?: run {
                showInternalError()
                viewBinding.watchStub.root.visibility = View.GONE
                viewBinding.watchLiteSubscriptionStub.root.visibility = View.GONE
            }
        }
    }

    // The EPG map's keys become day header rows and its values become program rows. For example,
    // {d1: [a, b], d2: [c]} becomes [header d1, a, b, header d2, c]. A map with exactly one key
    // whose list is empty shows the empty view and stops there.
    private fun fillContent() {
        viewModel.getChannelEpg().observe(viewLifecycleOwner) { map ->
            if (map.isNotEmpty()) {
                if (map.size == 1) {
                    for (entry in map.entries.iterator()) {
                        val value = entry.value
                        if (value.isEmpty()) {
                            viewBinding.channelsRecyclerView.visibility = View.GONE
                            viewBinding.channelsEmptyView.visibility = View.VISIBLE
                            viewBinding.channelProgramProgress.visibility = View.INVISIBLE
                            return@observe
                        }
                    }
                }

                // Before the adapter is replaced, the first visible position and its decorated top
                // offset are read, and a scroll back to them is requested when the list was
                // scrolled past the first row.
                viewBinding.channelsRecyclerView.run {
                    val lm = layoutManager as? LinearLayoutManager
                    val firstVisiblePosition = lm?.findFirstVisibleItemPosition() ?: 0
                    val firstVisibleChildView =
                        layoutManager?.findViewByPosition(firstVisiblePosition)

                    if (firstVisiblePosition > 0 && firstVisibleChildView != null) {
                        val position = lm?.getDecoratedTop(firstVisibleChildView) ?: 0
                        if ((programAdapter?.itemCount ?: 0) > 0 && lm != null) {
                            lm.scrollToPositionWithOffset(firstVisiblePosition, position)
                        }
                    }
                }

                // A new adapter is built on every EPG emission, with the channel's rating and id
                // taken from whatever detailChannel holds at that time.
                val adapter = ChannelProgramAdapter(
                    channelRating = detailChannel?.getRatingAge(),
                    channelId = detailChannel?.id,
                    listener = this@ChannelDetailFragment
                )
                val list = mutableListOf<AdapterItem>()
                for (entry in map.entries.iterator()) {
                    val value = entry.value
                    val subList = mutableListOf<AdapterItem>()
                    subList.add(UtilWithoutContext.getTitleProgramElement(entry.key))
                    subList.addAll(value.map { ProgramAdapterItem.fromChannelEpgItem(it) })
                    list.addAll(subList)
                }
                viewBinding.channelsRecyclerView.visibility = View.VISIBLE
                listAdapterItems = list
                adapter.setData(list)
                programAdapter = adapter
                viewBinding.channelsRecyclerView.adapter = this@ChannelDetailFragment.programAdapter
                // Picks the first program dated today whose isTimeInBorder check passes; a missing
                // date is passed as an empty string. If none is found, a null id is passed to
                // findActiveIndex.
                val firstActiveProgramItemForCurrentDay =
                    listAdapterItems?.firstOrNull { it is ProgramAdapterItem && UtilWithoutContext.isCurrentDay(it.dateItem ?: "") && it.isTimeInBorder() }


                adapter.findActiveIndex((firstActiveProgramItemForCurrentDay as? ProgramAdapterItem)?.id)
            } else {
                // With no EPG data, a missing channel leaves the empty view INVISIBLE, while a
                // loaded channel shows it; in both cases the list is hidden.
                if (detailChannel == null) {
                    viewBinding.channelsRecyclerView.visibility = View.GONE
                    viewBinding.channelsEmptyView.visibility = View.INVISIBLE
                    viewBinding.channelProgramProgress.visibility = View.INVISIBLE
                } else {
                    viewBinding.channelsRecyclerView.visibility = View.GONE
                    viewBinding.channelsEmptyView.visibility = View.VISIBLE
                    viewBinding.channelProgramProgress.visibility = View.INVISIBLE
                }
            }
            // Shimmer is hidden here only when the channel onboarding flag is already set;
            // otherwise the channel detail or onboarding paths hide it.
            if (sharedPrefs.isOnboardingChannelShown){
                hideShimmer()
            }
        }

        // A null active item shows the channel poster fallback only. Otherwise it sets the program
        // title and rating, the program poster, and the text "start – end", but only when both
        // times are non-empty.
        viewModel.getActiveItem().observe(viewLifecycleOwner) {
            if (it == null) {
                setMainPosterImage(detailChannel, null)
                return@observe
            }
            setTitle(it, getCorrectRattingAgeForMeta(it.ratingAge))
            setMainPosterImage(detailChannel, it.poster)
            val startTextView = it.startTitle
            val endTextView = it.endTitle
            val text = "$startTextView – $endTextView"

            if (!startTextView.isNullOrEmpty() && !endTextView.isNullOrEmpty()) {
                viewBinding.descriptionChannelDetail.setText(text)
            }

            val lastActiveItem = activeItem
            activeItem = it
            programAdapter?.findActiveIndex(it.id)

            // The active program's index in the flat list: it is 0 when there is no list, and
            // indexOf(null) when no program matches. The list scrolls two rows above it, so that
            // rows sit above the active program, only when the active item changed (compared with
            // equals) and no row is completely visible yet. For example, index 7 scrolls to 5, and
            // index 2 or lower does not scroll.
            var activePosition =
                listAdapterItems?.indexOf(listAdapterItems?.firstOrNull { item -> (item is ProgramAdapterItem) && item.id == it.id })
                    ?: 0
            if (lastActiveItem != it) {
                (viewBinding.channelsRecyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == RecyclerView.NO_POSITION) {
                        activePosition -= 2
                        if (activePosition > 0) {
                            viewBinding.channelsRecyclerView.scrollToPosition(activePosition)
                        }
                    }
                }
            }
            // Each active-item emission restarts the progress refresh chain immediately.
            startUpdateProgress()
        }
    }

    // Cancels any pending refresh, redraws the progress bar for a live program, a non-live program
    // or no program, pushes the live position, and then schedules itself again after
    // MAX_UPDATE_INTERVAL_MS on the view's lifecycle. When the view is null, no new run is
    // scheduled and the handle becomes null.
    private fun startUpdateProgress() {
        viewBinding.channelProgramProgress.visibility = View.VISIBLE
        updateProgressAction?.cancel()
        val item = activeItem
        if (item != null) {
            if (item.isLive()) {
                fillProgressLive()
            } else {
                fillProgressProgram()
            }
        } else {
            fillProgressEmpty()
        }
        updateLivePosition()

        updateProgressAction = view?.delayOnLifecycle(MAX_UPDATE_INTERVAL_MS, block = ::startUpdateProgress)
    }


    // Position is in seconds since the program started, because timestamps are compared with the
    // current time divided by 1000. For example, a start of 1000 with now at 1300 gives 300. With
    // no active item it reports 0.
    private fun updateLivePosition() {
        val item = activeItem
        if (item == null) {
            viewModel.updateCurrentPosition(0)
            return
        }
        val stampNow = System.currentTimeMillis() / 1000
        val position = stampNow - item.startTimestamp
        viewModel.updateCurrentPosition(position)
    }

    // Progress and max are both in seconds from the program start. For example, start 1000, end
    // 4600 and now 1900 give a progress of 900 out of 3600, a quarter of the bar.
    private fun fillProgressLive() {
        val item = activeItem ?: return
        val start = item.startTimestamp
        val end = item.endTimestamp
        val stampNow = System.currentTimeMillis() / 1000
        viewBinding.channelProgramProgress.progress = (stampNow - start).toInt()
        viewBinding.channelProgramProgress.max = (end - start).toInt()
    }

    // For a non-live program the current progress value is kept and only the maximum is set to the
    // program's duration in seconds.
    private fun fillProgressProgram() {
        val item = activeItem ?: return
        val start = item.startTimestamp
        val end = item.endTimestamp
        val duration = end - start
        viewBinding.channelProgramProgress.progress = viewBinding.channelProgramProgress.progress
        viewBinding.channelProgramProgress.max = (duration - 0).toInt()
    }

    // A maximum of 0 together with a progress of 0 shows an empty bar when no program is active.
    private fun fillProgressEmpty() {
        viewBinding.channelProgramProgress.progress = 0
        viewBinding.channelProgramProgress.max = 0
    }

    // Uses the program's own rating when it is non-empty; otherwise it reads the rating through an
    // observer on channelDetail, which falls back to DEFAULT_RATING_AGE when the channel gives
    // none, and returns whatever value the local variable holds when observe returns.
    private fun getCorrectRattingAgeForMeta(tvShowRating: String?) =
        if (tvShowRating.isNullOrEmpty()) {
            var ratingAge: String? = ""
            viewModel.channelDetail.observe(viewLifecycleOwner) { channelDetail ->
                ratingAge = channelDetail?.getRatingAge() ?: DEFAULT_RATING_AGE
            }
            ratingAge
        } else {
            tvShowRating
        }

    // Loads the program poster path with the TV placeholder, centre-cropped; when the path is null
    // or fails to load, Glide shows the channel's poster logo, which is passed as the error image.
    // It returns null when the context is not valid for Glide.
    private fun setMainPosterImage(content: ChannelDetail?, path: String?): ViewTarget<ImageView, Drawable>? {
        val imagePlaceholder = ContextCompat.getDrawable(requireContext(), R.drawable.placeholder_tv)
        var imagePoster = content?.getPosterLogo()
        if (path == null && imagePoster == null) {
            posterLogoError = true
        }
        return UtilWithoutContext.isValidContextForGlide(context)?.run {
            Glide.with(this)
                .load(path)
                .placeholder(imagePlaceholder)
                .centerCrop()
                .error(imagePoster)
                .into(viewBinding.channelImagePoster)

        }
    }

    // Loads the channel logo into the logo card and falls back to the channel's poster logo when
    // the logo is missing or fails to load.
    private fun setChannelLogoImage(content: ChannelDetail?): ViewTarget<ImageView, Drawable>? {
        var imageLogo = content?.getLogo()
        var imagePoster = content?.getPosterLogo()
        return UtilWithoutContext.isValidContextForGlide(context)?.run {
            Glide.with(this)
                .load(imageLogo)
                .placeholder(R.drawable.placeholder_tv)
                .error(imagePoster)
                .into(viewBinding.thumbnailChannelDetailLogoCard)
        }
    }

    // Hides any previous internal error first. Virtual accounts go to the purchase flow through a
    // launcher that retries on RESULT_OK. Other accounts play when the channel is free or a
    // subscription is active, and otherwise open the purchase screen without waiting for a result.
    private fun startWatch() {
        hideInternalError()
        viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
            if (it.virtual) {
                resultLauncherPurchaseListener.launch(
                    ActivityPurchase.newIntentForChannel(requireContext(), detailChannel?.getPoster())
                )
            } else {
                viewModel.paymentInfo.observeOnce(viewLifecycleOwner) {
                    if (detailChannel?.is_free == true || it.hasActiveSubscription()) {
                        startPlayer(detailChannel)
                    } else {
                        startActivity(ActivityPurchase.newIntentForChannel(requireContext(), detailChannel?.getPoster()))
                    }
                }
            }
        }
    }

    // Does nothing for a null channel. When the channel has stream options, the stream is fetched
    // first, and on success the player opens with that stream from position 0 after the mobile
    // network check, through the launcher that removes the preview on return. Without stream
    // options the player opens directly from the channel config with a plain startActivity.
    private fun startPlayer(detail: ChannelDetail?) {
        detail ?: return
        // get stream options if needed, otherwise start
        if (!detail.getStreamOptions().isNullOrEmpty()) {
            viewModel.getStreamOptions(detail.getStreamOptions()).observe(viewLifecycleOwner) {
                when (it) {
                    is ResultWrapper.Success -> {
                        UIHelper.checkMobileNetworkCallback(requireContext(), requireActivity().supportFragmentManager) {
                            val intent = ChannelPlayerActivity.newIntentStream(requireContext(), detail, it.value.stream, 0)
                            resultOfPlayerFragment.launch(intent)
                        }
                    }
                    else -> handleError(it)
                }
            }
        } else {
            UIHelper.checkMobileNetworkCallback(requireContext(), requireActivity().supportFragmentManager) {
                startActivity(ChannelPlayerActivity.newIntentConfig(requireContext(), detail, detail.getConfig()))
            }
        }
    }

    // Only GenericError results are handled. Subscription and account errors open the purchase
    // screen with the error and the CHANNEL up-sale type, device errors open their own screens, an
    // internal error shows the error layout, and any other server error is ignored.
    private fun handleError(result: ResultWrapper<*>) {
        when (result) {
            !is ResultWrapper.GenericError -> {}
            is ResultWrapper.GenericError -> when (result.serverError) {
                EnumServerResponse.USER_IS_VIRTUAL,
                EnumServerResponse.USER_HAS_NO_SUBSCRIPTION,
                EnumServerResponse.USER_HAS_FIN_BLOCK,
                EnumServerResponse.UNSUPPORTED_SUBSCRIPTION -> {
                    startActivity(ActivityPurchase.newIntentForChannel(requireContext(), channelError = result.serverError, screenType = UpSaleFormFragment.UpSaleScreenType.CHANNEL))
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
                    return
                }
            }
        }
    }

    // Turns reminder failures into toasts: the daily limit, an existing record and a program that
    // is over have their own messages, and every other GenericError uses the generic reminder
    // error. Results that are not GenericError show nothing.
    private fun handleErrorChannelNotify(result: ResultWrapper<*>) {
        when (result) {
            !is ResultWrapper.GenericError -> {}
            is ResultWrapper.GenericError -> when (result.serverError) {
                EnumServerResponse.FAILURE -> {
                    UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.error_channel_notify))
                }
                EnumServerResponse.LIMIT_FOR_ONE_DAY -> {
                    UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.error_channel_notify_limit_for_one_day))
                }
                EnumServerResponse.PROFILE_NOT_FOUND -> {
                    UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.error_channel_notify))
                }
                EnumServerResponse.RECORD_EXIST -> {
                    UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.error_channel_notify_record_exist))
                }
                EnumServerResponse.PROGRAM_IS_OVER -> {
                    UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.error_channel_notify_program_is_over))
                }
                else -> {
                    UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.error_channel_notify))
                }
            }
        }
    }

    // A catch-up program plays from its own start timestamp. A program whose isTimeInBorder check
    // passes starts live watching, but only once the channel detail is loaded. Any other program
    // click does nothing.
    override fun onItemClickListener(epgDetail: ProgramAdapterItem?) {
        if (epgDetail?.isCatchup == true) {
            startWatchCatchup(epgDetail.startTimestamp)
        } else if (epgDetail?.isTimeInBorder() == true && detailChannel != null) {
            startWatch()
        }
    }

    // Stores the program time and id before anything else, so the virtual-user login path and the
    // dialog callbacks can continue with them. Virtual users get the login dialog. For others, ON
    // deletes the reminder and refreshes the list on both success and failure, showing a toast on
    // failure; OFF adds a reminder; DISABLED or an unknown type does nothing.
    override fun onSubscribeClickListener(epgDetail: ProgramAdapterItem?) {
        notifyEventTime = epgDetail?.startTimestamp
        programId = epgDetail?.sourceId
        viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
            if (it.virtual) {
                openBottomDialog(this, DialogVirtualUserChannelNotify.newInstance())
            } else {
                when(epgDetail?.notificationType) {
                    EpgNotificationType.ON -> {
                        viewModel.deleteChannelNotify(epgDetail.startTimestamp, detailChannel?.id).observe(viewLifecycleOwner) {
                            if (it is ResultWrapper.Success) {
                                viewModel.updateNotificationCatchupList(epgDetail.startTimestamp)
                            } else {
                                viewModel.updateNotificationCatchupList(epgDetail.startTimestamp)
                                handleErrorChannelNotify(it)
                            }
                        }
                    }
                    EpgNotificationType.OFF -> {
                        addChannelNotify(epgDetail.sourceId)
                    }
                    EpgNotificationType.DISABLED, null -> {}
                }
            }
        }
    }


    // A reminder is posted only when every notification method is active; otherwise the
    // method-subscription dialog opens, and its activate callback calls this method again. The
    // event time comes from the notifyEventTime field, while the program id comes from the
    // parameter.
    private fun addChannelNotify(programId: String?) {
        viewModel.isAllSubscribeMethodActivate().observeOnce(viewLifecycleOwner) {
            if (it) {
                viewModel.postChannelNotify(notifyEventTime, programId, detailChannel?.id).observe(viewLifecycleOwner) {
                    if (it is ResultWrapper.Success) {
                        UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.channel_notify_activated))
                        viewModel.updateNotificationCatchupList(notifyEventTime)
                    } else {
                        viewModel.updateNotificationCatchupList(notifyEventTime)
                        handleErrorChannelNotify(it)
                    }
                }
            } else {
                openChannelNotifyDialog()
            }
        }

    }

    private fun openChannelNotifyDialog() {
        openBottomDialog(this, DialogChannelDetailNotifyMethodSubscription.newInstance())
    }


    // Closing the method dialog without activating reports the reminder as deactivated and
    // refreshes the list so the toggle reverts.
    override fun onDialogNotifyMethodSubscriptionClose() {
        UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.channel_notify_deactivated))
        viewModel.updateNotificationCatchupList(notifyEventTime)
    }

    override fun onDialogNotifyMethodSubscriptionActivate() {
        addChannelNotify(programId)
    }

    // Requests a catch-up stream using the stream options of the view model's current channel
    // detail value, not of detailChannel. An empty stream shows the internal error; otherwise the
    // player starts at startTimestamp after the mobile network check.
    private fun startWatchCatchup(startTimestamp: Long?) {
        viewModel.getCatchUp(viewModel.channelDetail.value?.getStreamOptions(), startTimestamp).observe(viewLifecycleOwner) {
            when (it) {
                is ResultWrapper.Success -> {
                    if (!it.value.stream.isNullOrEmpty()) {
                        UIHelper.checkMobileNetworkCallback(requireContext(), requireActivity().supportFragmentManager) {
                            val intent = ChannelPlayerActivity.newIntentStream(requireContext(), detailChannel, it.value.stream, startTimestamp)
                            resultOfPlayerFragment.launch(intent)
                        }
                    } else {
                        showInternalError()
                    }
                }
                else -> handleError(it)
            }
        }
    }

    private fun showInternalError() {
        viewBinding.internalErrorLayout.visibility = View.VISIBLE
    }

    private fun hideInternalError() {
        viewBinding.internalErrorLayout.visibility = View.GONE
    }

    // Unregisters the cast listener while the context is still available, so the shared
    // CastContext keeps no reference to this destroyed view.
    override fun onDestroyView() {
        castStateListener?.let { CastContext.getSharedInstance(requireContext()).removeCastStateListener(it) }
        castStateListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Non-virtual users add the channel directly; virtual users get a confirm dialog, whose login
    // callback, onVirtualUserFavouriteLogin, goes through the login launcher.
    private fun setFavouritesButtonListeners() {
        viewBinding.watchStub.favoritesAddButton.setOnClickListener {
            viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
                if (!it.virtual) {
                    addToFavourites()
                } else {
                    openBottomDialog(this, DialogVirtualUserFavouriteContentConfirm.newInstance())
                }
            }
        }

        viewBinding.watchStub.favoritesRemoveButton.setOnClickListener {
            removeFromFavourites()
        }
    }

    // The lite stub's buttons do not check for a virtual account before adding or removing.
    private fun setFavouritesButtonLiteSubListeners() {
        viewBinding.watchLiteSubscriptionStub.favoritesAddButton.setOnClickListener {
            addToFavouritesLiteStub()
        }

        viewBinding.watchLiteSubscriptionStub.favoritesRemoveButton.setOnClickListener {
            removeFromFavouritesLiteStub()
        }
    }

    // A null flag counts as not favourite. INVISIBLE keeps the hidden button's layout space, so
    // the stub's layout does not change when the state toggles.
    private fun setVisibilityFavouritesButton(isFavourites: Boolean?) {
        with (viewBinding.watchStub) {
            if (isFavourites == true) {
                favoritesAddButton.visibility = View.INVISIBLE
                favoritesRemoveButton.visibility = View.VISIBLE
            } else {
                favoritesAddButton.visibility = View.VISIBLE
                favoritesRemoveButton.visibility = View.INVISIBLE
            }
        }
    }

    private fun setVisibilityFavouritesButtonLiteStub(isFavourites: Boolean?) {
        with (viewBinding.watchLiteSubscriptionStub) {
            if (isFavourites == true) {
                favoritesAddButton.visibility = View.INVISIBLE
                favoritesRemoveButton.visibility = View.VISIBLE
            } else {
                favoritesAddButton.visibility = View.VISIBLE
                favoritesRemoveButton.visibility = View.INVISIBLE
            }
        }
    }

    // Skipped when no channel id argument was passed; the lookup is run for detailChannel, which
    // may still be null at that point.
    private fun updateFavouriteButton() {
        if (!getChannelId().isNullOrEmpty()) {
            viewModel.getInFavourites(detailChannel).observe(viewLifecycleOwner) {
                setVisibilityFavouritesButton(it)
            }
        }
    }

    private fun updateFavouriteButtonLiteStub() {
        if (!getChannelId().isNullOrEmpty()) {
            viewModel.getInFavourites(detailChannel).observe(viewLifecycleOwner) {
                setVisibilityFavouritesButtonLiteStub(it)
            }
        }
    }

    // Login requested from the favourites confirm dialog; its result handler adds the channel to
    // favourites.
    override fun onVirtualUserFavouriteLogin(item: ShowcaseItem?) {
        resultLauncherLoginRegister.launch(ActivityEnter.newIntent(requireContext(), true))
    }

    // Login requested from the reminder dialog; its result handler continues or reverts the
    // reminder.
    override fun onVirtualUserLogin() {
        resultLauncherChannelNotifyRegister.launch(ActivityEnter.newIntent(requireContext(), true))
    }

    // Cancelling login refreshes the schedule at the stored time so the reminder toggle returns to
    // its previous state.
    override fun onVirtualUserCancelLogin() {
        viewModel.updateNotificationCatchupList(notifyEventTime)
    }

    // On success the regular stub switches to the remove button and a confirmation toast appears;
    // on failure only a "try later" toast appears, with no change to the buttons.
    private fun addToFavourites() {
        viewModel.addToFavourites(detailChannel).observe(viewLifecycleOwner) {
            if (it) {
                setVisibilityFavouritesButton(true)
                val title = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_add_to_favourites_new)
                UtilWithoutContext.showAppToast(requireContext(), title)
            } else {
                val error = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_error_try_later)
                UtilWithoutContext.showAppToast(requireContext(), error)
            }
        }
    }

    // Same flow as addToFavourites, but it toggles the lite-subscription stub's buttons.
    private fun addToFavouritesLiteStub() {
        viewModel.addToFavourites(detailChannel).observe(viewLifecycleOwner) {
            if (it) {
                setVisibilityFavouritesButtonLiteStub(true)
                val title = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_add_to_favourites_new)
                UtilWithoutContext.showAppToast(requireContext(), title)
            } else {
                val error = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_error_try_later)
                UtilWithoutContext.showAppToast(requireContext(), error)
            }
        }
    }

    // On success the regular stub switches back to the add button; on failure only the error toast
    // appears.
    private fun removeFromFavourites() {
        viewModel.removeFromFavourites(detailChannel).observe(viewLifecycleOwner) {
            if (it) {
                setVisibilityFavouritesButton(false)
                val title = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_remove_from_favourites_new)
                UtilWithoutContext.showAppToast(requireContext(), title)
            } else {
                val error = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_error_try_later)
                UtilWithoutContext.showAppToast(requireContext(), error)
            }
        }
    }

    // Same flow as removeFromFavourites, but for the lite-subscription stub.
    private fun removeFromFavouritesLiteStub() {
        viewModel.removeFromFavourites(detailChannel).observe(viewLifecycleOwner) {
            if (it) {
                setVisibilityFavouritesButtonLiteStub(false)
                val title = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_remove_from_favourites_new)
                UtilWithoutContext.showAppToast(requireContext(), title)
            } else {
                val error = localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_error_try_later)
                UtilWithoutContext.showAppToast(requireContext(), error)
            }
        }
    }

    // Shows the program title with its series part and the rating badge text chosen by
    // getCorrectRattingAgeForMeta.
    private fun setTitle(activeItem: ChannelEpgItem?, ratingAge: String?) {
        with(viewBinding) {
            titleChannelDetail.text = activeItem?.getChannelTitleWithSeries()
            ageBadge.ratingAge.text = ratingAge
        }
    }

    // Reveals the content container and stops the shimmer animation; calling it more than once has
    // the same effect as calling it once.
    private fun hideShimmer() {
        viewBinding.container.visibility = View.VISIBLE
        viewBinding.shimmerView.visibility = View.GONE
        viewBinding.shimmerView.hideShimmer()
    }

    // Hides the content and runs the shimmer animation until one of the load paths calls
    // hideShimmer.
    private fun showShimmer() {
        viewBinding.container.visibility = View.GONE
        viewBinding.shimmerView.visibility = View.VISIBLE
        viewBinding.shimmerView.showShimmer(true)
    }

    companion object {
        /**
         * Packs the channel id, alias, autoplay flag and optional catch-up start into the
         * arguments. The start is kept as a string and parsed to a Long only when autoplay runs.
         */
        fun newInstance(channelId: String?, channelAlias: String?, autoplay: Boolean, autoplayts: String?) = ChannelDetailFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_CHANNEL, channelId)
                putString(EXTRA_CHANNEL_ALIAS, channelAlias)
                putBoolean(EXTRA_AUTO_PLAY, autoplay)
                putString(EXTRA_AUTO_PLAY_TS, autoplayts)
            }
        }
        private const val EXTRA_AUTO_PLAY = "EXTRA_AUTO_PLAY"
        private const val EXTRA_AUTO_PLAY_TS = "EXTRA_AUTO_PLAY_TS"
        private const val EXTRA_CHANNEL = "EXTRA_CHANNEL"
        private const val EXTRA_CHANNEL_ALIAS = "EXTRA_CHANNEL_ALIAS"
        /**
         * Rating shown when neither the program nor the channel provides one.
         */
        private const val DEFAULT_RATING_AGE = "18+"
        private const val ACTION_RESULT_ADD = "add"
        private const val ACTION_RESULT_REMOVE = "remove"
        /**
         * Delay between progress bar refreshes, in milliseconds.
         */
        private const val MAX_UPDATE_INTERVAL_MS = 5000L
    }
}
