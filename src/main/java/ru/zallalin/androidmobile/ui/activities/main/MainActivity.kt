/*
 * Hosts the main bottom-tab screen and runs its startup sequence. onCreate wires the tabs to the
 * NavController, logs tab clicks to analytics, and may start an in-app update check. It then calls
 * checkMissingPhone, which begins a chain of steps: an intent deeplink, or else onboarding, the
 * enter popup, the subscription-methods dialog, the downloads-expire dialog and finally the CDP
 * popup trigger. Each step either shows a dialog, whose listener callback here resumes the chain,
 * or passes straight on to the next step through observeOnce. isFirstLaunch and popupCount are
 * shared across these steps and the lifecycle callbacks, and decide when the CDP trigger may fire.
 */
package ru.zallalin.androidmobile.ui.activities.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.cdpPopUpManager
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.data.ConstEx
import ru.zallalin.androidmobile.databinding.ActivityMainBinding
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.DeeplinkDestination.CHANNEL_CATEGORY
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.DeeplinkDestination.CHILD_PROFILE
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.DeeplinkDestination.MAIN
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.DeeplinkDestination.MY
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.DeeplinkDestination.PROMOCODE
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.DeeplinkDestination.SEARCH
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.DeeplinkDestination.SETTINGS
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.DeeplinkDestination.TVCODE
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.ProcessingResultOfDeeplink
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.ProcessingScreen
import ru.zallalin.androidmobile.helpers.MindboxHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.mindboxHelper
import ru.zallalin.androidmobile.models.cdp.CdpPopUpItem
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.IProgressActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogNotifyMethodSubscription
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogNotifyMethodSubscriptionMain
import ru.zallalin.androidmobile.ui.activities.downloads.dialogs.DownloadExpireUpdateDialog
import ru.zallalin.androidmobile.ui.activities.main.channels.fragments.MainTvChannelsFragmentContainer
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.AbstractEnterBottomDialog
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.ChangeProfileAnimationDialog
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.DiChangeProfileToChild
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.ForceProfileChangeBottomDialogFragment
import ru.zallalin.androidmobile.ui.activities.main.home.dialogs.MainActivityEnterBottomDialog
import ru.zallalin.androidmobile.ui.activities.main.home.fragments.MainHomeFragment
import ru.zallalin.androidmobile.ui.activities.main.my_start.fragments.MainMyDownloadsFragment
import ru.zallalin.androidmobile.ui.activities.main.my_start.fragments.MainMyFragment
import ru.zallalin.androidmobile.ui.activities.main.viewmodels.MainViewModel
import ru.zallalin.androidmobile.ui.activities.settings.fragments.MainSettingsFragment
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.views.IntroductionOnboardingView

/**
 * Implements the listener interfaces of the dialogs, fragments and helpers it opens, so each of
 * their callbacks leads back into the navigation methods or the next startup step below.
 */
