/*
 * Shows the detail screen for one content item and turns user actions on it into view-model calls
 * or calls to the host activity. Data comes from the activity-scoped ContentDetailViewModel: each
 * non-null emission of `content` is stored in the `content` field and triggers updateViews, which
 * refills the header, artwork, action buttons, banner, text blocks and child fragments. The
 * action-button area shows exactly one stub, chosen from geo restriction, preview state, free flag
 * and the account's subscriptions. Like, favourites, notify, download and watch actions go to the
 * view model or to the IContentDetail host captured in onAttach. For virtual accounts, these
 * actions open dialogs that launch ActivityPurchase, and some actions are retried once the user
 * returns signed in.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.billing.BillingUtils
import ru.zallalin.androidmobile.cdpPopUpManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.BannerClickType
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItemType
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toMainBannerItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.data.findChild
import ru.zallalin.androidmobile.databinding.FragmentContentDetailBinding
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.helpers.DeeplinkAnalyticsHelper
import ru.zallalin.androidmobile.helpers.NotifyMethodState
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.banner_main.ActionBannerMain
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMain
import ru.zallalin.androidmobile.models.cdp.CdpPopUpItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogNotifyMethodSubscriptionProductFavorite
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogVirtualUserFavouriteContentConfirm
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogVirtualUserLikeContentConfirm
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogVirtualUserNotifyProduct
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.activities.downloads.models.toDownloadableContentItem
import ru.zallalin.androidmobile.ui.activities.main.cdp.DialogCdp
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.SettingsPermissionDialog
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.views.DownloadButtonControl
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.ContentMainMetaDataHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.ContentMetaDataHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys
import ru.zallalin.androidmobile.models.api_models.getOnTopBadges
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.subscribeNotifyManager

class ContentDetailFragment :
    FragmentLoggerable(R.layout.fragment_content_detail),
    DialogVirtualUserLikeContentConfirm.IDialogVirtualUserLike,
    DialogVirtualUserFavouriteContentConfirm.Listener,
    DialogVirtualUserNotifyProduct.IDialogVirtualNotifyProduct,
    DialogCdp.Listener,
    SettingsPermissionDialog.IPermissionDialogListener {

    /**
     * newInstance stores the item under EXTRA_ITEM, and getItem reads it back from the arguments,
     * so the item survives fragment recreation along with the arguments bundle.
     */
    companion object {
        private const val EXTRA_ITEM = "EXTRA_ITEM"

        /**
         * A null item is allowed. getItem then returns null, the screen info gets null alias and
         * ids, and the hashtag child fragment receives an empty alias.
         */
        @JvmStatic
        fun newInstance(item: ShowcaseItem?): ContentDetailFragment {
            val fragment = ContentDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_ITEM, item)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Analytics screen info is built from the argument item, not from the loaded content, so it is
     * available before the view model emits. The item uid is used as both productId and contentId.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.PRODUCT, getItem()?.alias)
        screenInfo?.productId = getItem()?.uid
        screenInfo?.contentId = getItem()?.uid
        screenInfo?.contentType = getItem()?.product_type?.toCls()
    }

    /**
     * Reads the parcelable from the arguments on every call rather than caching it, so every
     * caller sees the same argument-backed value.
     */
    private fun getItem(): ShowcaseItem? = arguments?.getParcelable(EXTRA_ITEM)

    /**
     * Scoped to the host activity, so this fragment shares one ContentDetailViewModel instance
     * with anything else in that activity that uses activityViewModels.
     */
    private val viewModel: ContentDetailViewModel by activityViewModels()

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout passed to the
     * superclass constructor, instead of inflating a second one.
     */
    private val viewBinding: FragmentContentDetailBinding by viewBinding(CreateMethod.BIND)

    /**
     * Uid of the item from the latest contentLastProgress emission. The continue-watching click
     * uses it to find the matching episode.
     */
    private var contentLastUid: String? = null
    private var contentProgressItemStr: String? = null
    /**
     * Latest non-null content from the view model. It is null until the first emission, which is
     * why every update method reads it through safe calls.
     */
    private var content: ContentItem? = null
    /**
     * Records which favourites row (the main row or the notify stub) started a virtual-user login,
     * so resultLauncherLoginFavourites can update the same row after login.
     */
    private var isNotifyLayout: Boolean? = null
    /**
     * Current vote: true means liked, false means disliked, null means no vote. The like popup
     * uses it to pre-fill icons and to skip re-sending the vote that is already set.
     */
    private var is_like: Boolean? = null
    /**
     * Kept so the same listener can be removed from the shared CastContext, both when updateHeader
     * replaces it and when the view is destroyed.
     */
    private var castStateListener: CastStateListener? = null

    /**
     * Registered while the fragment is constructed, because result launchers must be registered
     * before the fragment is started. The returned result is ignored: returning from the system
     * notification settings just re-queries the notify methods, since the user may have changed
     * them there.
     */
    private val notificationSettingsResultListener = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.refreshNotifyMethods()
    }

    /**
     * Host activity when it implements IContentDetail, otherwise null. In the null case, every
     * navigation call below is silently skipped through the safe call.
     */
    private var listener: IContentDetail? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IContentDetail)
            listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The Cast listener is removed before the view is torn down, so the shared CastContext no
     * longer holds a lambda that refers to the destroyed mediaRouteButton.
     */
    override fun onDestroyView() {
        castStateListener?.let { CastContext.getSharedInstance()?.removeCastStateListener(it) }
        castStateListener = null
        super.onDestroyView()
    }

    /**
     * All observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
     * registered again if it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null emissions are ignored, so the shimmer stays visible until real content arrives.
        // Each non-null emission re-runs the full updateViews pass.
        viewModel.content.observe(viewLifecycleOwner) {
            it ?: return@observe
            getView()?.contentDescription = it.alias
            content = it

            if (!it.uid.isNullOrEmpty()) {
                viewModel.checkProfileHistoryForReview(it.uid)
            }
            updateViews()
        }

        viewModel.progressContent.observe(viewLifecycleOwner) {
            contentProgressItemStr = it?.toString()
        }

        // Buttons are updated before is_like is stored. If the vote arrives before content,
        // setVisibilityLikeButton returns early, but is_like is still saved for the popup.
        viewModel.isLike.observe(viewLifecycleOwner) {
            setVisibilityLikeButton(it)
            is_like = it
        }

        // contentIfNotHandled hands the payload out only once, so a redelivered event (for example
        // after a configuration change) does not ask for a review again.
        viewModel.showAppReviewEvent.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                UIHelper.checkReviewRequest(requireActivity())
            }
        }

        // The activity result is set before the back dispatch, so the caller that finishes this
        // activity receives RESULT_OK with result_key.
        viewBinding.backButton.setOnClickListener {
            createContractForFavoritesFragment()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        setFavouritesButtonListeners()

        // The observer must be registered before startShowTrigger, so that items produced by the
        // trigger reach it. Only the active item picked by getActiveItem is shown, as a DialogCdp.
        cdpPopUpManager.addObserver(CdpPopUpItem.ScreenTarget.PRODUCT, viewLifecycleOwner) { cdpPopups ->
            cdpPopUpManager.getActiveItem(cdpPopups)?.let { activeCdpItem ->
                showDialog(this, DialogCdp.newInstance(activeCdpItem))
            }
        }
        cdpPopUpManager.startShowTrigger(CdpPopUpItem.ScreenTarget.PRODUCT)
    }

    /**
     * Runs on every content emission, so each block method has to cope with being called again:
     * listeners are reassigned and child fragments are replaced. Shimmer and scroll view switch
     * only after all blocks are filled.
     */
    private fun updateViews() {
        updateHeader()
        updateTopBlock()
        updateMainButtonsBlock()
        updateBannerBlock()
        updateDescriptionBlock()
        updateMetaBlock()
        updateSeasonsBlock()
        updateAboutFilmBlock()
        updateTrailersBlock()
        updateCastBlock()
        updateHeroesBlock()
        updatePlotBlock()
        updateFactsBlock()
        updateSimilarsBlock()
        updateFavouriteButton()
        updateLikeButton()
        viewBinding.shimmerView.visibility = View.GONE
        viewBinding.scrollView.visibility = View.VISIBLE
    }

    /**
     * The scroll listener is reassigned on each call, so only one listener ever drives
     * updateHeaderBackground.
     */
    private fun updateHeader() {
        viewBinding.titleTextview.text = content?.title
        viewBinding.scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            updateHeaderBackground(scrollY)
        }

        // When Cast is not available, the route button keeps its layout visibility and no Cast
        // listener is registered.
        if (UtilWithoutContext.isChromeCastAvailable()) {
            val mediaRouteButton = viewBinding.mediaRouteButton
            try {
                // Any exception during cast setup hides the route button instead of failing the
                // screen. The previous cast state listener is replaced on every updateHeader call.
                val castContext = CastContext.getSharedInstance()
                castStateListener?.let { castContext?.removeCastStateListener(it) }
                // In the Cast framework, NOT_CONNECTED means receivers are available but none is
                // connected, which is the moment the onboarding hint is shown on the route button.
                val stateListener = CastStateListener { state ->
                    if (state == CastState.NOT_CONNECTED) {
                        UIHelper.showCastOnboarding(mediaRouteButton, activity)
                    }
                }
                castStateListener = stateListener
                castContext?.addCastStateListener(stateListener)
                mediaRouteButton.visibility = View.VISIBLE
                CastButtonFactory.setUpMediaRouteButton(
                    requireContext(),
                    mediaRouteButton
                )
                // Set after setUpMediaRouteButton, so the button discovers routes for live video
                // and remote playback rather than keeping the selector the factory installed.
                mediaRouteButton.routeSelector =
                    MediaRouteSelector.Builder()
                        .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
                        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                        .build()
            } catch (e: Exception) {
                mediaRouteButton.visibility = View.GONE
            }
        }
    }

    /**
     * Example: if headerLayout is 300 px tall, scrollY 301 shows the dark background and title,
     * while 300 or less hides them. INVISIBLE keeps their layout space, so the header does not
     * jump.
     */
    private fun updateHeaderBackground(scrollY: Int) {
        if (scrollY > viewBinding.headerLayout.height) {
            viewBinding.darkBackgroundView.visibility = View.VISIBLE
            viewBinding.titleTextview.visibility = View.VISIBLE
        } else {
            viewBinding.darkBackgroundView.visibility = View.INVISIBLE
            viewBinding.titleTextview.visibility = View.INVISIBLE
        }
    }

    /**
     * isValidContextForGlide returns null when there is no usable context, and in that case
     * images, logo and badges are all skipped. The background and logo loaded here are loaded
     * again by setLogo, which adds a background placeholder.
     */
    private fun updateTopBlock() {
        val isValidContextForGlide = UtilWithoutContext.isValidContextForGlide(context)
        if (isValidContextForGlide != null) {
            Glide.with(isValidContextForGlide)
                .load(content?.getBackground())
                .into(viewBinding.backgroundImage)

            Glide.with(isValidContextForGlide)
                .load(content?.getLogo())
                .into(viewBinding.logoImage)

            setLogo()
            setBadges()
        }
        // A quote that is null, empty or only whitespace hides the quote line.
        if (content?.getQuote().isNullOrBlank()) {
            viewBinding.quoteTextview.visibility = View.GONE
        } else {
            viewBinding.quoteTextview.visibility = View.VISIBLE
            viewBinding.quoteTextview.text = content?.getQuote()
        }

        setCorrectMeta()
    }

    /**
     * The main meta row is always shown, filled from the list that mainMetaDataHelper generates
     * with stylesMap. The description row is filled only when isNeedShowMetaDescription holds.
     */
    private fun setCorrectMeta() {
        viewBinding.metaLabelLayout.visibility = View.VISIBLE
        mainMetaDataHelper.fillMetaFlexBoxByNewData(
            viewBinding.metaLabelLayout,
            mainMetaDataHelper.generateMetaDataList(
                content,
                stylesMap
            )
        )
        if (isNeedShowMetaDescription()) {
            viewBinding.metaDescriptionLayout.visibility = View.VISIBLE
            ContentMetaDataHelper()
                .fillMetaFlexBoxByContent(
                    viewBinding.metaDescriptionLayout,
                    content,
                    stylesMap
                )
        }
    }

    /**
     * Only badges that getOnTopBadges selects go above the logo. A null or empty selection hides
     * that row.
     */
    private fun setTopBadges() {
        val topBadges =
            content?.badges?.let { badges -> badges.getOnTopBadges() }
        if (topBadges.isNullOrEmpty()) {
            viewBinding.badgeOnTopLogo.visibility = View.GONE
        } else {
            viewBinding.badgeOnTopLogo.visibility = View.VISIBLE
            viewBinding.badgeOnTopLogo.setBadges(UIHelper.getBadgesData(topBadges))
        }
    }

    /**
     * Example: 2 origin countries and 1 genre gives true, while 1 and 1 gives false. A null list
     * counts as 0.
     */
    private fun isNeedShowMetaDescription() =
        (content?.getOriginCountries()?.size ?: 0) > 1
                || (content?.genres?.size ?: 0) > 1

    /**
     * With a logo URL, the image is loaded. Without one, a text logo is shown instead and the
     * image badge row is hidden. Only MOVIE and SERIES get formatted text; other types show the
     * text layout without setting its text.
     */
    private fun setLogo() {
        val isValidContextForGlide = UtilWithoutContext.isValidContextForGlide(context)
        if (isValidContextForGlide != null) {
            Glide.with(isValidContextForGlide)
                .load(content?.getBackground())
                .error(R.drawable.placeholder_content_detail_default_bg)
                .into(viewBinding.backgroundImage)

            if (!content?.getLogo().isNullOrEmpty()) {
                Glide.with(isValidContextForGlide)
                    .load(content?.getLogo())
                    .into(viewBinding.logoImage)
            } else {
                viewBinding.logoTextLayout.visibility = View.VISIBLE
                viewBinding.badgesUnderLogo.visibility = View.GONE
                when (content?.productType) {
                    ProductType.MOVIE -> {
                        viewBinding.logoText.setText(
                            localizationHelper.getStringByResId(
                                R.string.contetn_text_logo_movie_format, content?.title
                            )
                        )
                    }

                    ProductType.SERIES -> {
                        viewBinding.logoText.setText(
                            localizationHelper.getStringByResId(
                                R.string.content_text_logo_series_format, content?.title
                            )
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Chooses the badge row by whether an image logo exists. When getUnderLogoBadges returns null,
     * both rows keep their current visibility.
     */
    private fun setBadges() {
        if (content?.getLogo().isNullOrEmpty()) {
            content?.getUnderLogoBadges()?.let {
                viewBinding.badgesUnderLogo.visibility = View.GONE
                viewBinding.badgesUnderTextLogo.visibility = View.VISIBLE
                updateBadgesLayout(it, true)
            }
        } else {
            content?.getUnderLogoBadges()?.let {
                viewBinding.badgesUnderLogo.visibility = View.VISIBLE
                updateBadgesLayout(it, false)
            }
        }
        // Top badges are handled only when isPreview is exactly false; a null isPreview skips them
        // as well.
        if (content?.isPreview == false) setTopBadges()
    }

    /**
     * A null isTextLogo is handled like false and fills the row under the image logo.
     */
    private fun updateBadgesLayout(
        list: List<Badge>,
        isTextLogo: Boolean?,
    ) {
        if (isTextLogo == true) {
            viewBinding.badgesUnderTextLogo.setBadges(UIHelper.getBadgesData(list))
        } else {
            viewBinding.badgesUnderLogo.setBadges(UIHelper.getBadgesData(list))
        }
    }

    /**
     * Null or empty descriptions hide the text view. Otherwise the text is set with the view's
     * two-argument setText.
     */
    private fun updateDescriptionBlock() {
        if (content?.description.isNullOrEmpty()) {
            viewBinding.descriptionTextview.visibility = View.GONE
        } else {
            viewBinding.descriptionTextview.visibility = View.VISIBLE
            viewBinding.descriptionTextview.setText(
                content?.description,
                true
            )
        }
    }

    /**
     * Titles and watch listeners are set first. The stub choice then waits for account and payment
     * data, and updateAdditionalButtons runs right away without waiting for them.
     */
    private fun updateMainButtonsBlock() {
        updateButtonsTitle()

        fillWatchButtons()

        // The stub is chosen when paymentInfo emits, inside the account observer, and the checks
        // run in a fixed order. For example, content that is both free and geo-blocked shows the
        // geo banner, because geo is checked first. A virtual account always gets trial buttons
        // for paid content, even if paymentInfo reports a subscription.
        viewModel.accountInfo.observe(viewLifecycleOwner) { accountInfo ->
            viewModel.paymentInfo.observe(viewLifecycleOwner) { paymentInfo ->
                when {
                    // для контента с ограничением по гео показываем баннер
                    // "Контент недоступен в вашем регионе"
                    content?.unavailable_by_geo == true -> showGeoErrorBanner()
                    // для preview контента
                    content?.isPreview == true -> showNotifyButtons()
                    // для бесплатного контента
                    content?.is_free == true -> showWatchButtons()
                    // для платного контента
                    else -> when {
                        // для неавторизованных пользователей
                        // и если нет активной подписки
                        accountInfo.virtual || !paymentInfo.hasActiveSubscription() -> showTrialButtons()
                        // есть активная Платная подписка
                        paymentInfo.hasActivePremiumSubscription() -> showWatchButtons()
                        // для пользователей с активной только Легкой подпиской
                        paymentInfo.hasActiveLiteOnlySubscription() -> {
                            // показываем Легкую подписку, когда есть контент либо в Платной подписке
                            // либо и в Платной подписке, и в Легкой всё равно не открывается
                            if (content?.hasActiveOnlyPremiumContent() == true) {
                                showLiteSubscriptionButtons()
                            } else {
                                showWatchButtons()
                            }
                        }
                        // иначе показываем пример покупки
                        else -> showTrialButtons()
                    }
                }
            }
        }
        updateAdditionalButtons()
    }

    /**
     * observeOnce takes only the first banner value. A null value means no banner, and the
     * container keeps its layout visibility.
     */
    private fun updateBannerBlock() {
        viewModel.getBannerContent(content?.uid).observeOnce(
            viewLifecycleOwner,
            fun(bannerItem) {
                bannerItem ?: return
                val viewHolderBinding = viewBinding.bannerContentContainer
                UtilWithoutContext.isValidContextForGlide(context)?.let {
                    Glide.with(it)
                        .load(bannerItem.images?.getImage())
                        .centerCrop()
                        .into(viewHolderBinding.thumbnailImageview)
                }
                viewBinding.bannerContentContainer.root.visibility = View.VISIBLE
                viewBinding.bannerContentContainer.bannerViewItem.visibility = View.VISIBLE

                // Converts the banner into a main-banner item. The click type comes from the
                // banner type and the action type, and the result goes to the host activity.
                fun bannerClick(bannerItem: BannerMain, action: ActionBannerMain?) {
                    listener?.onMainBannerItemClick(
                        bannerItem.toMainBannerItem(
                            action = action,
                            typeBanner = getTypeBannerClick(
                                bannerItem = bannerItem,
                                action = action
                            )
                        )
                    )
                }

                // Both the banner view and the card get deeplink analytics attached, even though
                // only the card gets a click listener below.
                setDeeplinkAnalytics(
                    viewHolderBinding.bannerViewItem.element,
                    viewBinding.bannerContentContainer.frameBannerBlock,
                    bannerItem
                )
                setDeeplinkAnalytics(
                    viewHolderBinding.cardView.element,
                    viewBinding.bannerContentContainer.frameBannerBlock,
                    bannerItem
                )

                // Only the first action is used. A banner with no actions sends a null action.
                val action = bannerItem.actions?.getOrNull(0)
                viewHolderBinding.cardView.setOnClickListener {
                    bannerClick(
                        bannerItem,
                        action
                    )
                }
            }
        )
    }

    private fun setDeeplinkAnalytics(
        element: LoggerableElement,
        elementBlockable: FrameLayoutBlock,
        banner: BannerMain
    ) {
        DeeplinkAnalyticsHelper.apply(element, elementBlockable, banner, null)
    }

    /**
     * When BannerClickType.fromString finds no match, for example for a null type, the result
     * falls back to PromoBannerShowcaseItemType.Unknown.
     */
    private fun getTypeBannerClick(bannerItem: BannerMain?, action: ActionBannerMain?): PromoBannerShowcaseItemType {
        return BannerClickType.fromString(
            value = bannerItem?.type,
            actionType = action?.type
        )?.showcaseType ?: PromoBannerShowcaseItemType.Unknown
    }

    /**
     * The trial button shows a loader until setFreeDaysTitle receives the free-days count and
     * hides it.
     */
    private fun updateButtonsTitle() {
        viewBinding.trialAndTrailerStub.trialButton.showLoader()
        viewBinding.trialAndTrailerStub.trialButton.let {
            setFreeDaysTitle(it)
        }
    }

    /**
     * Example: 7 free days gives the formatted trial string with 7 in it. 0 or a negative count
     * gives the plain trial text. The loader is hidden in both cases.
     */
    private fun setFreeDaysTitle(button: ButtonCustomLocalizedLoggerable) {
        viewModel.getFreeDaysFromTariffs().observeOnce(
            owner = viewLifecycleOwner
        ) {
            if (it > 0)
                button.text =
                    localizationHelper.getStringByResId(
                        R.string.android_trial_watch_button, it
                    )
            else
                button.setText(R.string.content_detail_fragment_trial_button_text)
            button.hideLoader()
        }
    }

    /**
     * Preview content swaps the favourites row for the notify button. The hint text stays visible
     * while isAllSubscribeMethodActivate reports false.
     */
    private fun updateAdditionalButtons() {
        if (content?.isPreview == true) {
            viewBinding.favouritesLayout.visibility = View.GONE
            viewBinding.additionalNotifyButton.visibility = View.VISIBLE
            viewModel.isAllSubscribeMethodActivate().observe(viewLifecycleOwner) { isActivate ->
                if (isActivate) {
                    viewBinding.textViewNotify.visibility = View.GONE
                } else {
                    viewBinding.textViewNotify.visibility = View.VISIBLE
                }
            }
        } else {
            viewBinding.favouritesLayout.visibility = View.VISIBLE
            viewBinding.additionalNotifyButton.visibility = View.GONE
            viewBinding.textViewNotify.visibility = View.GONE
        }
        viewBinding.additionalButtonsLayout.visibility = View.VISIBLE

        fillDownloadButton()
        // The share link is built from the content alias placed into the sharing_url format
        // string.
        viewBinding.shareButton.setOnClickListener {
            UIHelper.sharingUrl(
                context = requireActivity(),
                sharedLink = appContext.getString(
                    R.string.sharing_url,
                    content?.alias
                )
            )
        }
        // All three like-state buttons open the same popup, so whichever one is visible starts the
        // same vote flow.
        viewBinding.likeButton.setOnClickListener {
            clickLikeDislike()
        }
        viewBinding.likeConfirmedButton.setOnClickListener {
            clickLikeDislike()
        }
        viewBinding.dislikeConfirmedButton.setOnClickListener {
            clickLikeDislike()
        }
        // Account info is read once per click. Virtual accounts get a login dialog; other accounts
        // subscribe right away.
        viewBinding.additionalNotifyButton.setOnClickListener {
            viewModel.accountInfo.observeOnce(
                viewLifecycleOwner
            ) { account ->
                if (account.virtual) {
                    showNotifyVirtualDialog()
                } else {
                    subscribeAllNotify()
                }
            }
        }
        updateNotifyButton()
    }

    /**
     * The popup is themed through a ContextThemeWrapper and anchored to likeLayout. The current
     * vote's icon is shown filled. Choosing the vote that is already set does nothing; choosing
     * the other option sends it.
     */
    private fun clickLikeDislike() {
        val contextThemeWrapper: Context = ContextThemeWrapper(
            requireContext(),
            R.style.ContentLikePopupMenu
        )
        val popupMenu = PopupMenu(
            contextThemeWrapper,
            viewBinding.likeLayout,
            Gravity.BOTTOM
        )
        popupMenu.inflate(R.menu.content_detail_like)
        popupMenu.menu.findItem(R.id.menu_item_like).title =
            localizationHelper.getStringByResId(R.string.content_detail_menu_like)
        popupMenu.menu.findItem(R.id.menu_item_dislike).title =
            localizationHelper.getStringByResId(R.string.content_detail_menu_dislike)

        when (is_like) {
            true -> popupMenu.menu.findItem(R.id.menu_item_like)
                .setIcon(R.drawable.ic_like_filled)

            false -> popupMenu.menu.findItem(R.id.menu_item_dislike)
                .setIcon(R.drawable.ic_dislike_filled)

            else -> {}
        }

        popupMenu.setOnMenuItemClickListener {
            when (it?.itemId) {
                R.id.menu_item_like -> {
                    // A like may also offer the notify-all dialog. A dislike never does.
                    if (is_like != true) {
                        showDialogAllNotifySubscribe()
                        sendLike(popupMenu)
                    }
                }

                R.id.menu_item_dislike -> {
                    if (is_like != false) {
                        sendDislike(popupMenu)
                    }
                }
            }
            true
        }

        // PopupMenu does not show item icons by default, so its menu is shown through
        // MenuPopupHelper with forced icons. That class is restricted API, hence the suppression.
        @SuppressLint("RestrictedApi")
        val menuHelper = MenuPopupHelper(
            contextThemeWrapper,
            popupMenu.menu as MenuBuilder,
            viewBinding.likeLayout
        )
        menuHelper.setForceShowIcon(true)
        menuHelper.show()
    }

    /**
     * Only when the view model answers true, the product target is set as cdpPopUpBlocker before
     * the notify-method dialog opens.
     */
    private fun showDialogAllNotifySubscribe() {
        viewModel.needShowSubscribeAllDialog(false)
            .observeOnce(viewLifecycleOwner) {
                if (it) {
                    cdpPopUpManager.cdpPopUpBlocker = CdpPopUpItem.ScreenTarget.PRODUCT
                    showDialog(
                        this,
                        DialogNotifyMethodSubscriptionProductFavorite.newInstance()
                    )
                }
            }
    }

    /**
     * Each call creates and observes a new rating request, and the result goes to
     * handleResponseLike.
     */
    private fun sendLike(popupMenu: PopupMenu) {
        viewModel.postContentRated(content?.uid, like = true)
            .observe(viewLifecycleOwner) {
                handleResponseLike(it, popupMenu, like = true)
            }
    }

    private fun sendDislike(popupMenu: PopupMenu) {
        viewModel.postContentRated(content?.uid, like = false)
            .observe(viewLifecycleOwner) {
                handleResponseLike(it, popupMenu, like = false)
            }
    }

    /**
     * On success, setIsLike sends the new vote back through the isLike observer, which updates
     * is_like and the buttons. On failure, the vote is reset to null and the error is passed on.
     */
    private fun handleResponseLike(
        response: ResultWrapper<*>,
        popupMenu: PopupMenu,
        like: Boolean,
    ) {
        if (response is ResultWrapper.Success) {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_vote_like_dislike)
            )
            // A null localized title is sent to analytics as an empty string.
            if (like) {
                sendEventLike(
                    getString(R.string.enum_action_result_like),
                    localizationHelper.getStringByResId(R.string.content_detail_menu_like) ?: ""
                )
                popupMenu.menu.findItem(R.id.menu_item_like)
                    .setIcon(R.drawable.ic_like_filled)
            } else {
                sendEventLike(
                    getString(R.string.enum_action_result_dislike),
                    localizationHelper.getStringByResId(R.string.content_detail_menu_dislike) ?: ""
                )
                popupMenu.menu.findItem(R.id.menu_item_dislike)
                    .setIcon(R.drawable.ic_dislike_filled)
            }
            viewModel.setIsLike(like)
        } else {
            handleErrorUserLike(response)
            viewModel.setIsLike(null)
        }
    }

    /**
     * Only a GenericError whose server error is USER_IS_VIRTUAL opens the login dialog. All other
     * failures leave no visible response.
     */
    private fun handleErrorUserLike(error: ResultWrapper<*>) {
        if (error is ResultWrapper.GenericError) {
            when (error.serverError) {
                EnumServerResponse.USER_IS_VIRTUAL ->
                    openBottomDialog(
                        this,
                        DialogVirtualUserLikeContentConfirm.newInstance()
                    )
                else -> Unit
            }
        }
    }

    /**
     * The click is logged as a button in the description block, with the content's uid used as
     * both content and product id.
     */
    private fun sendEventLike(elementName: String, textBtn: String?) {
        analytics.sendClick(
            element = LoggerableElement(
                null,
                ElementType.BUTTON,
                elementName,
                null,
                textBtn
            ).apply {
                setContent(
                    contentId = content?.uid,
                    contentType = content?._cls,
                    productId = content?.uid
                )
            },
            block = BlockElement(BlockType.BLOCK, BlockAttribute.DESCRIPTION)
        )
    }

    /**
     * Example: downloadable true, not a preview, playbackOptions present and unavailable_by_geo
     * false shows the button. If unavailable_by_geo is null, the button is hidden, because the
     * check requires exactly false.
     */
    private fun fillDownloadButton() {
        val hasDownloadAllowed = content?.getDownloadable() ?: false
        val isPreview = content?.isPreview ?: false
        if (content?.playbackOptions != null
            && hasDownloadAllowed
            && !isPreview
            && content?.unavailable_by_geo == false
        ) {
            viewBinding.downloadLayout.visibility = View.VISIBLE
            viewBinding.downloadLayout.setContent(
                content = content?.let {
                    it.toDownloadableContentItem()
                },
                listener = object :
                    DownloadButtonControl.IDownloadButtonListener {
                    // The started and finished callbacks are left empty. The other four pass the
                    // current content on to the host activity.
                    override fun onDownloadStarted() {
                    }

                    override fun onDownloadStart() {
                        listener?.startDownload(content)
                    }

                    override fun onDownloadFinished() {
                    }

                    override fun onDownloadRestart() {
                        listener?.restartDownload(content)
                    }

                    override fun onDownloadExpired() {
                        listener?.expireDownload(content)
                    }

                    override fun onDownloadRemove() {
                        listener?.removeDownload(content)
                    }
                })
        } else {
            viewBinding.downloadLayout.visibility = View.GONE
        }
    }

    /**
     * Account info is read once per click. A real account adds to favourites and may get the
     * notify dialog. A virtual account records the main row in isNotifyLayout and opens the
     * login-confirm dialog.
     */
    private fun setFavouritesButtonListeners() {
        viewBinding.favouritesAddButton.setOnClickListener {
            viewModel.accountInfo.observeOnce(
                viewLifecycleOwner
            ) {
                if (!it.virtual) {
                    addToFavourites(isNotifyLayout = false)
                    showDialogAllNotifySubscribe()
                } else {
                    isNotifyLayout = false
                    openBottomDialog(
                        this,
                        DialogVirtualUserFavouriteContentConfirm.newInstance()
                    )
                }
            }
        }

        viewBinding.favouritesRemoveButton.setOnClickListener {
            removeFromFavourites(isNotifyLayout = false)
        }
    }

    /**
     * The same flow for the buttons in the notify stub. It is installed again on every favourites
     * emission in showNotifyButtons, and isNotifyLayout is set to true here.
     */
    private fun setNotifyFavoritesButton() {
        viewBinding.notifyAndTrailerStub.favoriteButtonAdd.setOnClickListener {
            viewModel.accountInfo.observeOnce(
                viewLifecycleOwner
            ) {
                if (!it.virtual) {
                    addToFavourites(isNotifyLayout = true)
                    showDialogAllNotifySubscribe()
                } else {
                    isNotifyLayout = true
                    openBottomDialog(
                        this,
                        DialogVirtualUserFavouriteContentConfirm.newInstance()
                    )
                }
            }
        }

        viewBinding.notifyAndTrailerStub.favoriteButtonRemove.setOnClickListener {
            removeFromFavourites(isNotifyLayout = true)
        }
    }

    /**
     * Exactly one of the add or remove buttons in the main row is visible at a time.
     */
    private fun setVisibilityFavouritesButton(inFavourites: Boolean) {
        if (inFavourites) {
            viewBinding.favouritesAddButton.visibility = View.GONE
            viewBinding.favouritesRemoveButton.visibility = View.VISIBLE
        } else {
            viewBinding.favouritesAddButton.visibility = View.VISIBLE
            viewBinding.favouritesRemoveButton.visibility = View.GONE
        }
    }

    /**
     * Same toggle for the favourites buttons inside the notify stub.
     */
    private fun setVisibilityNotifyFavouritesButton(inFavourites: Boolean) {
        val notifyAndTrailerStub = viewBinding.notifyAndTrailerStub
        if (inFavourites) {
            notifyAndTrailerStub.favoriteButtonAdd.visibility = View.GONE
            notifyAndTrailerStub.favoriteButtonRemove.visibility = View.VISIBLE
        } else {
            notifyAndTrailerStub.favoriteButtonAdd.visibility = View.VISIBLE
            notifyAndTrailerStub.favoriteButtonRemove.visibility = View.GONE
        }
    }

    /**
     * Preview content hides the like row entirely. Otherwise exactly one of the three buttons is
     * visible: true shows the confirmed like, false shows the confirmed dislike, and null shows
     * the neutral like.
     */
    private fun setVisibilityLikeButton(likes: Boolean?) {
        content ?: return
        if (content?.isPreview != true) {
            viewBinding.likeLayout.visibility = View.VISIBLE
            if (likes == true) {
                viewBinding.likeButton.visibility = View.GONE
                viewBinding.likeConfirmedButton.visibility = View.VISIBLE
                viewBinding.dislikeConfirmedButton.visibility = View.GONE
            } else if (likes == false) {
                viewBinding.likeButton.visibility = View.GONE
                viewBinding.likeConfirmedButton.visibility = View.GONE
                viewBinding.dislikeConfirmedButton.visibility = View.VISIBLE
            } else {
                viewBinding.likeButton.visibility = View.VISIBLE
                viewBinding.likeConfirmedButton.visibility = View.GONE
                viewBinding.dislikeConfirmedButton.visibility = View.GONE
            }
        } else {
            viewBinding.likeLayout.visibility = View.GONE
        }
    }

    /**
     * Profile info is read once. A child profile gets the child title, and every other profile
     * gets the adult title. All action stubs are hidden so that only the banner remains.
     */
    private fun showGeoErrorBanner() {
        viewModel.profileInfo.observeOnce(viewLifecycleOwner) { profile ->
            val errorTitle = if (profile.isChild()) {
                R.string.unavailable_by_geo_error_banner_title_child
            } else {
                R.string.unavailable_by_geo_error_banner_title_adult
            }
            viewBinding.apply {
                notifyAndTrailerStub.root.visibility = View.GONE
                trialAndTrailerStub.root.visibility = View.GONE
                watchContinueStub.root.visibility = View.GONE
                watchLiteSubscriptionStub.root.visibility = View.GONE
                unavailableByGeoBanner.root.visibility = View.VISIBLE
                unavailableByGeoBanner.root.findViewById<AppCompatTextView>(R.id.geo_error_title_text_view)
                    .setText(localizationHelper.getStringByResId(errorTitle))
            }
        }
    }

    /**
     * This path runs for preview content, so the isPreview check below usually gives PROMO. A null
     * trailer URL hides the trailer button.
     */
    private fun showNotifyButtons() {
        viewModel.accountInfo.observeOnce(
            viewLifecycleOwner
        ) {
            viewBinding.apply {
                notifyAndTrailerStub.root.visibility = View.VISIBLE
                trialAndTrailerStub.root.visibility = View.GONE
                watchContinueStub.root.visibility = View.GONE
                watchLiteSubscriptionStub.root.visibility = View.GONE
                viewModel.getTrailerUrl().observeOnce(
                    viewLifecycleOwner
                ) { trailerUrl ->
                    viewBinding.notifyAndTrailerStub.trailerButton.visibility =
                        if (trailerUrl == null) View.GONE else View.VISIBLE
                    viewBinding.notifyAndTrailerStub.trailerButton.setOnClickListener {
                        listener?.startWatchTrailer(
                            trailerUrl,
                            if (content?.isPreview != true)
                                AdditionalDataType.TRAILER
                            else
                                AdditionalDataType.PROMO
                        )
                    }
                }
                // Favourites state drives the add or remove button in the notify stub, and the
                // click listeners are reattached on each emission.
                viewModel.getInFavourites(content).observe(viewLifecycleOwner) { inFavourites ->
                    setVisibilityNotifyFavouritesButton(inFavourites)
                    setNotifyFavoritesButton()
                }
            }
        }
    }

    /**
     * The product target is set as cdpPopUpBlocker right after the virtual-user dialog opens.
     */
    private fun showNotifyVirtualDialog() {
        openBottomDialog(
            this,
            DialogVirtualUserNotifyProduct.newInstance(
                listener = this
            )
        )
        cdpPopUpManager.cdpPopUpBlocker = CdpPopUpItem.ScreenTarget.PRODUCT
    }

    /**
     * RESTRICTED opens the permission dialog and subscribes to nothing. OFF first turns all notify
     * methods on, then subscribes. ON subscribes directly. Both of the last two show the success
     * toast, and the icon is refreshed when the subscription call emits.
     */
    private fun subscribeAllNotify() {
        viewModel.postNotifySubscribeAllMethods().observe(viewLifecycleOwner) { result ->
            when (result) {
                NotifyMethodState.RESTRICTED -> openSettingsPermissionDialog()

                NotifyMethodState.OFF -> {
                    viewModel.setNotifyMethodStateAll()
                    subscribeNotifyManager.addContentSubscribe(content?.uid)
                        .observe(viewLifecycleOwner) {
                            updateNotifyButton()
                        }
                    showNotifyToast()
                }

                NotifyMethodState.ON -> {
                    showNotifyToast()
                    subscribeNotifyManager.addContentSubscribe(content?.uid)
                        .observe(viewLifecycleOwner) {
                            updateNotifyButton()
                        }
                }
            }
        }
    }

    /**
     * A stored subscription of true gives the filled icon. false or null gives the outline icon.
     */
    private fun updateNotifyButton() {
        val showAdditionalNotify = subscribeNotifyManager.getContentSubscribe(content?.uid)
        viewBinding.additionalNotifyButton.setIcon(
            when (showAdditionalNotify) {
                true -> R.drawable.ic_notification_filled
                else -> R.drawable.ic_notification
            }
        )
    }

    /**
     * Hides the hint once the user has subscribed, in addition to showing the toast.
     */
    private fun showNotifyToast() {
        UtilWithoutContext.showAppToast(
            requireContext(),
            localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_notify_success)
        )
        viewBinding.textViewNotify.visibility = View.GONE
    }

    /**
     * Shown through childFragmentManager, so the dialog can report back through this fragment's
     * IPermissionDialogListener methods.
     */
    private fun openSettingsPermissionDialog() {
        val dialog = SettingsPermissionDialog()
        dialog.show(childFragmentManager, "")
    }

    override fun onPermissionConfirm() {
        openSystemSettings()
    }

    override fun onPermissionCancel() = Unit

    /**
     * Opens the platform's per-app notification settings for this package. It is launched through
     * the result launcher, so returning triggers refreshNotifyMethods.
     */
    private fun openSystemSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        }
        notificationSettingsResultListener.launch(intent)
    }

    /**
     * Shows only the watch stub, with the regular watch layout unless showWatchContinueButtons has
     * switched it.
     */
    private fun showWatchButtons() {
        viewBinding.apply {
            notifyAndTrailerStub.root.visibility = View.GONE
            trialAndTrailerStub.root.visibility = View.GONE
            watchContinueStub.root.visibility = View.VISIBLE
            watchLiteSubscriptionStub.root.visibility = View.GONE
        }
    }

    /**
     * Swaps in the continue layout. Example: for a series where contentLastUid matches an episode
     * in season 2, that episode is started. If no episode matches, the series item itself is
     * started.
     */
    private fun showWatchContinueButtons() {
        val watchContinueStub = viewBinding.watchContinueStub
        watchContinueStub.watchLayout.visibility = View.GONE
        watchContinueStub.continueWatchingLayout.visibility = View.VISIBLE
        watchContinueStub.watchContinueButton.setOnClickListener {
            var lastChild = content
            // for a series, look for the last watched episode among all seasons
            if (content?.productType == ProductType.SERIES) {
                content?.items?.forEach { season ->
                    season.items?.forEach { episode ->
                        if (episode.uid == contentLastUid) {
                            lastChild = episode
                        }
                    }
                }
            }

            listener?.startWatch(lastChild?.toShowcaseItem())
        }
    }

    /**
     * The watch button always starts the whole content. Both trailer buttons follow the trailer
     * URL and are hidden when it is null.
     */
    private fun fillWatchButtons() {
        viewBinding.watchContinueStub.watchButton.setOnClickListener {
            listener?.startWatch(content?.toShowcaseItem())
        }
        viewModel.getTrailerUrl().observeOnce(viewLifecycleOwner) { trailerUrl ->
            viewBinding.watchContinueStub.trailerButton.visibility =
                if (trailerUrl == null) View.GONE else View.VISIBLE
            viewBinding.watchContinueStub.trailerButton.setOnClickListener {
                listener?.startWatchTrailer(trailerUrl, AdditionalDataType.TRAILER)
            }
            viewBinding.watchContinueStub.trailerContinueButton.visibility =
                if (trailerUrl == null) View.GONE else View.VISIBLE
            viewBinding.watchContinueStub.trailerContinueButton.setOnClickListener {
                listener?.startWatchTrailer(trailerUrl, AdditionalDataType.TRAILER)
            }
        }
        // Progress for an item that findChild does not locate in this content is ignored. Example
        // for a series: progress on the first episode of the first season at position 0 keeps the
        // watch layout, while a later episode or a non-zero position shows continue. A movie shows
        // continue for any non-zero position.
        viewModel.contentLastProgress.observe(viewLifecycleOwner) {
            contentLastUid = it.content_id
            when (content?.findChild(contentLastUid)) {
                null -> return@observe
                else -> {
                    when (content?.productType) {
                        ProductType.SERIES -> {
                            if (it.content_id != content?.items?.firstOrNull()?.items?.firstOrNull()?.uid ||
                                it.position != 0
                            ) {
                                showWatchContinueButtons()
                            }
                        }

                        ProductType.MOVIE -> {
                            if (it.position != 0) {
                                showWatchContinueButtons()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Shows only the trial stub. The trial button hands the purchase flow to the host activity.
     */
    private fun showTrialButtons() {
        viewBinding.apply {
            notifyAndTrailerStub.root.visibility = View.GONE
            trialAndTrailerStub.root.visibility = View.VISIBLE
            watchContinueStub.root.visibility = View.GONE
            watchLiteSubscriptionStub.root.visibility = View.GONE
            viewBinding.trialAndTrailerStub.trialButton.setOnClickListener {
                listener?.onButtonNeedPurchase()
            }

            viewModel.getTrailerUrl().observeOnce(viewLifecycleOwner) { trailerUrl ->
                viewBinding.trialAndTrailerStub.trailerButton.visibility =
                    if (trailerUrl == null) View.GONE else View.VISIBLE
                viewBinding.trialAndTrailerStub.trailerButton.setOnClickListener {
                    listener?.startWatchTrailer(
                        trailerUrl,
                        if (content?.isPreview != true)
                            AdditionalDataType.TRAILER
                        else
                            AdditionalDataType.PROMO
                    )
                }
            }
        }
    }

    /**
     * Shows only the lite stub. The premium price label is formatted from price and currency by
     * BillingUtils, and both may be null.
     */
    private fun showLiteSubscriptionButtons() {
        viewBinding.apply {
            notifyAndTrailerStub.root.visibility = View.GONE
            trialAndTrailerStub.root.visibility = View.GONE
            watchContinueStub.root.visibility = View.GONE
            watchLiteSubscriptionStub.root.visibility = View.VISIBLE
            viewModel.getSubscriptionInfoData().observe(viewLifecycleOwner) { data ->
                viewBinding.watchLiteSubscriptionStub.textViewPremiumRate.text = localizationHelper.getStringByResId(
                    R.string.premium_subscription_buttons_title,
                    BillingUtils.replaceCurrencyToSymbol(
                    data?.price,
                    data?.currency
                ))
            }
            watchLiteSubscriptionStub.premiumButton.setOnClickListener {
                listener?.onPremiumButtonNeedUpSale()
            }

            viewModel.getTrailerUrl().observeOnce(viewLifecycleOwner) { trailerUrl ->
                watchLiteSubscriptionStub.trailerButton.visibility =
                    if (trailerUrl == null) View.GONE else View.VISIBLE
                watchLiteSubscriptionStub.trailerButton.setOnClickListener {
                    listener?.startWatchTrailer(
                        trailerUrl,
                        if (content?.isPreview != true)
                            AdditionalDataType.TRAILER
                        else
                            AdditionalDataType.PROMO
                    )
                }
            }
        }
    }

    /**
     * Hidden when the content is geo-blocked, is not a series, or has no seasons. Otherwise, if a
     * ContentDetailSeasonsFragment sits in series_layout, it is asked to refresh progress; without
     * one, nothing happens.
     */
    private fun updateSeasonsBlock() {
        val seasons = content?.items
        if (content?.unavailable_by_geo == true || content?.productType != ProductType.SERIES || seasons.isNullOrEmpty()) {
            viewBinding.seriesLayout.visibility = View.GONE
        } else {
            (childFragmentManager.findFragmentById(R.id.series_layout) as? ContentDetailSeasonsFragment)?.updateProgress()
        }
    }

    /**
     * Keeps the main favourites row in sync with the view model for as long as the view lives.
     */
    private fun updateFavouriteButton() {
        viewModel.getInFavourites(content).observe(viewLifecycleOwner) { inFavourites ->
            setVisibilityFavouritesButton(inFavourites)
        }
    }

    /**
     * Only content with a non-empty uid triggers refreshIsLike. Without one, the vote keeps its
     * last value.
     */
    private fun updateLikeButton() {
        if (!content?.uid.isNullOrEmpty()) viewModel.refreshIsLike(content)
    }

    /**
     * Preview content hides the meta block. Otherwise the child fragment is replaced on every
     * content emission.
     */
    private fun updateMetaBlock() {
        if (content?.isPreview != true) {
            viewBinding.metaLayout.visibility = View.VISIBLE
            replaceFragment(this, ContentDetailMetaFragment.newInstance(), R.id.meta_layout)
        } else {
            viewBinding.metaLayout.visibility = View.GONE
        }
    }

    /**
     * The about block is created only when promo_content has entries; otherwise the layout is
     * hidden.
     */
    private fun updateAboutFilmBlock() {
        if (content?.promo_content.isNullOrEmpty()) {
            viewBinding.aboutFilmLayout.visibility = View.GONE
        } else {
            replaceFragment(this, ContentDetailAboutFilmFragment.newInstance(), R.id.about_film_layout)
        }
    }

    /**
     * Hidden with no additional content, when geo-blocked, or when hasTrailerSrc is exactly false.
     * A null result keeps the trailers block.
     */
    private fun updateTrailersBlock() {
        if (
            content?.additional_content.isNullOrEmpty()
            || content?.unavailable_by_geo == true
            || content?.hasTrailerSrc() == false
        ) {
            viewBinding.trailersLayout.visibility = View.GONE
        } else {
            replaceFragment(this, ContentDetailAdditionalsFragment.newInstance(), R.id.trailers_layout)
        }
    }

    /**
     * Always replaced; any decision about empty data is left to the child fragment.
     */
    private fun updateCastBlock() {
        replaceFragment(this, ContentDetailCastFragment.newInstance(), R.id.cast_layout)
    }

    private fun updateHeroesBlock() {
        replaceFragment(this, ContentDetailCharactersFragment.newInstance(), R.id.heroes_layout)
    }

    /**
     * The plot text is shown only when non-empty, but the block title is localized on every call.
     */
    private fun updatePlotBlock() {
        if (content?.getPlot().isNullOrEmpty()) {
            viewBinding.plotLayout.visibility = View.GONE
        } else {
            viewBinding.plotLayout.visibility = View.VISIBLE
            viewBinding.plotTextview.setText(
                content?.getPlot(),
                true
            )
        }
        viewBinding.plotTitle.setTextLocalized(
            R.string.content_detail_trailers_block_plot
        )
    }

    private fun updateFactsBlock() {
        replaceFragment(this, ContentDetailFactsFragment.newInstance(), R.id.facts_layout)
    }

    /**
     * Uses the argument alias, or an empty string when the fragment was created with no item.
     */
    private fun updateSimilarsBlock() {
        replaceFragment(
            this,
            ContentDetailHashtagsFragment.newInstance(getItem()?.alias ?: ""),
            R.id.hashtag_layout
        )
    }

    /**
     * Sets RESULT_OK with result_key true on the activity, so its caller receives this result when
     * the activity finishes.
     */
    private fun createContractForFavoritesFragment() {
        val intent = Intent().putExtra("result_key", true)
        activity?.setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Opens ActivityPurchase without expecting a result, so the vote is not sent again after
     * login.
     */
    override fun onVirtualUserLikeLogin() {
        startActivity(
            ActivityPurchase.newIntentForContent(
                requireContext(),
                content?.getBackground()
            )
        )
    }

    override fun onVirtualUserLikeCancel() {
        // do nothing
    }

    /**
     * Registered at construction like the other launchers. The result code is ignored: account
     * info is read again, and only an account that is no longer virtual adds to favourites, into
     * the row recorded in isNotifyLayout.
     */
    private var resultLauncherLoginFavourites =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
                if (!it.virtual) {
                    addToFavourites(isNotifyLayout)
                }
            }
        }

    /**
     * The item passed by the dialog is not used; the purchase screen gets the current content's
     * background.
     */
    override fun onVirtualUserFavouriteLogin(item: ShowcaseItem?) {
        val intent = ActivityPurchase.newIntentForContent(
            requireContext(),
            content?.getBackground()
        )
        resultLauncherLoginFavourites.launch(intent)
    }

    /**
     * Shared by both the login path and the register path. After either one returns with a
     * non-virtual account, subscribeAllNotify runs again.
     */
    private var resultAuthRegisterNotifyProduct =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
                if (!it.virtual) {
                    subscribeAllNotify()
                }
            }
        }

    override fun onVirtualUserSubscribeLogin() {
        val intent = ActivityPurchase.newIntentForContent(
            requireContext(),
            content?.getBackground()
        )
        resultAuthRegisterNotifyProduct.launch(intent)
    }

    override fun onVirtualUserSubscribeRegister() {
        val intent = ActivityPurchase.newIntentForContent(
            requireContext(),
            content?.getBackground()
        )
        resultAuthRegisterNotifyProduct.launch(intent)
    }

    /**
     * Only a true result shows the toast and flips a row. A null isNotifyLayout updates the main
     * row.
     */
    private fun addToFavourites(isNotifyLayout: Boolean?) {
        viewModel.addToFavourites(content).observe(viewLifecycleOwner) {
            if (it) {
                UtilWithoutContext.showAppToast(
                    requireContext(),
                    localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_add_to_favourites_new)
                )
                if (isNotifyLayout == true) {
                    setVisibilityNotifyFavouritesButton(true)
                } else {
                    setVisibilityFavouritesButton(true)
                }
            }
        }
    }

    /**
     * Mirrors addToFavourites: only a true result shows the removal toast and resets the chosen
     * row to its add button.
     */
    private fun removeFromFavourites(isNotifyLayout: Boolean) {
        viewModel.removeFromFavourites(content).observe(viewLifecycleOwner) {
            if (it) {
                UtilWithoutContext.showAppToast(
                    requireContext(),
                    localizationHelper.getStringByResId(R.string.content_detail_fragment_toast_remove_from_favourites_new)
                )
                if (isNotifyLayout) {
                    setVisibilityNotifyFavouritesButton(false)
                } else {
                    setVisibilityFavouritesButton(false)
                }
            }
        }
    }

    /**
     * Deeplinks from the CDP dialog are passed to the host activity; without a host listener they
     * are dropped.
     */
    override fun processingDeeplink(deepLink: DeeplinkManager.Deeplink) {
        listener?.processingCdpDeeplink(deepLink)
    }

    /**
     * Maps meta style keys to text styles and is passed to both meta helpers. Property
     * initializers run at construction, so the map is ready before any view callback uses it.
     */
    private val stylesMap = mapOf<IStyles, Int>(
        StylesKeys.STYLE_TEXT_RATING_START_HEIGHT to R.style.GradientableTextView_TextRatingHigh_14,
        StylesKeys.STYLE_TEXT_RATING_START_LOW to R.style.GradientableTextView_TextRatingLow_14,
        StylesKeys.STYLE_GENRES to R.style.DescriptionSimpleText_14,
        StylesKeys.STYLE_SEASONS to R.style.DescriptionSimpleText_14,
        StylesKeys.STYLE_YEAR to R.style.DescriptionSimpleText_14,
        StylesKeys.STYLE_DURATION to R.style.DescriptionSimpleText_14,
        StylesKeys.STYLE_RATING_AGE to R.style.RatingAge_ContentDetail,
        StylesKeys.STYLE_DIVIDER to R.style.DividerMetaData
    )

    /**
     * One helper instance is reused for the main meta row, while the description row uses a new
     * ContentMetaDataHelper on every call.
     */
    private val mainMetaDataHelper: IMetaDataHelper<ContentItem?> = ContentMainMetaDataHelper()
}
