/*
 * Hosts the content detail screen: it loads one product named by its launch intent, shows its
 * detail fragment and expanded sections in R.id.container, and acts as the callback hub for those
 * fragments and their dialogs. Playback goes from startWatch through
 * ContentDetailViewModel.getPlaybackOptions, then to a purchase screen, a profile-change dialog or
 * PlayerActivity. Downloads go through availability, mobile-data and quality checks before the
 * view model starts them. Several flows keep state in the activity fields content and
 * downLoadContentItem, and the activity-result launchers read those fields to retry a watch or
 * download after login or purchase. Server errors are mapped to dialogs or screens by handleError.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.cdpPopUpManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.player.toPlayerAdditionalItem
import ru.zallalin.androidmobile.data.player.toPlayerContentItem
import ru.zallalin.androidmobile.data.samples.MainBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.TariffType
import ru.zallalin.androidmobile.data.samples.UpgradeOptions
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.db.model_db.EntityDownloadState
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.Deeplink
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.DeeplinkDestination
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.ProcessingResultOfDeeplink.Failure
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.ProcessingScreen
import ru.zallalin.androidmobile.deeplink.toDeeplink
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.AdditionalContent
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.cdp.CdpPopUpItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadSeasonState
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DiVPN
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogCancelDownloadSeason
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogDownloadRemoveConfirm
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogDownloadsQualityContentConfirm
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogMobileTrafficDownloadConfirm
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogNoInternetConnection
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogNotifyMethodSubscriptionProduct
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogRemoveDownloadSeason
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DownloadExpireRemoveDialog
import ru.zallalin.androidmobile.ui.activities.content_detail.fragments.ContentDetailAboutFilmExpandedFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.fragments.ContentDetailAdditionalsExpandedFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.fragments.ContentDetailCastExpandedFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.fragments.ContentDetailCastFilmographyExpandedFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.fragments.ContentDetailCharactersExpandedFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.fragments.ContentDetailFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.fragments.ContentDetailSeasonsExpandedFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.AbstractEnterBottomDialog
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.ContentDetailDownloadEnterBottomDialog
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.ContentDetailDownloadPurchaseBottomDialog
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.ForceProfileChangeBottomDialogFragment
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceLimitErrorActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceNotRegisteredActivity
import ru.zallalin.androidmobile.ui.activities.utils.addFragmentToBackStack
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.activities.utils.fragments.ContentNotAvailableToLocalizationFragment

/**
 * Implements IContentDetail and the listener interfaces of the dialogs and fragments it opens, so
 * their callbacks arrive here and are passed to the view model or to other screens.
 */