class MainActivity : ActivityRotatable(),
    IMainNavigationListener,
    DownloadExpireUpdateDialog.Listener,
    DialogNotifyMethodSubscription.Listener,
    DiChangeProfileToChild.IDialogChangeToChild,
    MindboxHelper.Listener,
    AbstractEnterBottomDialog.Listener,
    IProgressActivity,
    IntroductionOnboardingView.Listener,
    MainHomeFragment.Listener,
    ForceProfileChangeBottomDialogFragment.Listener,
    MainMyDownloadsFragment.Listener{

    /**
     * Stays null until checkForUpdate runs, which happens only after the view model reports that
     * an update is needed, so every use goes through a null-safe call.
     */
    private var appUpdateManager: AppUpdateManager? = null

    /**
     * Kept in step with the view model's currentProfile LiveData by the observer registered in
     * onCreate.
     */
    private var currentProfile: ProfileInfo? = null

    /**
     * Assigned in onCreate right after setContentView; calling any show* method before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    /**
     * Gates both the CDP trigger and the downloads-expire dialog: 0 or 1 lets them through, while
     * 2 or more suppresses them. Reset to 0 on every pause.
     */
    private var popupCount: Int = 0

    private val viewModel: MainViewModel by viewModels()

    /**
     * CreateMethod.BIND binds to the view already set as content, so setContentView in onCreate
     * must run before the first access.
     */
    private val viewBinding: ActivityMainBinding by viewBinding(CreateMethod.BIND)

    /**
     * Stays true until the first currentMenuItem emission or the first onPause. It keeps the
     * initial HOME selection and the first onResume from firing the CDP trigger, because the
     * startup chain fires its own trigger at its end.
     */
    private var isFirstLaunch = true

    /** The TV side menu holds the focus (the showcase then leaves it there); this screen has no side menu. */
    var menuFocused = false

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * before the STARTED state. Whatever result the phone screen returns, it is ignored and the
     * startup chain resumes at checkCommonLaunch.
     */
    private val requirePhoneLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        checkCommonLaunch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The nav host only exists once the layout is set, so this lookup must follow
        // setContentView.
        navController = findNavController(R.id.nav_host_fragment)
        val navView: BottomNavigationView = viewBinding.navView

        navView.setupWithNavController(navController)
        // This replaces the item listener set by setupWithNavController, so the navigation happens
        // here. It logs a TAB click whose index is the menu item's order, then navigates.
        // Returning true marks the item as selected.
        navView.setOnItemSelectedListener { item ->
            val element = LoggerableElement(
                type = ElementType.TAB,
                attribute = item.itemId.getElementAttributeByMenuId(),
                index = item.order
            )
            val blockElement = BlockElement(
                blockType = BlockType.MENU,
                blockAttribute = BlockAttribute.MENU
            )

            analytics.sendClick(element, blockElement)
            // Popping up to home, without removing home, keeps at most one tab above it. For
            // example, going home → search → my leaves the back stack as home, my.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.navigation_home, false)
                .build()

            navController.navigate(item.itemId, null, navOptions)
            viewModel.setCurrentMenuItem(MainMenuItem.menuIdToMenuItem(item.itemId))
            true
        }
        // An empty reselect listener means tapping the current tab logs nothing and leaves that
        // tab's stack as it is.
        navView.setOnItemReselectedListener {  }

        updateNavView()
        checkConfigVersion()
        // When the device is offline at creation, the My tab opens on the downloads deeplink.
        if (!NetworkUtil.isOnline(this)) {
            showMy(DeeplinkManager.buildDeeplinkForDownloads())
        }

        // The first emission only clears isFirstLaunch. After that, each selection of HOME, such
        // as returning to the home tab, starts the CDP trigger.
        viewModel.currentMenuItem.observe(this) { item ->
            if (!isFirstLaunch && item == MainMenuItem.HOME) {
                startCdpPopupTrigger()
            }
            isFirstLaunch = false
        }
        viewModel.currentProfile.observe(this) { profile ->
            currentProfile = profile
        }
        viewModel.getSwitchToAdultProfileForce().observe(this) { show ->
            val fragmentTag = ForceProfileChangeBottomDialogFragment::class.simpleName
            // The tag check stops a second copy of the dialog from stacking when the LiveData
            // emits true again, for example on re-observation after recreation.
            if (show && supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
                openBottomDialog(this, ForceProfileChangeBottomDialogFragment.newInstance(), fragmentTag)
            }
        }

        // Runs last, after all observers are registered, because it starts the startup chain.
        checkMissingPhone()
    }

    /**
     * Continues the startup chain once the onboarding overlay is dismissed.
     */
    override fun introductionOnboardingDismissed() {
        showPopUpEnterDialog()
    }

    /**
     * Registers this activity for in-app message clicks. If mindboxHelper is null, no clicks reach
     * onInAppClick.
     */
    private fun checkInnApp() {
        mindboxHelper?.setMindBoxListener(this)
    }

    /**
     * Sends an in-app message's deeplink through the same view-model processing as an initial
     * intent deeplink.
     */
    override fun onInAppClick(deeplink: DeeplinkManager.Deeplink) {
        checkDeeplink(deeplink)
    }

    /**
     * Decides once per call. When the popup is shown, the preference is cleared so later launches
     * skip it, and the chain resumes from onAuthDialogSuccess or onAuthDialogCancel. When it is
     * not shown, the chain goes straight on to the subscription check.
     */
    private fun showPopUpEnterDialog() = with(viewModel) {
        showPopUpEnter.observeOnce(this@MainActivity) { show ->
            if (show) {
                openBottomDialog(
                    activity = this@MainActivity,
                    dialog = MainActivityEnterBottomDialog.newInstance()
                )
                sharedPrefs.setValuePopupEnter(false)
            } else {
                checkSubscribeMethods()
            }
        }
    }

    private fun showOnboardingCW(view: View) {
        // Only an explicit false skips the overlay; a null or true value shows it. The return
        // inside run exits showOnboardingCW itself, not just the lambda.
        sharedPrefs.isFavouriteOnboardingExist == false && run {
            showPopUpEnterDialog()
            return
        }
        // Sets MAIN as the cdpPopUpManager blocker before the overlay appears, as is also done
        // before the subscription and downloads-expire dialogs.
        cdpPopUpManager.cdpPopUpBlocker = CdpPopUpItem.ScreenTarget.MAIN
        IntroductionOnboardingView.Builder(this)
            .setTarget(view)
            .setDismissOnTouch(true)
            .setListener(this)
            .show()
    }

    /**
     * Entry point of the startup chain. Either the missing-phone screen is launched and its result
     * callback resumes the chain, or the chain continues at once.
     */
    private fun checkMissingPhone() {
        viewModel.isNeedShowMissingPhoneActivity().observeOnce(this) { process ->
            if (process) {
                requirePhoneLauncher.launch(UtilWithoutContext.startMissingPhoneActivity(this))
            } else {
                checkCommonLaunch()
            }
        }
    }

    /**
     * A processed intent deeplink takes the place of the whole onboarding chain for this launch.
     * In that case the onboarding, enter popup, subscription and downloads-expire dialogs, and the
     * CDP trigger at the chain's end, are all skipped.
     */
    private fun checkCommonLaunch() {
        checkInnApp()
        val processed = checkInitialDeeplink()
        if (!processed) showOnboardingCW(viewBinding.navView)
    }

    private fun checkSubscribeMethods() = with(viewModel) {
        // The check and the dialog use the same tag string. If such a dialog is already showing,
        // the chain skips ahead to checkDownloadsExpire instead of opening a second one.
        needShowSubscribeAllDialog().observeOnce(this@MainActivity) { process ->
            val fragmentTag = DialogNotifyMethodSubscription::class.java.name
            if (process && supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
                cdpPopUpManager.cdpPopUpBlocker = CdpPopUpItem.ScreenTarget.MAIN
                openBottomDialog(
                    activity = this@MainActivity,
                    dialog = DialogNotifyMethodSubscriptionMain.newInstance(),
                    fragmentTag = fragmentTag
                )
            } else {
                checkDownloadsExpire()
            }
        }
    }

    /**
     * Closing the subscription dialog resumes the chain at the downloads-expire check.
     */
    override fun onDialogNotifyMethodSubscriptionClose() {
        checkDownloadsExpire()
    }

    private fun checkDownloadsExpire() {
        viewModel.hasDownloadsExpire().observeOnce(this) { has ->
            if (!has || sharedPrefs.dialogDownloadExpireUpdateWasShown || popupCount > 1) {
                startCdpPopupTrigger()
            } else {
                cdpPopUpManager.cdpPopUpBlocker = CdpPopUpItem.ScreenTarget.MAIN
                openBottomDialog(this, DownloadExpireUpdateDialog())
            }
        }
    }

    /**
     * Opens the downloads part of the My tab. Unlike the cancel path, this one does not start the
     * CDP trigger.
     */
    override fun onDownloadsExpireUpdate() {
        showMy(DeeplinkManager.buildDeeplinkForDownloads())
    }

    override fun onDownloadsExpireCancel() {
        startCdpPopupTrigger()
    }

    /**
     * Does nothing when CDP is disabled in the config or popupCount exceeds 1.
     */
    private fun startCdpPopupTrigger() {
        if (!configHandler.CDPDisabled && popupCount <= 1) {
            cdpPopUpManager.startShowTrigger(CdpPopUpItem.ScreenTarget.MAIN)
        }
    }

    override fun onResume() {
        super.onResume()
        // After the first pause, every resume restarts the CDP trigger and refreshes the menu and
        // badge.
        if (!isFirstLaunch) startCdpPopupTrigger()
        updateNavView()
    }

    override fun onPause() {
        super.onPause()
        // Clearing isFirstLaunch here lets the next onResume fire the trigger.
        isFirstLaunch = false
        popupCount = 0
    }

    private fun updateNavView() {
        // Looks the view up by id, which gives the same BottomNavigationView as
        // viewBinding.navView.
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val channelsVisible = true
        val menu = navView.menu
        menu.findItem(R.id.navigation_channels).isVisible = channelsVisible
        checkBadge()
    }

    /**
     * For each account emission, the CDP pulls are read once. A settings badge for a virtual
     * account or unwatched pulls takes precedence; only when that badge is not shown does the
     * grace-period state decide.
     */
    private fun checkBadge() {
        viewModel.getAccountInfo().observe(this) { account ->
            viewModel.getCDPPulls().observeOnce(this) { pullResponse ->
                val settingsBadgeShown = checkNewSettingsBadge(account, pullResponse.hasUnwatchedPulls())
                if (!settingsBadgeShown) {
                    checkGracePeriodBadge()
                }
            }
        }
    }

    /**
     * Returns whether the badge was shown. With a null account, only the pulls decide.
     */
    private fun checkNewSettingsBadge(account: AccountInfo?, hasUnwatchedPulls: Boolean): Boolean {
        val settingsBadge = viewBinding.navView.getOrCreateBadge(R.id.navigation_settings)
        val show = account?.virtual == true || hasUnwatchedPulls
        settingsBadge.isVisible = show
        return show
    }

    /**
     * Observes continuously, so later changes in the grace-period LiveData switch the settings
     * badge on and off.
     */
    private fun checkGracePeriodBadge() {
        val settingsBadge = viewBinding.navView.getOrCreateBadge(R.id.navigation_settings)
        viewModel.getGracePeriodActive().observe(this) { active ->
            if (active) {
                settingsBadge.isVisible = true
            } else {
                settingsBadge.isVisible = false
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes checkInitialDeeplink read the new extras. Its result is ignored here, so
        // no onboarding chain runs for a new intent.
        setIntent(intent)
        checkInitialDeeplink()
    }

    /**
     * The launch extra is checked first, and at most one deeplink is handled per call. A launch
     * deeplink navigates directly, while an initial deeplink goes through the view model. Returns
     * false only when neither extra is present.
     */
    private fun checkInitialDeeplink(): Boolean {
        intent.getParcelableExtra<DeeplinkManager.Deeplink>(EXTRA_LAUNCH_DEEPLINK)?.let {
            checkLaunch(it)
            return true
        }
        intent.getParcelableExtra<DeeplinkManager.Deeplink>(EXTRA_INITIAL_DEEPLINK)?.let {
            checkDeeplink(it)
            return true
        }
        return false
    }

    /**
     * Maps a launch deeplink straight to a tab without asking the view model. SETTINGS, TVCODE and
     * PROMOCODE all open the settings tab, with the deeplink passed in its bundle. Any other
     * destination is ignored.
     */
    private fun checkLaunch(deeplink: DeeplinkManager.Deeplink) {
        when (deeplink.destination) {
            MAIN -> {
                showHome()
                deeplink.param
            }

            SEARCH -> showSearch()
            MY -> showMy(deeplink)
            CHANNEL_CATEGORY -> showChannels(deeplink)
            SETTINGS, TVCODE, PROMOCODE -> showSettings(deeplink)
            else -> {
            }
        }
    }

    /**
     * The view model resolves the deeplink and reports the outcome through the returned LiveData,
     * which is observed for as long as this activity lives.
     */
    private fun checkDeeplink(deeplink: DeeplinkManager.Deeplink) =
        viewModel.launchDeeplink(deeplink).observe(this) { result ->
            when (result) {
                is ProcessingResultOfDeeplink.Failure -> {
                    result.deeplink?.let { deeplink ->
                        when (deeplink.destination) {
                            // A failed CHILD_PROFILE deeplink needs a profile switch. From a
                            // banner, the user confirms in DiChangeProfileToChild, whose
                            // onProfileChangeToChild callback starts the switch. From splash, CDP
                            // popup, notification pull or stories, the switch starts at once.
                            // Other screens do nothing.
                            CHILD_PROFILE -> {
                                when (deeplink.processingScreen) {
                                    ProcessingScreen.MAIN_BANNER, ProcessingScreen.PRODUCT_BANNER -> DiChangeProfileToChild.newInstance(this)
                                        .show(supportFragmentManager, "FR_TAG_DI_CHANGE_PROFILE_TO_CHILD")

                                    ProcessingScreen.SPLASH,
                                    ProcessingScreen.CDP_POP_UP,
                                    ProcessingScreen.NOTIFICATION_PULL,
                                    ProcessingScreen.STORIES -> startProcessChildProfileDeeplink()

                                    else -> {}
                                }
                            }

                            else -> {}
                        }
                    }
                }

                is ProcessingResultOfDeeplink.Success -> {
                    // Clearing both extras keeps the same intent from replaying the deeplink when
                    // onCreate runs again, for example after recreation.
                    intent.removeExtra(EXTRA_INITIAL_DEEPLINK)
                    intent.removeExtra(EXTRA_LAUNCH_DEEPLINK)
                }

                else -> {}
            }
        }

    /**
     * Shows the profile-change animation before asking the view model to switch to the child
     * profile.
     */
    private fun startProcessChildProfileDeeplink() {
        showDialog(this, ChangeProfileAnimationDialog.newInstance())
        viewModel.processChildProfileDeeplink()
    }

    private fun checkConfigVersion() {
        // Starts the Play update check only when the view model emits true.
        viewModel.checkUpdateApplication().observe(this) { update ->
            if (update) {
                checkForUpdate()
            }
        }
    }

    /**
     * Creates the manager, then asks Play for update info. A flexible update starts only if one is
     * available and the FLEXIBLE type is allowed. The install listener is registered right after
     * the query starts, whatever its result.
     */
    private fun checkForUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener {
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                startUpdate(it, appUpdateManager)
            }
        }?.addOnFailureListener {
            Log.i("UpdateManager", "checkFlexibleUpdate: ${it.stackTrace}")
        }
        appUpdateManager?.registerListener(listener)
    }

    /**
     * Logs the popup view, then starts the Play update flow. The user's choice comes back in
     * onActivityResult under RC_FLEXIBLE_UPDATE.
     */
    @Suppress("DEPRECATION")
    private fun startUpdate(appUpdateInfo: AppUpdateInfo, appUpdateManager: AppUpdateManager?) {
        val element = BlockElement(blockType = BlockType.POPUP, blockAttribute = BlockAttribute.UPDATE)
        analytics.sendPopupView(element)
        appUpdateManager?.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.FLEXIBLE,
            this,
            ConstEx.RC_FLEXIBLE_UPDATE
        )
    }

    /**
     * Called from the install listener once the download finishes. The message falls back to the
     * resource string when the localization helper returns null. The action installs through
     * completeUpdate and logs its click under the UPDATE_LOAD block.
     */
    private fun notifyUser(appUpdateManager: AppUpdateManager?) {
        val element = BlockElement(blockType = BlockType.POPUP, blockAttribute = BlockAttribute.UPDATE_LOAD)
        analytics.sendPopupView(element)
        val message =
            localizationHelper.getStringByResId(R.string.in_app_updates_snackbar_title)
                ?: getString(R.string.in_app_updates_snackbar_title)
        // Anchoring to the bottom navigation places the snackbar above the tabs instead of over
        // them.
        val snackbar = Snackbar.make(viewBinding.navView, message, Snackbar.LENGTH_LONG)
            .setAnchorView(viewBinding.navView)
            .setAction(localizationHelper.getStringByResId(R.string.in_app_updates_snackbar_button)) {
                appUpdateManager?.completeUpdate()
                analytics.sendClick(
                    LoggerableElement(
                        type = ElementType.BUTTON,
                        attribute = ElementAttribute.LOAD,
                        text = localizationHelper.getStringByResId(R.string.in_app_updates_snackbar_button)
                    ), element
                )
            }
            .setActionTextColor(ContextCompat.getColor(this, R.color.snackBarButtonColor))
        snackbar.show()
    }

    override fun onChangeForceAdultProfile() {
        viewModel.switchForceAdultProfile()
    }

    /**
     * Pops home inclusively and then navigates to it, which rebuilds a fresh home screen. The
     * other show* methods keep home and push their tab on top of it.
     */
    override fun showHome() {
        navController.popBackStack(R.id.navigation_home, true)
        navController.navigate(R.id.navigation_home)
        viewModel.setCurrentMenuItem(MainMenuItem.menuIdToMenuItem(R.id.navigation_home))
    }

    override fun showSearch() {
        navController.popBackStack(R.id.navigation_home, false)
        navController.navigate(R.id.navigation_search)
        viewModel.setCurrentMenuItem(MainMenuItem.menuIdToMenuItem(R.id.navigation_search))
    }

    /**
     * The deeplink travels in the fragment's launch bundle, so MainMyFragment can open the
     * sub-screen it names, such as downloads.
     */
    override fun showMy(deeplink: DeeplinkManager.Deeplink) {
        navController.popBackStack(R.id.navigation_home, false)
        navController.navigate(R.id.navigation_my, MainMyFragment.buildBundleForLaunch(deeplink))
        viewModel.setCurrentMenuItem(MainMenuItem.menuIdToMenuItem(R.id.navigation_my))
    }

    override fun showChannels(deeplink: DeeplinkManager.Deeplink) {
        navController.popBackStack(R.id.navigation_home, false)
        navController.navigate(R.id.navigation_channels, MainTvChannelsFragmentContainer.buildBundleForLaunch(deeplink))
        viewModel.setCurrentMenuItem(MainMenuItem.menuIdToMenuItem(R.id.navigation_channels))
    }

    override fun showSettings(deeplink: DeeplinkManager.Deeplink) {
        navController.popBackStack(R.id.navigation_home, false)
        navController.navigate(R.id.navigation_settings, MainSettingsFragment.buildBundleForLaunch(deeplink))
        viewModel.setCurrentMenuItem(MainMenuItem.menuIdToMenuItem(R.id.navigation_settings))
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ConstEx.RC_FLEXIBLE_UPDATE) {
            val element = BlockElement(blockType = BlockType.POPUP, blockAttribute = BlockAttribute.UPDATE)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    analytics.sendClick(
                        LoggerableElement(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.UPDATE,
                            text = localizationHelper.getStringByResId(R.string.force_update_button),
                        ), element
                    )
                }

                Activity.RESULT_CANCELED -> {
                    analytics.sendClick(
                        LoggerableElement(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.NO,
                            text = localizationHelper.getStringByResId(R.string.button_no),
                        ), element
                    )
                    sharedPrefs.countCanceledUpdate++
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("DEPRECATION")
    private fun Int.getElementAttributeByMenuId(): ElementAttribute? {
        return when (this) {
            R.id.navigation_home -> ElementAttribute.BOTTOM_MENU_MAIN
            R.id.navigation_search -> ElementAttribute.BOTTOM_MENU_SEARCH
            R.id.navigation_my -> ElementAttribute.BOTTOM_MENU_MY
            R.id.navigation_channels -> ElementAttribute.BOTTOM_MENU_CHANNEL
            R.id.navigation_settings -> ElementAttribute.BOTTOM_MENU_SETTINGS
            else -> null
        }
    }

    @Suppress("DEPRECATION")
    val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            notifyUser(appUpdateManager)
            // Observes the whole process lifecycle rather than this activity, so the update
            // installs when the entire app moves to the background, even if the snackbar action
            // was never tapped.
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_STOP -> appUpdateManager?.completeUpdate()
                    else -> {}
                }
            }
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }
    }

    /**
     * A successful auth choice in the enter dialog opens the login screen instead of continuing
     * the chain.
     */
    override fun onAuthDialogSuccess() {
        startActivity(ActivityPurchase.newIntentLogin(this, false))
    }

    /**
     * Cancelling the enter dialog resumes the chain at the subscription check.
     */
    override fun onAuthDialogCancel() {
        checkSubscribeMethods()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the install listener from the manager held at destruction. If no update check
        // ran, the manager is null and nothing happens.
        appUpdateManager?.unregisterListener(listener)
    }

    override fun showProgress() {
        with(viewBinding.progress.root) {
            // Brings the overlay to the front so it draws above the nav host and the tabs.
            bringToFront()
            visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        viewBinding.progress.root.visibility = View.GONE
    }

    override fun onProfileChangeToChild() {
        startProcessChildProfileDeeplink()
    }

    /**
     * Home-screen deeplinks take the same view-model path as in-app and initial deeplinks.
     */
    override fun processingDeeplink(deeplink: DeeplinkManager.Deeplink) {
        checkDeeplink(deeplink)
    }

    /**
     * Opens the purchase screen in its DOWNLOADS up-sale form.
     */
    override fun switchToUpSale() {
        startActivity(
            ActivityPurchase.newIntentForContent(
                this,
                screenType = UpSaleFormFragment.UpSaleScreenType.DOWNLOADS
            )
        )
    }

    /**
     * The two extras choose the route: newIntent's deeplink goes through the view model in
     * checkDeeplink, while newIntentFromDeeplink's goes straight to checkLaunch.
     */
    companion object {

        private const val EXTRA_INITIAL_DEEPLINK = "EXTRA_INITIAL_DEEPLINK"
        private const val EXTRA_LAUNCH_DEEPLINK = "EXTRA_LAUNCH_DEEPLINK"

        /**
         * With the default null deeplink, the extra holds null, checkInitialDeeplink finds nothing
         * and the onboarding chain runs.
         */
        fun newIntent(context: Context, deeplink: DeeplinkManager.Deeplink? = null) =
            Intent(context, MainActivity::class.java).apply {
                putExtra(EXTRA_INITIAL_DEEPLINK, deeplink)
            }

        fun newIntentFromDeeplink(context: Context, deeplink: DeeplinkManager.Deeplink) =
            Intent(context, MainActivity::class.java).apply {
                putExtra(EXTRA_LAUNCH_DEEPLINK, deeplink)
            }

    }
}
