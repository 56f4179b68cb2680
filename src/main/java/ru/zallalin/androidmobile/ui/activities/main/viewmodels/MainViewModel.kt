/*
 * Serves the main screen: it holds the chosen menu item, exposes account, payment and profile
 * state from authManager as LiveData, and runs one-shot checks and deeplinks on the IO dispatcher
 * through liveData builders. One-shot checks read a single snapshot of an authManager flow with
 * first(), while the grace and forced-adult checks recompute on each payment info emission. The
 * download and episode click handlers both go through withPlaybackOptions, which fetches the
 * playback options and either opens the purchase screen or calls back after the mobile network
 * check. Each liveData builder call returns a fresh LiveData, so every call or getter access runs
 * its block again.
 */
package ru.zallalin.androidmobile.ui.activities.main.viewmodels

import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.cdpPopUpManager
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.data.player.toPlayerAdditionalItem
import ru.zallalin.androidmobile.data.player.toPlayerContentItem
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.samples.Seria
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplinkManager
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.helpers.SubscribeNotifyManager
import ru.zallalin.androidmobile.models.api_models.CDPPulls
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.recommendations.RecommendationsUpdateWorker
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.subscribeNotifyManager
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.main.MainMenuItem
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.dialogs.DiFileRemoveConfirm

open class MainViewModel : ViewModel() {

    /**
     * Backing holder for the menu item; the public getter returns this same mutable instance, so
     * outside code can also set it.
     */
    private val menuItemData = MutableLiveData<MainMenuItem>()
    val currentMenuItem: MutableLiveData<MainMenuItem>
        get() = menuItemData

    fun setCurrentMenuItem(currentMenuItem: MainMenuItem?) {
        // postValue hands the value to the main thread, so it may be called from any thread and
        // quick successive calls can collapse to the last value; a null item is passed through to
        // observers.
        menuItemData.postValue(currentMenuItem)
    }

    /**
     * The TV showcase asks for this on each return; when the chosen profile changed, the launcher's
     * channel and Watch Next are redone for it now rather than at the worker's next hourly run.
     */
    fun synchronizeRecommendations(needUpdate: Boolean) {
        // Returning here skips the launcher resync when the profile did not change.
        if (!needUpdate) return
        // The sync reads the database, so it runs on the IO dispatcher inside viewModelScope and
        // is cancelled with the ViewModel.
        viewModelScope.launch(Dispatchers.IO) {
            RecommendationsUpdateWorker.synchronize(appContext, database)
        }
    }

    fun getPlaybackOptions(playback: String?): LiveData<ResultWrapper<PlaybackOptions>> =
        liveData(Dispatchers.IO) {
            // Emits exactly one ResultWrapper, success or failure, from the network call; callers
            // must check which.
            emit(networkClient.getPlaybackOptions(playback))
        }

    private fun childProfileExist(profiles: List<ProfileInfo>?) =
        profiles?.firstOrNull { it.isChild() } != null

    fun getPaymentInfo(): LiveData<PaymentInfo> = authManager.paymentInfo.asLiveData()

    fun getAccountInfo(): LiveData<AccountInfo> = authManager.accountInfo.asLiveData()

    fun checkUpdateApplication(): LiveData<Boolean> =
        liveData(Dispatchers.IO) {
            // Takes one snapshot of the current profile; later profile changes do not re-run this
            // check.
            val currentProfileInfo = authManager.currentProfile.first()
            // Child profiles never get the update prompt, whatever the config says.
            emit(if (!currentProfileInfo.isChild()) {
                configHandler.needRecommendUpdateApp()
            } else {
                false
            })
        }

    fun hasDownloadsExpire(): LiveData<Boolean> =
        liveData(Dispatchers.IO) {
            // A download counts as expired by comparison with the current time in milliseconds, as
            // the DAO query receives it.
            emit(
                database.downloadsDao()
                    .getAllDownloadsExpired(System.currentTimeMillis()).isNotEmpty()
            )
        }