class ContentDetailMainActivity : ActivityRotatable(),
    IContentDetail,
    ContentDetailCastFilmographyExpandedFragment.Listener,
    DownloadExpireRemoveDialog.Listener,
    DialogDownloadsQualityContentConfirm.Listener,
    DialogDownloadRemoveConfirm.Listener,
    DialogCancelDownloadSeason.Listener,
    DialogRemoveDownloadSeason.Listener,
    AbstractEnterBottomDialog.Listener,
    ForceProfileChangeBottomDialogFragment.Listener {

    /**
     * Scoped to the activity, so it keeps loaded content and download state across configuration
     * changes.
     */
    private val viewModel: ContentDetailViewModel by viewModels()

    /**
     * Latest value from viewModel.content. It is null until the first emission, so trailers,
     * purchase backgrounds and the result launchers see null before the content loads.
     */
    private var content: ContentItem? = null
    /**
     * Item last passed to startDownload; resultLauncherDownload retries it after a successful
     * login or purchase.
     */
    private var downLoadContentItem: ContentItem? = null
    /**
     * Set from the last successful getPlaybackOptions result in startWatch.
     */
    private var playbackOptions: PlaybackOptions? = null
    /**
     * Showcase item passed through EXTRA_PRODUCT. Its alias is used to request the content, and
     * its data builds the player item in startPlayback.
     */
    private val product: ShowcaseItem? by lazy {
        intent.getParcelableExtra(EXTRA_PRODUCT)
    }

    /**
     * Read with a default of false, so it is never null even though the type allows null.
     */
    private val isContinueWatching: Boolean? by lazy {
        intent.getBooleanExtra(IS_CONTINUE_WATCHING, false)
    }

    /**
     * Used by onNeedPurchase and onNeedPurchaseForContent; when the purchase or login screen
     * returns OK, progress is refreshed and playback is retried with the current content.
     */
    private val resultLauncherLoginRegister =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.refreshContentLastProgress()
                startWatch(content?.toShowcaseItem())
            }
        }

    /**
     * After an OK result from a download-oriented purchase or auth screen, retries startDownload
     * with downLoadContentItem, which runs the availability check again.
     */
    private val resultLauncherDownload =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.refreshContentLastProgress()
                startDownload(downLoadContentItem)
            }
        }

    /**
     * Runs for every player result code, so progress is refreshed and the subscribe-notification
     * check happens whenever the player closes.
     */
    private val resultLauncherPlayer =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refreshContentLastProgress()
            showDialogAllNotifySubscribe()
        }

    /**
     * The device-limit screen returns OK to close this screen; any other result leaves it open.
     */
    private val checkDeviceListListener =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_content_detail_main)

        // Nested observeOnce calls wait for both profile and payment info. A child profile without
        // an active premium subscription is offered a forced profile change.
        viewModel.profileInfo.observeOnce(this) { profile ->
            viewModel.paymentInfo.observeOnce(this) { payment ->
                if (profile.isChild() && !payment.hasActivePremiumSubscription()) {
                    val tag = ForceProfileChangeBottomDialogFragment::class.java.simpleName
                    // The tag lookup stops a second copy of the dialog from opening when the
                    // activity is recreated and this check runs again.
                    if (supportFragmentManager.findFragmentByTag(tag) == null) {
                        openBottomDialog(
                            ForceProfileChangeBottomDialogFragment.newInstance(),
                            tag = tag,
                        )
                    }
                }
            }
        }

        // Each content emission updates the cached field and tries the one-shot trailer and
        // autoplay requests; both clear their intent extras, so later emissions don't start
        // playback again.
        viewModel.content.observe(this) {
            this.content = it
            checkPlayTrailer(it)
            checkAutoPlay(product, it)
        }

        // Only on first creation: after recreation the fragment manager restores the fragments and
        // the view model already holds the request.
        if (savedInstanceState == null) {
            // A missing product shows the localization-unavailable fragment and skips the data
            // request and season preselection.
            if (product == null) {
                replaceFragment(ContentNotAvailableToLocalizationFragment.newInstance(), R.id.container)
                return
            }
            replaceFragment(ContentDetailFragment.newInstance(product), R.id.container)

            // -1 means no season was asked for. The extra is removed so the expanded seasons list
            // is pushed only once for this intent.
            val preselectedSeasonNumber = intent.getIntExtra(EXTRA_SEASON_NUMBER, -1)
            if (preselectedSeasonNumber != -1) {
                intent.removeExtra(EXTRA_SEASON_NUMBER)
                expandSeasons()
            }

            requestData()

            // Runs after the request starts; its observeOnce waits for the first content emission.
            preselectSeason(preselectedSeasonNumber)
        }
    }

    /**
     * Picks the season by list index among the series items, not by season label. For example, 2
     * selects items[2], the third entry. A value of -1 or an index past the end makes getOrNull
     * return null, and nothing is selected.
     */
    private fun preselectSeason(preselectedSeasonNumber: Int) {
        viewModel.content.observeOnce(this) {
            // Only series have seasons to select; other product types ignore the value.
            if (it.productType == ProductType.SERIES) {
                val seasonSelected = it.items?.getOrNull(preselectedSeasonNumber)
                if (seasonSelected != null) {
                    viewModel.setSeasonSelected(seasonSelected)
                }
            }
        }
    }

    /**
     * Only GenericError results are acted on here. Success reaches the screen through
     * viewModel.content, and other failures are ignored.
     */
    private fun requestData() {
        viewModel.requestContentItem(product?.alias).observe(this) { res ->
            when(res) {
                is ResultWrapper.GenericError -> {
                    handleError(res)
                }
                else -> { }
            }
        }
    }

    /**
     * Runs only when EXTRA_TRAILER_PLAY is true. The extra is removed before the check, so a
     * content item with no trailer also uses up the request.
     */
    private fun checkPlayTrailer(contentItem: ContentItem?) {
        if (intent.getBooleanExtra(EXTRA_TRAILER_PLAY, false)) {
            intent.removeExtra(EXTRA_TRAILER_PLAY)
            if (contentItem != null && contentItem.hasTrailer()) {
                startWatchTrailer(content?.trailer, AdditionalDataType.TRAILER)
            }
        }
    }

    /**
     * Prefers the intent's showcase item when it already carries playback options; otherwise it
     * converts the loaded content. The extra is cleared first so autoplay runs at most once.
     */
    private fun checkAutoPlay(showcaseItem: ShowcaseItem?, contentItem: ContentItem?) {
        if (intent.getBooleanExtra(EXTRA_AUTO_PLAY, false)) {
            intent.removeExtra(EXTRA_AUTO_PLAY)

            if (showcaseItem?.playback_options != null) {
                startWatch(showcaseItem)
            } else {
                startWatch(contentItem?.toShowcaseItem())
            }
        }
    }

    /**
     * Resolves playback options, then waits for profile and payment info before acting. Success
     * with upgrade options goes to the force-profile dialog for a child profile and to purchase
     * otherwise, and success without them starts playback. A network error opens offline playback
     * only with an active subscription. Other results go to handleError.
     */
    override fun startWatch(item: ShowcaseItem?) {
        viewModel.getPlaybackOptions(item?.playback_options).observe(this) { res ->
            viewModel.profileInfo.observeOnce(this) { profile ->
                viewModel.paymentInfo.observeOnce(this) { payment ->
                    when (res) {
                        is ResultWrapper.Success -> {
                            playbackOptions = res.value
                            val upgradeOptions = res.value.upgradeOptions
                            if (upgradeOptions != null && profile.isChild()) {
                                openBottomDialog(ForceProfileChangeBottomDialogFragment.newInstance())
                                // Exits only the innermost observeOnce lambda, so the purchase
                                // flow below is skipped for child profiles.
                                return@observeOnce
                            }
                            upgradeOptions?.let {
                                onNeedPurchase(upgradeOptions)
                            } ?: run {
                                startWatch(res.value)
                            }
                        }

                        is ResultWrapper.NetworkError -> {
                            if (!payment.hasActiveSubscription()) {
                                supportFragmentManager.beginTransaction().apply {
                                    val tag = "FR_TAG_DI_OFFLINE_ACCESS_CLOSED"
                                    DialogNoInternetConnection().show(this, tag)
                                }
                            } else {
                                startPlaybackOffline(item)
                            }
                        }

                        else -> {
                            handleError(res)
                        }
                    }
                }
            }
        }
    }

    /**
     * Overload for resolved options; the public startWatch calls it once no upgrade is needed.
     */
    private fun startWatch(data: PlaybackOptions) {
        onWatch(data)
    }

    /**
     * Stops at the first error that handleError acts on and returns true. Errors it ignores are
     * skipped. Example: [NetworkError, GenericError(FORBIDDEN_IP)] returns true after opening the
     * VPN dialog, but a list with only a NetworkError returns false.
     */
    private fun handleErrorsSeason(results: List<ResultWrapper<*>>): Boolean {
        results.forEach { result ->
            if (handleError(result)) { return true }
        }
        return false
    }

    override fun onButtonNeedPurchase(upgradeOptions: UpgradeOptions?) {
        onNeedPurchase(upgradeOptions)
    }

    override fun onPremiumButtonNeedUpSale() {
        onNeedPurchaseForContent()
    }

    override fun processingCdpDeeplink(deeplink: Deeplink) {
        checkDeeplink(deeplink)
    }

    /**
     * Returns true when the error was shown to the user through a dialog, fragment or screen.
     * Callers use false to carry on with their normal flow.
     */
    private fun handleError(result: ResultWrapper<*>): Boolean {
        when (result) {
            is ResultWrapper.GenericError -> {
                val backendError = result.serverError
                when (backendError) {
                    // Forbidden IP and anonymizer errors both show the VPN dialog.
                    EnumServerResponse.FORBIDDEN_IP,
                    EnumServerResponse.USER_USE_ANONYMIZER -> {
                        DiVPN.newInstance()
                            .show(supportFragmentManager, "FR_TAG_DI_GOOGLE_PLAY_ERROR")
                        return true
                    }

                    EnumServerResponse.UNAVAILABLE_BY_LOCALE -> {
                        // Replaces the whole container, including any expanded fragment, with the
                        // unavailable-for-locale screen.
                        replaceFragment(ContentNotAvailableToLocalizationFragment.newInstance(), R.id.container)
                        return true
                    }
                    EnumServerResponse.DEVICE_NOT_REGISTERED -> {
                        val intent = DeviceNotRegisteredActivity.newIntent(this)
                        startActivity(intent)
                        return true
                    }
                    EnumServerResponse.DEVICE_COUNT_EXCEEDED -> {
                        // Sets the CDP pop-up blocker to the product target before the
                        // device-limit screen opens; the result arrives in
                        // checkDeviceListListener.
                        cdpPopUpManager.cdpPopUpBlocker = CdpPopUpItem.ScreenTarget.PRODUCT
                        val intent = DeviceLimitErrorActivity.newIntent(this)
                        checkDeviceListListener.launch(intent)
                        return true
                    }
                    else -> return false
                }
            }
            else -> return false
        }
    }

    /**
     * Playback starts inside the mobile network callback from UIHelper, which receives the
     * fragment manager.
     */
    private fun onWatch(data: PlaybackOptions) {
        UIHelper.checkMobileNetworkCallback(this, supportFragmentManager) {
            startPlayback(data)
        }
    }

    private fun startPlaybackOffline(content: ShowcaseItem?) {
        UtilWithoutContext.startPlaybackOffline(this, content)
    }

    /**
     * Builds the player item from the intent's product plus the resolved options, not from the
     * loaded content. The player result comes back to resultLauncherPlayer.
     */
    private fun startPlayback(data: PlaybackOptions) {
        val content = product?.toPlayerContentItem(data)
        val intentPlayer = PlayerActivity.newIntentForProduct(
            this,
            playerContentItem = content,
            isContinueWatching = isContinueWatching,
        )
        resultLauncherPlayer.launch(intentPlayer)
    }

    override fun startWatchAdditional(item: AdditionalContent?, type: AdditionalDataType) {
        // Passes the loaded content as the parent of the extra item; before content loads, that
        // parent is null.
        val additionalContent = item?.toPlayerAdditionalItem(type, content)
        UtilWithoutContext.startPlaybackAdditional(this, additionalContent)
    }

    override fun startWatchTrailer(url: String?, type: AdditionalDataType) {
        val playerItem = content?.toPlayerAdditionalItem(url, type)
        UtilWithoutContext.startPlaybackAdditional(this, playerItem)
    }

    /**
     * Stores the item for retries after purchase, then checks availability. An up-sale failure
     * opens the downloads purchase, and other failures open auth or subscription dialogs. On
     * success, movies and episodes download directly, a series opens the seasons list, and other
     * types do nothing.
     */
    override fun startDownload(item: ContentItem?) {
        downLoadContentItem = item
        viewModel.getDownloadAvailable(item?.playbackOptions).observe(this) { state ->
            when (state) {
                is ContentDetailViewModel.DownloadAvailabilityState.Failure -> {
                    if (state.upSale) {
                        onNeedPurchaseForDownloads()
                    } else {
                        showAuthorizationDialog(state)
                    }
                }
                is ContentDetailViewModel.DownloadAvailabilityState.Success -> {
                    when (item?.productType) {
                        ProductType.MOVIE,
                        ProductType.EPISODE -> onDownload(item, content, state.data)
                        ProductType.SERIES -> expandSeasons()
                        else -> {}
                    }
                }
                is ContentDetailViewModel.DownloadAvailabilityState.Error -> {
                    handleError(state.error)
                }
            }
        }
    }

    /**
     * Checks run in order. Unauthorized users get login, authorized users with a trial get the
     * trial dialog, and authorized users without an active subscription get the subscription
     * dialog. An authorized subscriber with no trial gets nothing.
     */
    private fun showAuthorizationDialog(
        state: ContentDetailViewModel.DownloadAvailabilityState.Failure,
    ) {
        if (state.isAuthorized.not()) {
            showLoginDialog()
        } else if (state.isAuthorized && state.trialIsAvailable) {
            showSubscriptionDialogWithAvailableTrial()
        } else if (state.isAuthorized && state.hasActiveSubscription.not()) {
            showSubscriptionDialog()
        }
    }

    override fun restartDownload(item: ContentItem?) {
        viewModel.restartDownload(item)
    }

    /**
     * When mobile downloads aren't allowed, a dialog that can open app settings is shown and the
     * download does not start.
     */
    private fun onDownload(content: ContentItem?, parent: ContentItem?, data: PlaybackOptions) {
        if (UtilWithoutContext.isMobileDownloadNotAvailable(this)) {
            DialogMobileTrafficDownloadConfirm(
                content,
                object : DialogMobileTrafficDownloadConfirm.DialogMobileTrafficDownloadConfirmListener
                {
                    override fun onOpenAppSettings() {
                        openAppSettings()
                    }
                },
            )
                .show(supportFragmentManager, "DOWNLOAD_REQUIRED_MOBILE")
            return
        }
        runStartDownload(content, parent, data)
    }

    /**
     * Without a saved quality preference, the quality dialog is opened and its confirmation
     * returns through onDownloadQualityConfirmed. Otherwise the view model starts the download at
     * once.
     */
    private fun runStartDownload(content: ContentItem?, parent: ContentItem?, data: PlaybackOptions) {
        val quality = sharedPrefs.downloadQuality
        if (quality.isNullOrEmpty()) {
            openBottomDialog(DialogDownloadsQualityContentConfirm.newInstance(content, parent, data))
        } else {
            viewModel.startDownload(content, parent, data)
        }
    }

    /**
     * Re-enters the normal flow instead of starting directly. Movies and episodes go through
     * startDownload again, and everything else is treated as a season.
     */
    override fun onDownloadQualityConfirmed(
        contentItem: ContentItem?,
        parent: ContentItem?,
        data: PlaybackOptions,
    ) {
        when(contentItem?.productType) {
            ProductType.MOVIE, ProductType.EPISODE -> {
                startDownload(contentItem)
            }
            else -> {
                startDownloadSeason(contentItem)
            }
        }
    }

    override fun onDownloadQualityCanceled() {}

    /**
     * Only opens a confirmation; removal happens in onRemoveConfirm.
     */
    override fun removeDownload(content: ContentItem?) {
        openBottomDialog(DialogDownloadRemoveConfirm.newInstance(content?.uid))
    }

    override fun onRemoveConfirm(contentId: String?) {
        // Passes the loaded content's type, converted with toCls, and the intent product's uid
        // along with the item id.
        viewModel.removeDownload(contentId, this.content?.productType?.toCls(), product?.uid)
    }

    override fun expireDownload(content: ContentItem?) {
        // Refreshes the stored download and reacts to the result. UNAVAILABLE offers removal
        // through DownloadExpireRemoveDialog, ERROR shows a toast, and other states are ignored.
        viewModel.refreshDownload(content?.uid).observe(this) { state ->
            when (state) {
                EntityDownloadState.UNAVAILABLE -> {
                    showDialog(DownloadExpireRemoveDialog.newInstance(content?.uid, content?.productType))
                }
                EntityDownloadState.ERROR -> {
                    UtilWithoutContext.showAppToast(
                        this,
                        localizationHelper.getStringByResId(R.string.download_content_expired_unable_toast),
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * A Lite subscription goes straight to the downloads purchase. Otherwise the season is marked
     * WAITING while options for its episodes load, and every early exit below puts it back to
     * READY.
     */
    override fun startDownloadSeason(item: ContentItem?) {
        viewModel.hasActiveLiteSubscription().observe(this) { state ->
            if (state) {
                onNeedPurchaseForDownloads()
            } else {
                viewModel.updateSeasonState(item?.uid, DownloadSeasonState.WAITING)
                viewModel.getSeasonPlaybackOptions(item)
                    .observe(this) { response ->
                        val errors = response.filterNot { it is ResultWrapper.Success }
                        val data = response.filterIsInstance<ResultWrapper.Success<PlaybackOptions>>()
                            .map { it.value }

                        val hasError = handleErrorsSeason(errors)

                        if (hasError) {
                            viewModel.updateSeasonState(item?.uid, DownloadSeasonState.READY)
                            return@observe
                        }

                        // Any episode that needs an upgrade stops the whole season download
                        for (playbackOption in data) {
                            val upgradeOptions = playbackOption.upgradeOptions
                            if (upgradeOptions != null) {
                                viewModel.updateSeasonState(item?.uid, DownloadSeasonState.READY)

                                // An UPSALE tariff opens the downloads purchase; any other tariff
                                // opens the content purchase.
                                if (upgradeOptions.tariffType == TariffType.UPSALE) {
                                    onNeedPurchaseForDownloads(upgradeOptions)
                                } else {
                                    onNeedPurchase(upgradeOptions)
                                }
                                return@observe
                            }
                        }

                        // Uses the loaded content as the parent of the season's episodes.
                        onDownloadSeason(item, content, data)
                    }
            }
        }
    }

    /**
     * Same mobile-data check as onDownload, but it also resets the season state, because
     * startDownloadSeason already set it to WAITING.
     */
    private fun onDownloadSeason(content: ContentItem?, parent: ContentItem?, data: List<PlaybackOptions>) {
        if (UtilWithoutContext.isMobileDownloadNotAvailable(this)) {
            DialogMobileTrafficDownloadConfirm(
                content,
                object : DialogMobileTrafficDownloadConfirm.DialogMobileTrafficDownloadConfirmListener
                {
                    override fun onOpenAppSettings() {
                        openAppSettings()
                    }
                },
            )
                .show(supportFragmentManager, "DOWNLOAD_REQUIRED_MOBILE")

            viewModel.updateSeasonState(content?.uid, DownloadSeasonState.READY)
            return
        }
        runStartDownloadSeason(content, parent, data)
    }

    /**
     * The quality dialog takes one options object, so it gets the first episode's. An empty list
     * resets the state and returns from this function without opening a dialog, since run is
     * inline.
     */
    private fun runStartDownloadSeason(content: ContentItem?, parent: ContentItem?, data: List<PlaybackOptions>) {
        val quality = sharedPrefs.downloadQuality
        if (quality.isNullOrEmpty()) {
            openBottomDialog(
                DialogDownloadsQualityContentConfirm.newInstance(
                    content,
                    parent,
                    data.firstOrNull() ?: run {
                        viewModel.updateSeasonState(content?.uid, DownloadSeasonState.READY)
                        return
                    },
                ),
            )
        } else {
            // With a saved quality, all episodes' options go to the view model together.
            viewModel.startDownloadSeason(content, parent, data)
        }
    }

    /**
     * keepExist comes from the cancel dialog; removal always passes false.
     */
    override fun onCancelDownloadSeason(item: ContentItem?, keepExist: Boolean) {
        viewModel.removeDownloadSeason(item, keepExist)
    }

    override fun onRemoveDownloadSeason(item: ContentItem?) {
        viewModel.removeDownloadSeason(item, keepExisting = false)
    }

    override fun cancelDownloadSeason(item: ContentItem?) {
        openBottomDialog(DialogCancelDownloadSeason.newInstance(item))
    }

    override fun removeDownloadSeason(item: ContentItem?) {
        openBottomDialog(DialogRemoveDownloadSeason.newInstance(item))
    }

    override fun restartDownloadSeason(item: ContentItem?) {
        viewModel.restartDownloadSeason(item)
    }

    /**
     * Opening settings goes through the deeplink flow, so a failed launch falls back to
     * MainActivity like any other deeplink.
     */
    private fun openAppSettings() {
        val appSettings = DeeplinkManager.buildDeeplink(DeeplinkDestination.SETTINGS_APP)
        checkDeeplink(appSettings)
    }

    /**
     * Passes the content background to the purchase screen when content is loaded; the OK result
     * retries watching through resultLauncherLoginRegister.
     */
    private fun onNeedPurchase(upgradeOptions: UpgradeOptions? = null) {
        val intent = ActivityPurchase.newIntentForContent(
            this,
            content?.getBackground(),
            upgradeOptions,
            screenType = UpSaleFormFragment.UpSaleScreenType.CONTENT,
        )
        resultLauncherLoginRegister.launch(intent)
    }

    /**
     * Same launcher as onNeedPurchase but with no background, so a successful purchase from the
     * premium button also starts watching.
     */
    private fun onNeedPurchaseForContent(upgradeOptions: UpgradeOptions? = null) {
        val intent = ActivityPurchase.newIntentForContent(
            this,
            screenType = UpSaleFormFragment.UpSaleScreenType.CONTENT,
            upgradeOptions = upgradeOptions,
        )
        resultLauncherLoginRegister.launch(intent)
    }

    /**
     * Uses the download launcher, so a successful purchase retries startDownload with
     * downLoadContentItem.
     */
    private fun onNeedPurchaseForDownloads(upgradeOptions: UpgradeOptions? = null) {
        val intent = ActivityPurchase.newIntentForContent(
            this,
            screenType = UpSaleFormFragment.UpSaleScreenType.DOWNLOADS,
            upgradeOptions = upgradeOptions,
        )
        resultLauncherDownload.launch(intent)
    }

    /**
     * Each expand method pushes a fragment onto the back stack over the detail fragment, so Back
     * returns to the previous view.
     */
    override fun expandSeasons() {
        addFragmentToBackStack(
            ContentDetailSeasonsExpandedFragment.newInstance(),
            R.id.container,
        )
    }

    override fun expandAdditionals() {
        addFragmentToBackStack(
            ContentDetailAdditionalsExpandedFragment.newInstance(),
            R.id.container,
        )
    }

    override fun expandAboutFilm(content: ContentItem?) {
        addFragmentToBackStack(
            ContentDetailAboutFilmExpandedFragment.newInstance(content),
            R.id.container,
        )
    }

    override fun expandCast() {
        addFragmentToBackStack(
            ContentDetailCastExpandedFragment.newInstance(),
            R.id.container,
        )
    }

    /**
     * A null cast member opens nothing.
     */
    override fun showCastDetails(cast: Cast?) {
        cast ?: return
        addFragmentToBackStack(
            ContentDetailCastFilmographyExpandedFragment.newInstance(cast),
            R.id.container,
        )
    }

    override fun expandCharacters() {
        addFragmentToBackStack(
            ContentDetailCharactersExpandedFragment.newInstance(),
            R.id.container,
        )
    }

    /**
     * Uses the same player path as trailers, with the announcement trailer URL.
     */
    override fun startWatchAnnouncementTrailer() {
        startWatchTrailer(content?.announcementTrailer, AdditionalDataType.TRAILER)
    }

    override fun openMain() {
        startActivity(MainActivity.newIntent(this))
    }

    /**
     * Opens another instance of this screen for the linked item without autoplay, keeping the
     * given uid for analytics.
     */
    override fun openContentHashtag(contentItem: ContentItem, uid: String?) {
        startActivity(
            newIntent(
                this,
                contentItem.toShowcaseItem(uidAnalytics = uid),
                startPlayer = false,
            )
        )
    }

    override fun openContent(contentItem: ContentItem) {
        startActivity(
            newIntent(
                this,
                contentItem.toShowcaseItem(),
                startPlayer = false,
            )
        )
    }

    /**
     * Unlike onRemoveConfirm, this passes the product id and the raw productType string.
     */
    override fun onDialogDownloadExpireRemoved(itemId: String?, productType: String?) {
        viewModel.removeDownload(itemId, productType, product?.id)
    }

    override fun onDialogDownloadExpireUnavailable(itemId: String?) {}

    /**
     * Turns the banner into a deeplink tagged as coming from the product banner. A null item or
     * null deeplink does nothing.
     */
    override fun onMainBannerItemClick(item: MainBannerShowcaseItem?) {
        item
            ?.toDeeplink(ProcessingScreen.PRODUCT_BANNER)
            ?.let(::checkDeeplink)
    }

    /**
     * After login in the download auth dialog, opens the purchase screen with default screen type
     * and no upgrade options; its OK result retries the download.
     */
    override fun onAuthDialogSuccess() {
        val intent = ActivityPurchase.newIntentForContent(
            this,
            content?.getBackground(),
            null,
        )
        resultLauncherDownload.launch(intent)
    }

    override fun onAuthDialogCancel() {}

    /**
     * Runs after each player return. When the view model says to show it, CDP pop-ups are blocked
     * for the product target before the subscription-notification dialog opens.
     */
    private fun showDialogAllNotifySubscribe() {
        viewModel.needShowSubscribeAllDialog(true).observeOnce(this) { needShow ->
            if (needShow) {
                cdpPopUpManager.cdpPopUpBlocker = CdpPopUpItem.ScreenTarget.PRODUCT
                showDialog(DialogNotifyMethodSubscriptionProduct.newInstance())
            }
        }
    }

    private fun checkDeeplink(deeplink: Deeplink) {
        // Only a Failure result is handled here: the deeplink is passed to MainActivity to process
        // and this screen closes. Other results need no action here.
        viewModel.launchDeeplink(deeplink).observe(this) { processingResult ->
            when (processingResult) {
                is Failure -> {
                    val intent = MainActivity.newIntent(this, deeplink = deeplink)
                    startActivity(intent)
                    finish()
                }
                else -> {}
            }
        }
    }

    private fun showLoginDialog() {
        openBottomDialog(ContentDetailDownloadEnterBottomDialog())
    }

    /**
     * Opens the purchase bottom dialog and also launches the downloads purchase screen, whose OK
     * result retries the download.
     */
    private fun showSubscriptionDialog() {
        openBottomDialog(ContentDetailDownloadPurchaseBottomDialog())
        val intent = ActivityPurchase.newIntentForContent(
            this,
            background = content?.getBackground(),
            upgradeOptions = null,
            screenType = UpSaleFormFragment.UpSaleScreenType.DOWNLOADS,
        )
        resultLauncherDownload.launch(intent)
    }

    private fun showSubscriptionDialogWithAvailableTrial() {
        openBottomDialog(ContentDetailDownloadPurchaseBottomDialog())
    }

    override fun onChangeForceAdultProfile() {
        // A non-null profile after the switch restarts from MainActivity and closes this screen;
        // null leaves the screen unchanged.
        viewModel.switchForceAdultProfile().observeOnce(this) { profile ->
            profile?.let {
                startActivity(MainActivity.newIntent(this))
                finish()
            }
        }
    }

    companion object {

        /**
         * startPlayer sets EXTRA_AUTO_PLAY, which checkAutoPlay uses once content loads.
         * isContinueWatching is read back with a false default.
         */
        fun newIntent(
            context: Context,
            item: ShowcaseItem?,
            startPlayer: Boolean,
            isContinueWatching: Boolean? = null,
        ): Intent {
            val intent = Intent(context, ContentDetailMainActivity::class.java)
            intent.apply {
                putExtra(EXTRA_PRODUCT, item)
                putExtra(EXTRA_AUTO_PLAY, startPlayer)
                putExtra(IS_CONTINUE_WATCHING, isContinueWatching)
            }
            return intent
        }

        /**
         * playTrailer is stored under EXTRA_TRAILER_PLAY, which checkPlayTrailer reads as a
         * Boolean with a false default.
         */
        fun newIntentTrailer(context: Context, item: PromoBannerShowcaseItem?, playTrailer: Boolean? = null): Intent {
            val intent = Intent(context, ContentDetailMainActivity::class.java)
            intent.apply {
                putExtra(EXTRA_PRODUCT, item)
                putExtra(EXTRA_TRAILER_PLAY, playTrailer)
            }
            return intent
        }

        /**
         * numberSeason is the index used by preselectSeason, and any value other than -1 also
         * opens the expanded seasons list.
         */
        fun newIntentSeason(context: Context, item: ShowcaseItem?, numberSeason: Int?): Intent {
            val intent = Intent(context, ContentDetailMainActivity::class.java)
            intent.apply {
                putExtra(EXTRA_PRODUCT, item)
                putExtra(EXTRA_SEASON_NUMBER, numberSeason)
            }
            return intent
        }

        /**
         * Extra keys are private, so intents for this screen are meant to be built through the
         * factory methods above.
         */
        private const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        private const val EXTRA_TRAILER_PLAY = "EXTRA_TRAILER_PLAY"
        private const val EXTRA_SEASON_NUMBER = "EXTRA_SEASON_NUMBER"
        private const val EXTRA_AUTO_PLAY = "EXTRA_AUTO_PLAY"
        private const val IS_CONTINUE_WATCHING = "IS_CONTINUE_WATCHING"
    }
}
