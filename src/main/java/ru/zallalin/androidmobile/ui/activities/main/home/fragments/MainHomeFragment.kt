/*
 * Drives the home screen: it collects showcase rows from the activity-scoped
 * MainHomePagedViewModel, shows a shimmer placeholder until a non-empty list arrives, and then
 * swaps in the RecyclerView. Taps on rows, banners and continue-watching items are routed to
 * detail screens, the player, purchase flows or the host's deeplink Listener. Playback requests
 * take one path: startWatch fetches playback options, handleWatch picks a forced profile change, a
 * purchase or the player, and handleError maps server errors. The showcaseItem field carries the
 * last tapped showcase item across a purchase round trip, so onActivityResult can resume playback
 * of it. onResume and onPause toggle the featured row's auto-scroll and the cast state listener,
 * and the header wires the child-profile switch, VPN indicator and cast button.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.cdpPopUpManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.player.toPlayerAdditionalItem
import ru.zallalin.androidmobile.data.player.toPlayerContentItem
import ru.zallalin.androidmobile.data.samples.MainBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItemType
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.UpgradeOptions
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentMainHomeBinding
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplink.toDeeplink
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.helpers.ProfileHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.cdp.CdpPopUpItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.ui.activities.FragmentAbstractPinProcessing
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.channel_detail.ChannelsDetailActivity
import ru.zallalin.androidmobile.ui.activities.collection_detail.CollectionDetailActivity
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DiVPN
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogVirtualUserFavouriteContentConfirm
import ru.zallalin.androidmobile.ui.activities.line_detail.FavoritesLineDetailActivity
import ru.zallalin.androidmobile.ui.activities.line_detail.LineDetailActivity
import ru.zallalin.androidmobile.ui.activities.line_detail.PrimeProductsDetailActivity
import ru.zallalin.androidmobile.ui.activities.line_detail.RecommendationsDetailActivity
import ru.zallalin.androidmobile.ui.activities.main.IMainNavigationListener
import ru.zallalin.androidmobile.ui.activities.main.cdp.DialogCdp
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders.MainHomeFeaturedViewHolder
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.ChangeProfileAnimationDialog
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.ContinueWatchingBottomDialog
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.ForceProfileChangeBottomDialogFragment
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity
import ru.zallalin.androidmobile.ui.activities.player.broadcasts.PlayerPIPBroadcastReceiver
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.ConfirmAgeDialog
import ru.zallalin.androidmobile.ui.activities.utils.DeviceLimitErrorActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceNotRegisteredActivity
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.activities.utils.fragments.ContentNotAvailableToLocalizationFragment
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.VerticalOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.views.clickWithDebounce
import ru.zallalin.androidmobile.ui.views.tooltip.TooltipWindow

/**
 * Implements the click, dialog and cast interfaces itself, so the adapter and every dialog it
 * opens call straight back into this fragment, and PIN handling for profile switching is inherited
 * from FragmentAbstractPinProcessing.
 */