    fun needShowSubscribeAllDialog(): LiveData<Boolean> =
        liveData(Dispatchers.IO) {
            val isVirtual = authManager.accountInfo.first().virtual
            val isChildProfileActive = authManager.currentProfile.first().isChild()
            val isGeoRu = authManager.isGeoRu()
            // result collects every reason to hide the dialog; it shows only for a non-virtual
            // account on an adult profile in the RU geo, with no subscribe method active, on
            // registration session 2 exactly, and after the weekly check passes. For example,
            // session counter 3 alone hides it.
            val result = isVirtual || subscribeNotifyManager.checkIsOneOfSubscribeMethodActivate() || isChildProfileActive || !isGeoRu
                    || StatCommonData.getRegistrationSessionCounter() != 2
                    || !SubscribeNotifyManager.isNeedShowSubscribeDialogAfterWeek(sharedPrefs.getDataSubscribeMethod())
            // Negated so that true means the dialog should be shown.
            emit(!result)
        }

    fun processChildProfileDeeplink() {
        viewModelScope.launch {
            // Picks the first child profile, if any.
            val profile = authManager.profiles.first().firstOrNull { it.isChild() }
            val isVirtual = authManager.accountInfo.first().virtual
            // Analytics gets true when a child profile was found, null otherwise.
            analytics.sendSwitchProfile(profile?.isChild())
            // Virtual accounts and accounts without a child profile stay on their profile.
            if (profile != null && !isVirtual) {
                authManager.postProfileSelect(profile.id)
            }
        }
    }

    fun switchForceAdultProfile() {
        viewModelScope.launch {
            // Picks the first non-child profile; if there is none, analytics gets null and
            // postProfileSelect gets a null id.
            val adultProfile = authManager.profiles.first().firstOrNull { !it.isChild() }
            analytics.sendSwitchProfile(adultProfile?.isChild())
            authManager.postProfileSelect(adultProfile?.id)
        }
    }

    val showPopUpEnter: LiveData<Boolean>
        get() = liveData(Dispatchers.IO) {
            val isVirtual = authManager.accountInfo.first().virtual
            // True only when the stored popup flag is set and the account is virtual.
            if (sharedPrefs.returnValuePopupEnter() && isVirtual) {
                emit(true)
            } else {
                emit(false)
            }
        }

    /**
     * Converted from the authManager flow, so observers follow every profile change.
     */
    val currentProfile: LiveData<ProfileInfo>
        get() = authManager.currentProfile.asLiveData()

    fun launchDeeplink(deeplink: DeeplinkManager.Deeplink): LiveData<DeeplinkManager.ProcessingResultOfDeeplink> =
        liveData(Dispatchers.IO) {
            // Deeplink processing runs off the main thread and its single result is emitted to the
            // caller.
            emit(deeplinkManager.launchDeeplink(deeplink))
        }

    fun getCDPPulls(): LiveData<CDPPulls> = cdpPopUpManager.getCDPPulls()

    /**
     * Recomputed only when payment info emits; the profile is read once per emission, so a profile
     * switch alone does not re-emit.
     */
    fun getGracePeriodActive(): LiveData<Boolean> = authManager.paymentInfo
        .map { paymentInfo ->
            val hasActiveSubscriptions = paymentInfo.hasActiveSubscriptionNotGrace()
            val hasGracePeriodSubscription = paymentInfo.getGracePeriodSubscription() != null
            val hasPendingPeriodSubscription = paymentInfo.getPendingPeriodSubscription() != null
            val profile = authManager.currentProfile.first()
            val isChildProfileActive = profile.isChild()
            // Example: web payment on, no active non-grace subscription, a grace subscription
            // present and an adult profile yield true; any child profile yields false.
            return@map configHandler.webPaymentEnabled() && !hasActiveSubscriptions
                    && (hasGracePeriodSubscription || hasPendingPeriodSubscription)
                    && !isChildProfileActive
        }.asLiveData()

    fun getSwitchToAdultProfileForce(): LiveData<Boolean> = authManager.paymentInfo
        .map { paymentInfo ->
            val hasActiveSubscriptions = paymentInfo.hasActiveSubscriptionPremiumNotGrace()
            val hasPendingPeriodSubscription = paymentInfo.getPendingPremiumPeriodSubscription() != null
            val profile = authManager.currentProfile.first()
            // True only on a child profile with web payment on, when there is no active premium
            // non-grace subscription or a pending premium one exists.
            return@map configHandler.webPaymentEnabled() && (!hasActiveSubscriptions || hasPendingPeriodSubscription) && profile.isChild()
        }.asLiveData()