class MainHomeFragment :
    FragmentAbstractPinProcessing(R.layout.fragment_main_home),
    IShowcaseMainClickListener,
    ContinueWatchingBottomDialog.IDialogCWControl,
    CastStateListener,
    DialogVirtualUserFavouriteContentConfirm.Listener,
    DialogCdp.Listener,
    ForceProfileChangeBottomDialogFragment.Listener,
    ConfirmAgeDialog.Listener {

    /**
     * Implemented by the host context, which is cast to it in onAttach; deeplinks this fragment
     * does not resolve itself are handed over here, and nothing happens if the host does not
     * implement it.
     */
    interface Listener {
        fun processingDeeplink(deepLink: DeeplinkManager.Deeplink)
    }

    /**
     * Scoped to the activity, so the same instance outlives this fragment's view and is shared
     * with sibling fragments; that is why showcase data is re-initialised explicitly in
     * refreshData rather than on view-model creation.
     */
    private val viewModel: MainHomePagedViewModel by activityViewModels()
    /**
     * Binds to the view already inflated from R.layout.fragment_main_home by the constructor, so
     * it is only usable between onViewCreated and the view's destruction.
     */
    private val viewBinding: FragmentMainHomeBinding by viewBinding(CreateMethod.BIND)

    private var listener: Listener? = null

    /**
     * Holds the last non-empty list handed to the adapter; updateFeatureAutoScroll searches it for
     * the featured row, and empty emissions never overwrite it.
     */
    private var rowsList: List<MainHomePagedViewModel.ShowcaseHomeRowData> = emptyList()

    /**
     * Null until setAdapter runs at the end of onViewCreated; every use goes through a safe call.
     */
    private var adapter: MainHomeAdapter? = null
    /**
     * Kept so each refreshData call can cancel the previous collector before starting a new one,
     * leaving at most one active collection.
     */
    private var showcaseListJob: Job? = null
    /**
     * Written only by onShowcaseItemClick and read back in onActivityResult, so a purchase result
     * resumes playback of whichever showcase item was tapped last.
     */
    private var showcaseItem: ShowcaseItem? = null
    private var mainNavigationListener: IMainNavigationListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe casts: a host that does not implement an interface leaves the field null, and calls
        // through it are skipped.
        mainNavigationListener = context as? IMainNavigationListener
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        mainNavigationListener = null
    }

    /**
     * Fills the base class's screenInfo with the MAIN type and attribute for this screen.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            screenType = ScreenInfo.ScreenType.MAIN,
            screenAttributesEnum = ScreenInfo.ScreenAttribute.MAIN,
        )
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is started. The contract hands back the banner item it was launched with, and the
     * callback re-reads account info once, adding or removing the favourite only when the account
     * is no longer virtual.
     */
    private val resultLauncherLoginRegister =
        registerForActivityResult(MainHomeBannerFavouriteContract()) { item ->
            viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
                // A virtual account after the login screen means the user did not actually sign
                // in, so the favourite is left untouched.
                if (!it.virtual) {
                    (item as? ShowcaseItem)?.let { showcaseItem ->
                        viewModel.changeInFavourites(showcaseItem.toFavoritesItem())
                    }
                }

            }
            // Runs whatever the login outcome, re-attaching the header observers and cast button
            // so they reflect the possibly changed profile and payment state.
            initHeader()
        }

    /**
     * Passed to requestPinChangeProfile; an OK result means the PIN screen succeeded and the
     * profile is switched, and any other result code is ignored.
     */
    private val resultLauncherPin =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                changeToOtherProfile()
            }
        }

    /**
     * Order matters here: the layout and header are set up, the first data load starts, the CDP
     * pop-up observer is attached, and the adapter is created last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content description for the loading state; initShowcaseData replaces it with
        // R.string.locator_main once rows are shown.
        viewBinding.mainLayout.contentDescription = getString(R.string.locator_main_loading)
        with(viewBinding.mainRecyclerview) {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                VerticalInnerSpacingDecorator(
                    spacing = resources.getDimensionPixelSize(R.dimen.main_home_inner_vertical_padding),
                )
            )
            addItemDecoration(
                VerticalOuterSpacingDecorator(
                    verticalOuterSpacing = resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                    horizontalOuterSpacing = resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                )
            )
            // With no item animator, submitList diffs and the single-row notifyItemChanged from
            // updateStories redraw rows without change animations.
            itemAnimator = null
        }

        // DEBOUNCE_TIME_DOODLE_CLICK (2000 ms) is passed to clickWithDebounce, so rapid repeat
        // taps on the logo do not start several content lookups.
        viewBinding.headerLayout.homeLogoImageview.clickWithDebounce(DEBOUNCE_TIME_DOODLE_CLICK) { onHeaderLogoClick() }

        // Both the shimmer container and the list container get the same refresh handler, so
        // pull-to-refresh works whichever of them is visible.
        initRefreshContainers(viewBinding.swipeForShimmer)
        initRefreshContainers(viewBinding.swipeForRecycler)

        initProxyView()
        initHeader()

        // Starts collecting before setAdapter runs; rows only reach the screen through
        // adapter?.submitList in initShowcaseData.
        refreshData()
        val cdpScreenTarget = CdpPopUpItem.ScreenTarget.MAIN
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed; only
        // the item picked by getActiveItem is shown.
        cdpPopUpManager.addObserver(
            cdpScreenTarget,
            viewLifecycleOwner,
        ) { cdpPopUps ->
            val activePopUp = cdpPopUpManager.getActiveItem(cdpPopUps)
            // Showing a dialog fragment after the state is saved can throw IllegalStateException,
            // so pop-ups that arrive then are not shown.
            if (activePopUp != null && !isStateSaved) {
                showDialog(this@MainHomeFragment, DialogCdp.newInstance(activePopUp))
            }
        }

        setAdapter()
    }

    private fun setAdapter() {
        adapter = MainHomeAdapter(this@MainHomeFragment)
        viewBinding.mainRecyclerview.adapter = adapter
    }

    /**
     * Runs on first view creation and on each pull-to-refresh: it asks the view model to reload
     * showcase data, then restarts collection of the resulting flow.
     */
    private fun refreshData() {
        viewModel.initShowcaseData()
        // refreshData runs again on every pull-to-refresh, and each call replaces the previous
        // collector of showcaseList in the view lifecycle scope.
        showcaseListJob?.cancel()
        // With Lifecycle.State.CREATED, collection continues while the view exists, including
        // while the fragment is stopped, and ends when the view lifecycle is destroyed.
        showcaseListJob = viewModel.getShowcaseList().flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.CREATED,
        ).onEach {
            // Skips emissions while the fragment is not attached, since initShowcaseData and
            // checkVpn read resources and the binding.
            if (isAdded) {
                initShowcaseData(it)
                // Checked after each emission, so the one-time VPN tooltip can appear as soon as
                // the proxy observer has made the VPN view visible.
                checkVpn()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onResume() {
        super.onResume()

        // Resumes the featured row's auto-scroll, which onPause stopped.
        updateAutoScroll()

        // CastContext.getSharedInstance can throw when the cast framework is unavailable, so
        // failures are swallowed and the screen works without casting.
        try {
            CastContext.getSharedInstance()?.addCastStateListener(this@MainHomeFragment)
            // Pushes the current cast state at once so the onboarding check runs on every resume,
            // not only when the state changes.
            CastContext.getSharedInstance()?.castState?.let { onCastStateChanged(it) }
        } catch (ignore: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()

        // Stops the featured row's auto-scroll while the screen is not in the foreground.
        updateFeatureAutoScroll(false)

        try {
            // Pairs with the registration in onResume so no cast callbacks arrive while paused.
            CastContext.getSharedInstance()?.removeCastStateListener(this)
        } catch (ignore: Exception) {
        }
    }

    override fun onCastStateChanged(state: Int) {
        // Cast callbacks can arrive when the fragment is detached, and the binding is only read
        // while it is added; only NOT_CONNECTED triggers the onboarding hint, and other states are
        // ignored.
        if (isAdded) {
            val mediaRouteButton = viewBinding.headerLayout.mediaRouteButton
            if (state == CastState.NOT_CONNECTED) {
                UIHelper.showCastOnboarding(
                    mediaRouteButton,
                    activity,
                )
            }
        }
    }

    /**
     * Shows the VPN indicator when localizationHelper reports the proxy enabled for the ISO code
     * from the proxy-check data, and hides it with GONE otherwise.
     */
    private fun initProxyView() = with(viewBinding.headerLayout) {
        viewModel.getProxyCheckInfo().observe(viewLifecycleOwner) {
            if (localizationHelper.isProxyEnabled(it.isocode)) {
                vpnView.visibility = View.VISIBLE
            } else {
                vpnView.visibility = View.GONE
            }
        }

        // A tap shows the tooltip with the default timeToDismiss of 0, unlike the one-time
        // automatic tooltip in checkVpn, which uses 4000 ms.
        vpnView.setOnClickListener { showVpnTooltip() }
    }

    /**
     * Adds view-lifecycle observers for profile and payment info and sets up the child switch and
     * cast button; it is called from onViewCreated and again from the login result callback.
     */
    private fun initHeader() = with(viewBinding.headerLayout) {
        viewModel.profileInfo.observe(viewLifecycleOwner) {
            // The child switch's Lottie animation and content description mirror the current
            // profile: child profiles get the on state, all others the off state.
            if (it.isChild()) {
                childSwitch.contentDescription = getString(R.string.locator_child_switch_on)
                childSwitch.setAnimation(R.raw.toggle_child_on)
            } else {
                childSwitch.contentDescription = getString(R.string.locator_child_switch_off)
                childSwitch.setAnimation(R.raw.toggle_child_off)
            }
        }
        viewModel.paymentInfo.observe(viewLifecycleOwner) {
            // Only an active premium subscription exposes the profile switch block; otherwise the
            // logo takes its place.
            if (it.hasActivePremiumSubscription()) {
                homeLogoImageview.visibility = View.GONE
                switchProfileBlock.visibility = View.VISIBLE
            } else {
                homeLogoImageview.visibility = View.VISIBLE
                switchProfileBlock.visibility = View.GONE
            }
        }

        // Chains three one-shot observers: current profile, next profile, then the PIN request. A
        // null next profile ends the flow, and only the SKIPPED result is handled here, while a
        // PIN-screen success comes back through resultLauncherPin.
        childSwitch.setOnClickListener {
            // Observe to current profile
            viewModel.currentProfile.observeOnce(viewLifecycleOwner) { currentProfile ->

                // Observer to next profile
                viewModel.getNextProfile().observeOnce(viewLifecycleOwner) { nextProfile ->


                    if (nextProfile == null) return@observeOnce
                    // For any profile we ask PIN
                    requestPinChangeProfile(nextProfile, resultLauncherPin)
                        .observeOnce(viewLifecycleOwner) { actionResult ->

                            if (actionResult == FragmentAbstractPinProcessing.ActionResult.SKIPPED) {

                                // If child profile changing require age
                                if (NetworkUtil.isOnline(requireContext()) || !currentProfile.isChild() || nextProfile.isChild()) {
                                    // Reached when the device is online, the current profile is
                                    // not a child, or the next one is a child. For example,
                                    // offline child to child switches directly.
                                    changeToOtherProfile()
                                } else {
                                    // The only remaining case is offline, current child and next
                                    // adult: the age must be confirmed first, and confirmation
                                    // arrives in onPermissionConfirm, which selects this exact
                                    // profile.
                                    openOfflineConfirmAgeDialog(nextProfile)
                                }
                            }
                        }
                }
            }
        }

        // Any exception while setting up cast hides the button instead of failing header setup.
        val mediaRouteButton = viewBinding.headerLayout.mediaRouteButton
        try {
            CastContext.getSharedInstance()?.addCastStateListener(this@MainHomeFragment)
            mediaRouteButton.visibility = View.VISIBLE
            CastButtonFactory.setUpMediaRouteButton(requireContext(), mediaRouteButton)
            // Limits the routes offered by the button to devices supporting live video or remote
            // playback control.
            mediaRouteButton.routeSelector = MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build()
        } catch (e: Exception) {
            mediaRouteButton.visibility = View.GONE
        }
    }

    /**
     * Shows the VPN tooltip automatically at most once, tracked by a shared preference, and only
     * while the VPN view is visible; otherwise the flag stays false and a later emission tries
     * again.
     */
    private fun checkVpn() {
        val hasBeenShown = sharedPrefs.isShowTooltipVpnOnce
        if (!hasBeenShown && viewBinding.headerLayout.vpnView.visibility == View.VISIBLE) {
            // 4000 ms is passed as timeToDismiss for this automatic display.
            showVpnTooltip(4000L)
            sharedPrefs.isShowTooltipVpnOnce = true
        }
    }

    private fun showVpnTooltip(timeToDismiss: Long = 0L) {
        // The pop-up analytics event is sent on every call, before the isShown check.
        analytics.sendPopupView(BlockElement(BlockType.POPUP, BlockAttribute.VPN))
        val tooltip = TooltipWindow(context)
        if (!tooltip.isShown()) {
            tooltip.show(anchor = viewBinding.headerLayout.vpnView, timeToDismiss = timeToDismiss)
        }
    }

    /**
     * Dispatches on the request codes from the companion object; results for any other code are
     * ignored apart from the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // A successful movie or series purchase (codes 1 and 2 are handled alike) re-fetches
        // playback options for the stored showcaseItem and calls onWatch directly, without
        // repeating the upgrade check in handleWatch.
        if (requestCode == PURCHASE_FOR_PRIME_MOVIE && resultCode == Activity.RESULT_OK ||
            requestCode == PURCHASE_FOR_PRIME_SERIES && resultCode == Activity.RESULT_OK
        ) {

            viewModel.getPlaybackOptions(showcaseItem?.playback_options).observe(this) { result ->
                if (result is ResultWrapper.Success) {
                    onWatch(
                        result.value,
                        showcaseItem,
                    )
                } else {
                    handleError(result)
                }
            }
        }

        // A successful promo purchase plays the stored item as additional content using its own
        // url.
        if (requestCode == PURCHASE_FOR_PROMO && resultCode == Activity.RESULT_OK) {

            startActivity(
                PlayerActivity.newIntentForAdditional(
                    requireContext(),
                    showcaseItem?.toPlayerAdditionalItem(showcaseItem?.url),
                )
            )
        }

        // Returning from stories refreshes the stories row whatever the result code.
        if (requestCode == RC_STORIES_ACTIVITY) {
            updateStories()
        }
    }

    /**
     * Does nothing when ProfileHelper holds no stories; otherwise the view model returns the
     * adapter position of the stories row, with -1 meaning no row to redraw.
     */
    private fun updateStories() {
        if (ProfileHelper.getInstance().getStoriesList().isNullOrEmpty()) {
            return
        }
        viewModel.updateStoriesLine().observe(viewLifecycleOwner) { adapterPosition ->
            if (adapterPosition != -1) {
                // Only that one row is redrawn, not the whole list.
                viewBinding.mainRecyclerview.adapter?.notifyItemChanged(adapterPosition!!)
            }
        }
    }

    private fun updateAutoScroll() {
        updateFeatureAutoScroll(true)
    }

    /**
     * Looks up the featured row in rowsList and forwards resume or pause to its view holder.
     * Example: rows [STORIES, FEATURED, ...] give index 1. With no featured row the index is -1,
     * and with the row off screen no holder is bound; both give null and nothing happens.
     */
    private fun updateFeatureAutoScroll(isShowing: Boolean) {
        val adapterPosition =
            rowsList.indexOfFirst { it.rowType == MainHomePagedViewModel.ShowcaseHomeRowData.Type.FEATURED }
        val featuredViewHolder =
            viewBinding.mainRecyclerview.findViewHolderForAdapterPosition(adapterPosition) as? MainHomeFeaturedViewHolder
        if (isShowing) {
            featuredViewHolder?.onResume()
        } else {
            featuredViewHolder?.onPause()
        }

    }

    /**
     * An empty list is ignored, which keeps the shimmer visible after dropShowcaseData until a
     * real list arrives. A non-empty one hides the shimmer, shows the list container and submits
     * the rows.
     */
    private fun initShowcaseData(showcaseData: List<MainHomePagedViewModel.ShowcaseHomeRowData>) {
        if (showcaseData.isNotEmpty()) {
            rowsList = showcaseData
            viewBinding.swipeForShimmer.visibility = View.GONE
            viewBinding.mainLayout.contentDescription = getString(R.string.locator_main)
            viewBinding.swipeForRecycler.visibility = View.VISIBLE
            adapter?.submitList(rowsList)
        }
    }

    /**
     * Switches to the other profile in the view model, plays the change animation and clears the
     * list; the new rows arrive through the already running showcase collector.
     */
    private fun changeToOtherProfile() {
        viewModel.changeToOtherProfile()
        showDialog(this, ChangeProfileAnimationDialog.newInstance())
        dropShowcaseData()
    }

    /**
     * Scrolls to the top and shows the shimmer with an empty adapter; rowsList keeps the old rows
     * until the next non-empty emission.
     */
    private fun dropShowcaseData() {
        viewBinding.mainRecyclerview.scrollToPosition(0)
        viewBinding.swipeForShimmer.visibility = View.VISIBLE
        adapter?.submitList(emptyList())
    }

    /**
     * Remembers the item for onActivityResult, then dispatches on its type. Product, Hero,
     * AdultHero and PrimeProducts all open content detail, and a null item or an unlisted type
     * does nothing.
     */
    override fun onShowcaseItemClick(item: ShowcaseItem?) {
        showcaseItem = item
        when (item?.type) {
            ShowcaseItem.ShowcaseItemType.Product -> {
                startActivity(
                    UtilWithoutContext.startContentDetail(
                        requireContext(),
                        item,
                        false,
                    )
                )
            }
            ShowcaseItem.ShowcaseItemType.Collection -> {
                startActivity(CollectionDetailActivity.newIntent(requireContext(), item))
            }
            ShowcaseItem.ShowcaseItemType.ContinueWatching -> {
                // startWatch gets no progress flag here, so a purchase started from this path uses
                // the movie request code.
                startWatch(item)
            }
            ShowcaseItem.ShowcaseItemType.Hero -> {
                startActivity(
                    UtilWithoutContext.startContentDetail(
                        requireContext(),
                        item,
                        false,
                    )
                )
            }
            ShowcaseItem.ShowcaseItemType.AdultHero -> {
                startActivity(
                    UtilWithoutContext.startContentDetail(
                        requireContext(),
                        item,
                        false,
                    )
                )
            }
            ShowcaseItem.ShowcaseItemType.Channel -> {
                startActivity(
                    UtilWithoutContext.startChannelDetail(
                        requireContext(),
                        item.id,
                    )
                )
            }
            ShowcaseItem.ShowcaseItemType.CatchupMovie -> {
                startActivity(
                    UtilWithoutContext.startCatchupActivity(
                        requireContext(),
                        item,
                    )
                )
            }
            ShowcaseItem.ShowcaseItemType.CatchupSeries -> {
                startActivity(
                    UtilWithoutContext.startCatchupActivity(
                        requireContext(),
                        item,
                    )
                )
            }
            ShowcaseItem.ShowcaseItemType.Hashtag -> {
                startActivity(
                    UtilWithoutContext.startHashtagActivity(
                        requireContext(),
                        item.alias
                    )
                )
            }
            ShowcaseItem.ShowcaseItemType.PrimeProducts -> {
                startActivity(
                    UtilWithoutContext.startContentDetail(
                        requireContext(),
                        item,
                        false,
                    )
                )
            }
            ShowcaseItem.ShowcaseItemType.PrimeVideos -> {
                onPrimeContentWatch(item)
            }
            // Closes the picture-in-picture player through a local broadcast before opening
            // stories; the RC_STORIES_ACTIVITY result then refreshes the stories row.
            ShowcaseItem.ShowcaseItemType.Stories -> {
                PlayerPIPBroadcastReceiver.closePipPlayer(LocalBroadcastManager.getInstance(requireContext()))
                startActivityForResult(
                    UtilWithoutContext.startStoriesDetail(
                        requireContext(),
                        item.alias,
                    ),
                    RC_STORIES_ACTIVITY,
                )
            }
            else -> {

            }
        }
    }

    /**
     * Chooses the playback path by product type: MOVIE passes no flag (movie purchase code),
     * SEASON and EPISODE pass false (series purchase code), TRAILER and PROMO go to
     * onWatchTrailerOrPromo, and other types do nothing.
     */
    private fun onPrimeContentWatch(item: ShowcaseItem?) {
        when (item?.product_type) {
            ProductType.MOVIE -> {
                startWatch(item)
            }
            ProductType.SEASON,
            ProductType.EPISODE -> {
                startWatch(item, false)
            }
            ProductType.TRAILER,
            ProductType.PROMO -> {
                onWatchTrailerOrPromo(item)
            }
            else -> {

            }
        }
    }

    /**
     * Fetches playback options for the item's playback_options id; success goes to handleWatch,
     * and failures go to handleError, whose return value is not used here.
     */
    private fun startWatch(
        item: ShowcaseItem?,
        shouldShowWithWatchingProgress: Boolean? = null,
    ) {
        val playbackId = item?.playback_options
        viewModel.getPlaybackOptions(playbackId).observe(this) { result ->
            if (result is ResultWrapper.Success) {
                handleWatch(result.value, item, shouldShowWithWatchingProgress)
            } else {
                handleError(result)
            }
        }
    }

    /**
     * Decides from the options and the current profile. Example: upgradeOptions present and a
     * child profile opens the forced profile change sheet; present and an adult profile starts a
     * purchase; absent starts the player.
     */
    private fun handleWatch(
        data: PlaybackOptions,
        item: ShowcaseItem?,
        shouldShowWithWatchingProgress: Boolean? = null,
    ) {
        val upgradeOptions = data.upgradeOptions
        val currentProfile = viewModel.profileInfo

        currentProfile.observeOnce(viewLifecycleOwner) {
            if (upgradeOptions != null && it.isChild()) {
                openBottomDialog(this, ForceProfileChangeBottomDialogFragment.newInstance())
            } else if (upgradeOptions != null) {
                onNeedPurchase(upgradeOptions, shouldShowWithWatchingProgress)
            } else {
                startPlayer(data, item)
            }
        }
    }

    private fun startPlayer(data: PlaybackOptions, item: ShowcaseItem?) {
        onWatch(data, item)
    }

    /**
     * Only an explicit false selects PURCHASE_FOR_PRIME_SERIES (2); null and true both select
     * PURCHASE_FOR_PRIME_MOVIE (1). The intents are identical, and only the request code differs.
     */
    private fun onNeedPurchase(
        upgradeOptions: UpgradeOptions? = null,
        shouldShowWithWatchingProgress: Boolean? = null,
    ) {
        if (shouldShowWithWatchingProgress == false) {
            val intent = ActivityPurchase.newIntentForContent(
                context = requireContext(),
                upgradeOptions = upgradeOptions,
                screenType = UpSaleFormFragment.UpSaleScreenType.MAIN,
            )
            startActivityForResult(
                intent,
                PURCHASE_FOR_PRIME_SERIES
            )
        } else {
            val intent = ActivityPurchase.newIntentForContent(
                context = requireContext(),
                upgradeOptions = upgradeOptions,
                screenType = UpSaleFormFragment.UpSaleScreenType.MAIN,
            )
            startActivityForResult(intent, PURCHASE_FOR_PRIME_MOVIE)
        }
    }

    /**
     * Player start is passed as the callback to UIHelper.checkMobileNetworkCallback, so the player
     * opens only when that helper invokes it.
     */
    private fun onWatch(data: PlaybackOptions, item: ShowcaseItem?) {
        val context: Context = requireContext()
        val supportFragmentManager = requireActivity().supportFragmentManager
        UIHelper.checkMobileNetworkCallback(context, supportFragmentManager) {
            val playerItem = item?.toPlayerContentItem(content = data)
            startActivity(
                PlayerActivity.newIntentForProduct(
                    requireContext(),
                    playerItem,
                    true,
                ),
            )
        }
    }

    /**
     * Trailers play at once with no account or payment check. Promos read account and payment info
     * once: a virtual account goes to the content purchase flow, a real account without an active
     * subscription goes to login, and a subscribed one plays. Both purchase routes use
     * PURCHASE_FOR_PROMO.
     */
    private fun onWatchTrailerOrPromo(item: ShowcaseItem?) {

        if (item?.product_type == ProductType.TRAILER) {
            startActivity(
                PlayerActivity.newIntentForAdditional(
                    requireContext(),
                    item.toPlayerAdditionalItem(item.url),
                )
            )
            return
        }

        viewModel.accountInfo.observeOnce(viewLifecycleOwner) { accountInfo ->
            viewModel.paymentInfo.observeOnce(viewLifecycleOwner) { payment ->
                if (item?.product_type == ProductType.PROMO) {
                    if (accountInfo.virtual) {
                        onNeedPurchasePromo()
                    } else if (!payment.hasActiveSubscription()) {
                        onNeedPurchasePromoForUser()
                    } else if (payment.hasActiveSubscription()) {
                        startActivity(
                            PlayerActivity.newIntentForAdditional(
                                requireContext(),
                                item.toPlayerAdditionalItem(item.url),
                            )
                        )
                    }
                }
            }
        }
    }

    private fun onNeedPurchasePromo() {
        val intent = ActivityPurchase.newIntentForContent(
            context = requireContext(),
        )
        startActivityForResult(intent, PURCHASE_FOR_PROMO)
    }

    private fun onNeedPurchasePromoForUser() {
        val intent = ActivityPurchase.newIntentLogin(
            context = requireContext(),
        )
        startActivityForResult(intent, PURCHASE_FOR_PROMO)
    }

    /**
     * Returns true only for a GenericError carrying one of the four listed server responses, after
     * opening the matching screen; every other result, including other error kinds, returns false
     * with no UI.
     */
    private fun handleError(result: ResultWrapper<*>): Boolean {
        if (result is ResultWrapper.GenericError) {
            when (result.serverError) {
                EnumServerResponse.USER_USE_ANONYMIZER, EnumServerResponse.FORBIDDEN_IP -> {
                    // Both anonymizer and forbidden-IP responses show the same VPN dialog.
                    DiVPN.newInstance()
                        .show(parentFragmentManager, "FR_TAG_DI_GOOGLE_PLAY_ERROR")
                    return true
                }
                EnumServerResponse.DEVICE_COUNT_EXCEEDED -> {
                    // Sets the CDP pop-up blocker to the MAIN screen before opening the
                    // device-limit screen.
                    cdpPopUpManager.cdpPopUpBlocker = CdpPopUpItem.ScreenTarget.MAIN
                    startActivity(DeviceLimitErrorActivity.newIntent(requireContext()))
                    return true
                }
                EnumServerResponse.DEVICE_NOT_REGISTERED -> {
                    startActivity(DeviceNotRegisteredActivity.newIntent(requireContext()))
                    return true
                }
                EnumServerResponse.UNAVAILABLE_BY_LOCALE -> {
                    // Replaces the fragment in R.id.container with the localization-unavailable
                    // screen.
                    replaceFragment(
                        fragment = ContentNotAvailableToLocalizationFragment.newInstance(),
                        frameId = R.id.container,
                    )
                    return true
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * Dispatches on the banner type; a null item yields a null type and falls to the no-op else
     * branch. ChildProfile and Tvselection are forwarded as deeplinks, and Link opens the banner
     * url with ACTION_VIEW.
     */
    override fun onFeaturedBannerItemClick(item: PromoBannerShowcaseItem?) {
        when (item?.getTypeBanner()) {
            PromoBannerShowcaseItemType.ProductAutoplay -> {
                // The banner only carries an alias, so the full content item is fetched first; the
                // !! assumes the lookup never emits null.
                viewModel.requestContentItem(item.alias).observe(viewLifecycleOwner) {
                    startWatch(it!!.toShowcaseItem())
                }
            }
            PromoBannerShowcaseItemType.ChannelAutoplay -> {
                startActivity(
                    UtilWithoutContext.startChannelDetail(
                        requireContext(),
                        item.id,
                        autoplay = true,
                        item.subtitle,
                    )
                )
            }
            PromoBannerShowcaseItemType.Trailer -> {
                startActivity(
                    UtilWithoutContext.startTrailerWithContentDetail(
                        requireContext(),
                        item,
                        showTrailer = true,
                    )
                )
            }
            PromoBannerShowcaseItemType.MainLine -> {
                startActivity(
                    UtilWithoutContext.startMainLineSelections(
                        requireContext(),
                        item.alias,
                        item.title,
                    )
                )
            }
            PromoBannerShowcaseItemType.ChildProfile -> {
                val deepLink = DeeplinkManager.buildDeeplink(
                    destination = DeeplinkManager.DeeplinkDestination.CHILD_PROFILE,
                    processingScreen = DeeplinkManager.ProcessingScreen.MAIN_BANNER,
                )
                listener?.processingDeeplink(deepLink)
            }
            PromoBannerShowcaseItemType.Link -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
            }
            PromoBannerShowcaseItemType.Channel -> {
                startActivity(
                    UtilWithoutContext.startChannelDetail(
                        requireContext(),
                        item.id,
                    )
                )
            }
            PromoBannerShowcaseItemType.Product -> {
                startActivity(
                    UtilWithoutContext.startContentDetail(
                        requireContext(),
                        item,
                        false,
                    )
                )
            }
            PromoBannerShowcaseItemType.Collection -> {
                startActivity(CollectionDetailActivity.newIntent(requireContext(), item))
            }
            PromoBannerShowcaseItemType.Tvselection -> {
                val deepLink = DeeplinkManager.buildDeeplink(
                    destination = DeeplinkManager.DeeplinkDestination.CHANNEL_CATEGORY,
                    param = item.alias,
                )
                listener?.processingDeeplink(deepLink)
            }
            // Virtual accounts get a confirmation sheet whose login path ends in
            // resultLauncherLoginRegister; real accounts get a toast, then the favourite is
            // toggled.
            PromoBannerShowcaseItemType.ProductFavourite -> {
                // This uses observeOnce, so the callback runs once per tap and later changes to
                // account info do not run it again.
                viewModel.accountInfo.observeOnce(viewLifecycleOwner) { accountInfo ->
                    if (accountInfo.virtual) {
                        val dialog = DialogVirtualUserFavouriteContentConfirm.newInstance(item)
                        openBottomDialog(this, dialog)
                    } else {
                        checkFavorites(item.toFavoritesItem())
                        viewModel.changeInFavourites(item.toFavoritesItem())
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Picks the toast text from checkInFavorites: an item reported as present gets the removal
     * message, otherwise the addition message.
     */
    private fun checkFavorites(item: FavoritesItem) {
        viewModel.checkInFavorites(item).observe(viewLifecycleOwner) { isAvailable ->
            if (isAvailable) {
                showToast(localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_remove_from_favourites_new))
            } else {
                showToast(localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_add_to_favourites_new))
            }
        }
    }

    /**
     * Shows the app toast, then hides the soft keyboard.
     */
    private fun showToast(message: String?) {
        UtilWithoutContext.showAppToast(requireContext(), message)

        // Hide keyboard after showing toast
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    /**
     * Builds the trailer deeplink directly from the item's alias, with no queries or inner
     * parameter, and forwards it to the host.
     */
    override fun onFeaturedTrailerClick(item: ShowcaseItem?) {
        val deepLink = DeeplinkManager.Deeplink(
            destination = DeeplinkManager.DeeplinkDestination.TRAILER,
            param = item?.alias,
            queries = null,
            innerParam = null,
        )
        listener?.processingDeeplink(deepLink)
    }

    /**
     * Like the ProductAutoplay banner: the full content item is fetched by alias before playback,
     * and the !! assumes a non-null result.
     */
    override fun onFeaturedWatchContentClick(item: ShowcaseItem?) {
        viewModel.requestContentItem(item?.alias).observe(viewLifecycleOwner) { contentItem ->
            startWatch(contentItem!!.toShowcaseItem())
        }
    }

    /**
     * The toast follows the isFavourite argument (true shows the addition message), and the view
     * model then toggles the item whatever the flag.
     */
    override fun onFeaturedUpdateFavorite(item: FavoritesItem, isFavourite: Boolean) {

        if (isFavourite) {
            val addToFavorites =
                localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_add_to_favourites_new)
            UtilWithoutContext.showAppToast(requireContext(), addToFavorites)
        } else {
            val removeFromFavorites =
                localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_remove_from_favourites_new)
            UtilWithoutContext.showAppToast(requireContext(), removeFromFavorites)
        }
        viewModel.changeInFavourites(item)
    }

    /**
     * Opens the purchase login flow with no subscription preselected; no result is awaited.
     */
    override fun onFeaturedShowPurchaseClick() {
        val intent = ActivityPurchase.newIntentLogin(
            context = requireContext(),
            subscriptionId = null,
        )
        startActivity(intent)
    }

    /**
     * Banner items are converted to a deeplink; a null item or a null conversion result is
     * ignored.
     */
    override fun onMainBannerItemClick(item: MainBannerShowcaseItem?) {
        val deepLink = item?.toDeeplink(DeeplinkManager.ProcessingScreen.MAIN_BANNER)
        if (deepLink != null) {
            listener?.processingDeeplink(deepLink)
        }
    }

    /**
     * Each safe cast yields null unless the row is that subclass, so a row whose type and class
     * disagree opens the screen with null alias and title. SELECTION passes rowId, SELECTION_EXP
     * does not and sets isExperiment to true, and unlisted types do nothing.
     */
    override fun onTitleClick(item: MainHomePagedViewModel.ShowcaseHomeRowData, position: Int) {

        val itemAsItemsList = item as? MainHomePagedViewModel.PrimeProductsRowData
        val itemAsPlaylist = item as? MainHomePagedViewModel.PagedListRowData
        val itemAsIds = item as? MainHomePagedViewModel.SegmentationListRowData
        val itemAsChannel = item as? MainHomePagedViewModel.ChannelsRowData
        val itemAsFavorite = item as? MainHomePagedViewModel.ItemsListFavoriteData

        when (item.rowType) {
            MainHomePagedViewModel.ShowcaseHomeRowData.Type.SEGMENTATION -> {
                startActivity(
                    RecommendationsDetailActivity.newIntent(
                        requireContext(),
                        rowAlias = itemAsIds?.alias,
                        rowTitle = itemAsIds?.title,
                    )
                )
            }

            MainHomePagedViewModel.ShowcaseHomeRowData.Type.SERIESCATCHUPS -> {
                startActivity(
                    UtilWithoutContext.startAllCatchupsActivity(
                        requireContext(),
                        CATCHUP_CATEGORY_SERIES_TYPE,
                    )
                )
            }

            MainHomePagedViewModel.ShowcaseHomeRowData.Type.MOVIESCATCHUPS -> {
                startActivity(
                    UtilWithoutContext.startAllCatchupsActivity(
                        requireContext(),
                        CATCHUP_CATEGORY_MOVIE_TYPE,
                    )
                )
            }

            MainHomePagedViewModel.ShowcaseHomeRowData.Type.SELECTION -> {
                startActivity(
                    LineDetailActivity.newIntent(
                        requireContext(),
                        alias = itemAsPlaylist?.alias,
                        title = itemAsPlaylist?.title,
                        isExperiment = false,
                        rowId = itemAsPlaylist?.rowId,
                    )
                )
            }

            MainHomePagedViewModel.ShowcaseHomeRowData.Type.SELECTION_EXP -> {
                startActivity(
                    LineDetailActivity.newIntent(
                        requireContext(),
                        alias = itemAsPlaylist?.alias,
                        title = itemAsPlaylist?.title,
                        isExperiment = true,
                    )
                )
            }

            MainHomePagedViewModel.ShowcaseHomeRowData.Type.CHANNELSSELECTION -> {
                startActivity(
                    ChannelsDetailActivity.newIntent(
                        requireContext(),
                        rowTitle = itemAsChannel?.title,
                        rowAlias = itemAsChannel?.alias,
                        rowId = itemAsChannel?.id,
                    )
                )
            }

            MainHomePagedViewModel.ShowcaseHomeRowData.Type.FAVORITES -> {
                startActivity(
                    FavoritesLineDetailActivity.newIntent(
                        requireContext(),
                        title = itemAsFavorite?.title,
                        alias = itemAsFavorite?.alias,
                    )
                )
            }

            MainHomePagedViewModel.ShowcaseHomeRowData.Type.PRIMEPRODUCTS -> {
                startActivity(
                    PrimeProductsDetailActivity.newIntent(
                        requireContext(),
                        rowTitle = itemAsItemsList?.title,
                        rowId = itemAsItemsList?.id,
                        rowAlias = itemAsItemsList?.alias
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Only promo banner items can go through the login contract; any other item type is ignored.
     */
    override fun onVirtualUserFavouriteLogin(item: ShowcaseItem?) {
        if (item is PromoBannerShowcaseItem) {
            resultLauncherLoginRegister.launch(item)
        }
    }

    /**
     * Keeps the launched item in a field on this contract instance during createIntent and returns
     * it from parseResult. Both RESULT_OK and RESULT_CANCELED return the item, other codes return
     * null, and the callback then re-checks the account to see whether login happened.
     */
    class MainHomeBannerFavouriteContract : ActivityResultContract<PromoBannerShowcaseItem, PromoBannerShowcaseItem?>() {

        private var contentPromoItem: PromoBannerShowcaseItem? = null

        override fun createIntent(context: Context, input: PromoBannerShowcaseItem): Intent {
            contentPromoItem = input
            return ActivityPurchase.newIntentLogin(
                context = context,
            )
        }

        override fun parseResult(resultCode: Int, intent: Intent?): PromoBannerShowcaseItem? {

            return when (resultCode) {
                Activity.RESULT_OK -> {
                    contentPromoItem
                }

                Activity.RESULT_CANCELED -> {
                    contentPromoItem
                }
                else -> null
            }
        }
    }

    /**
     * Forwards the ids of featured items reported by the adapter to the view model.
     */
    override fun onFeaturedItemChanged(id: List<String?>) {
        viewModel.postFeaturedWatched(id)
    }

    /**
     * Opens the purchase login flow preset to the given subscription id, which may be null.
     */
    override fun onShowPurchaseClick(subscriptionId: String?) {
        val intent = ActivityPurchase.newIntentLogin(
            context = requireContext(),
            subscriptionId = subscriptionId,
        )
        startActivity(intent)
    }

    /**
     * Opens the continue-watching sheet with the item and its index; this fragment receives that
     * sheet's callbacks as ContinueWatchingBottomDialog.IDialogCWControl.
     */
    override fun onBottomSheetOpenClick(item: ContinueWatchingItemModel?, index: Int) {
        openBottomDialog(this@MainHomeFragment, ContinueWatchingBottomDialog.newInstance(item, index))
    }

    /**
     * The logo opens the product whose alias UtilWithoutContext.getDoodleProductAlias returns; the
     * content item is fetched first, and the !! assumes it is non-null.
     */
    override fun onHeaderLogoClick() {
        viewModel.requestContentItem(UtilWithoutContext.getDoodleProductAlias())
            .observe(viewLifecycleOwner) {
                startActivity(
                    UtilWithoutContext.startContentDetail(
                        requireContext(),
                        it!!.toShowcaseItem(),
                        false,
                    )
                )
            }
    }

    override fun onContentClick(item: ContinueWatchingItemModel?) {
        startActivity(
            UtilWithoutContext.startContentDetail(
                requireContext(),
                item?.toShowcaseItem(),
                false,
            )
        )
    }

    /**
     * seasonNumber is 1-based and the detail screen takes a 0-based index. Example: season 3
     * becomes 2, and a null season becomes 1 - 1 = 0.
     */
    override fun onSeasonClick(item: ContinueWatchingItemModel?) {
        startActivity(
            UtilWithoutContext.startContentSeason(
                requireContext(),
                item?.toShowcaseItem(),
                (item?.seasonNumber ?: 1) - 1
            )
        )
    }

    /**
     * After a successful deletion the featured row's auto-scroll is resumed; a false result
     * changes nothing.
     */
    override fun onDeleteCWContent(item: ContinueWatchingItemModel?) {
        viewModel.deleteContinueWatching(item).observe(viewLifecycleOwner) { result ->
            if (result) {
                updateAutoScroll()
            }
        }
    }

    /**
     * Dialog callback that forwards the deeplink to the host's Listener, or drops it when the host
     * does not implement one.
     */
    override fun processingDeeplink(deepLink: DeeplinkManager.Deeplink) {
        listener?.processingDeeplink(deepLink)
    }

    /**
     * Before refreshing, profile and payment info are each read once: a child profile without
     * premium gets the forced profile change sheet instead of a reload. Otherwise data is
     * reloaded, the spinner is stopped and auto-scroll resumes.
     */
    private fun initRefreshContainers(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener {

            viewModel.profileInfo.observeOnce(this) { profile ->
                viewModel.paymentInfo.observeOnce(this) { payment ->
                    if (profile.isChild() && !payment.hasActivePremiumSubscription()) {
                        openBottomDialog(this, ForceProfileChangeBottomDialogFragment.newInstance())
                    } else {
                        refreshData()
                        swipeRefreshLayout.isRefreshing = false
                        updateAutoScroll()
                    }
                }
            }
        }
    }

    /**
     * Switches to a specific profile, unlike changeToOtherProfile; it shows no animation dialog
     * and does not clear the list.
     */
    private fun selectProfile(profile: ProfileInfo) {
        viewModel.changeToProfile(profile)
    }

    private fun openOfflineConfirmAgeDialog(profile: ProfileInfo) {
        showDialog(
            this,
            ConfirmAgeDialog.newInstance(profile)
        )
    }

    /**
     * Called by ConfirmAgeDialog after the offline age check; a null profile is ignored.
     */
    override fun onPermissionConfirm(profile: ProfileInfo?) {
        profile?.let { selectProfile(it) }
    }

    /**
     * Cancelling the age confirmation leaves the current profile unchanged.
     */
    override fun onPermissionCancel() {
    }

    /**
     * Callback from the forced profile change sheet; switching itself is left to the view model.
     */
    override fun onChangeForceAdultProfile() {
        viewModel.switchForceAdultProfile()
    }

    /**
     * The request codes 1, 2, 9999 and 42 must stay distinct because onActivityResult dispatches
     * on them; the two catchup strings are passed to startAllCatchupsActivity as the category
     * type.
     */
    companion object {
        private const val CATCHUP_CATEGORY_MOVIE_TYPE = "movie"
        private const val CATCHUP_CATEGORY_SERIES_TYPE = "series"

        private const val PURCHASE_FOR_PROMO = 9999

        private const val PURCHASE_FOR_PRIME_MOVIE = 1
        private const val PURCHASE_FOR_PRIME_SERIES = 2

        private const val DEBOUNCE_TIME_DOODLE_CLICK = 2000L
        private const val RC_STORIES_ACTIVITY = 42
    }
}