    fun isNeedShowMissingPhoneActivity(): LiveData<Boolean> = authManager.isNeedShowMissingPhoneActivity

    /**
     * The older screens' download button: a finished download is offered for removal; else the
     * download options' playlist is downloaded under the content id (the title its data, the product
     * text kept for the older downloads list), or the purchase screen opens when they offer upgrades.
     */
    fun onDownloadClick(activity: AppCompatActivity, contentId: String?, downloadOptions: String?, title: String?, productData: String?) {
        // A null content id makes the click do nothing.
        contentId ?: return
        // A finished download under this id turns the click into a removal offer instead of a new
        // download.
        if (UtilWithoutContext.isDownloadExists(activity, contentId)) {
            // Removal runs in viewModelScope only after the user confirms in the dialog.
            DiFileRemoveConfirm.newInstance(contentId) { viewModelScope.launch { downloadTracker.removeDownload(contentId) } }
                .show(activity.supportFragmentManager, "FR_TAG_DI_FILE_REMOVE_CONFIRM")
            return
        }
        // Missing download options end the click silently; no background is passed, so the
        // purchase screen gets null.
        withPlaybackOptions(activity, downloadOptions ?: return, null) { options ->
            downloadTracker.startDownload(
                MediaItem.Builder().setMediaId(contentId).setUri(options.playlist)
                    .setMediaMetadata(MediaMetadata.Builder().setTitle(title).build()).build()
            )
            // The product text is stored under the same content id as the download's media id.
            sharedPrefs.setFileProductData(contentId, productData)
            Toast.makeText(activity, R.string.download_start, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * An episode of the older lists: its finished download plays offline; else its playback options
     * play in the player, or open the purchase screen when they offer upgrades.
     */
    fun onStartSeriaPlaybackClick(activity: AppCompatActivity, product: ShowcaseItem?, seria: Seria?) {
        // The episode is built from the seria fields, so a null seria gives an item with all null
        // ids.
        val episode = ShowcaseItem(uid = seria?.uid, id = seria?.id, title = seria?.title, playback_options = seria?.playbackOptions)
        // A downloaded episode plays offline without any network call.
        if (UtilWithoutContext.isDownloadExists(activity, seria?.id)) {
            UtilWithoutContext.startPlaybackOffline(activity, episode)
            return
        }
        // The product's background goes to the purchase screen, and the player gets the product
        // when given, else the episode.
        withPlaybackOptions(activity, seria?.playbackOptions ?: return, product?.background) { options ->
            activity.startActivity(PlayerActivity.newIntentForProduct(activity, (product ?: episode).toPlayerContentItem(options)))
        }
    }

    /**
     * The playback options behind [playback]: the purchase screen when they offer upgrades, else
     * [onAllowed] with them once mobile data is allowed.
     */
    private fun withPlaybackOptions(
        activity: AppCompatActivity, playback: String, background: String?, onAllowed: (PlaybackOptions) -> Unit
    ) = getPlaybackOptions(playback).observeOnce(activity) { result ->
        val options = (result as? ResultWrapper.Success)?.value ?: return@observeOnce
        // Failed results have already returned silently; when upgrade options are present they
        // take priority and playback is not offered.
        options.upgradeOptions?.let {
            activity.startActivity(ActivityPurchase.newIntentForContent(activity, background, it))
            return@observeOnce
        }
        // onAllowed runs only from the mobile network check's callback, so the caller's action
        // waits for it.
        UIHelper.checkMobileNetworkCallback(activity, activity.supportFragmentManager) { onAllowed(options) }
    }

    /** A trailer or extra by its link, in the player's additional mode. */
    fun onStartPlaybackByUrlClick(activity: AppCompatActivity, url: String?, contentId: String?, contentUid: String?, contentType: String?, title: String?) =
        UtilWithoutContext.startPlaybackAdditional(activity, ShowcaseItem(uid = contentUid, id = contentId, title = title).toPlayerAdditionalItem(url))
}
