/*
 * Maps superapp bridge requests from web apps to Android screens for a fragment-based stack
 * router. Pickers, the QR scanner and VK Pay are started for result on the current fragment, while
 * sharing and reports start activities from its context. Catalog and profile requests fall back to
 * web links through superappLinksBridge. Calls made through getFragment() do nothing when it
 * returns null, and other calls hand a lambda or a Fragment-taking launcher object to
 * runOnUiThreadWithFragment. Permission, intent and bottom-sheet requests become AlertDialogs
 * whose buttons and cancel report to the caller's callbacks, many overrides are no-ops, and
 * openBannedScreen is left to subclasses.
 */
package com.vk.superapp.browser.ui.router

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.vk.api.sdk.VKHost
import com.vk.core.extensions.toUri
import com.vk.core.util.LangUtils
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.toUserId
import com.vk.rx.RxBus
import com.vk.search.restore.VkRestoreSearchActivity
import com.vk.search.restore.VkRestoreSearchFragment
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.app.AppIntent
import com.vk.superapp.api.dto.app.AppsGroupsContainer
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.clips.WebClipBox
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.apps.SuperappCatalogActivity
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.bridges.superappLinksBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.browser.VkWebFileChooser
import com.vk.superapp.bridges.dto.AddToProfileData
import com.vk.superapp.bridges.dto.CommunityWidget
import com.vk.superapp.bridges.dto.WebAppBottomSheetData
import com.vk.superapp.bridges.dto.WebPostBoxData
import com.vk.superapp.bridges.dto.WebStoryBoxData
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.ui.communitypicker.VkCommunityPickerActivity
import com.vk.superapp.browser.internal.utils.VkWebFileChooserImpl
import com.vk.superapp.browser.internal.utils.share.SystemSharingRxEvent
import com.vk.superapp.browser.ui.VKPaySuperAppFragment
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.extensions.closePath
import com.vk.superapp.core.ui.VkDelegatingActivity
import com.vk.superapp.provider.SakFileProvider

import io.reactivex.rxjava3.disposables.Disposable

import org.json.JSONObject

public abstract class BaseBrowserSuperrappUiRouter: StackSuperrappUiRouter<Fragment>() {

    companion object {
        /**
         * Builds the VK Pay route string. For appId "7", action "pay" and params "&amount=10", the
         * joined part is "aid=7&action=pay&amount=10", which Uri.encode turns into
         * "vkpay&hash=aid%3D7%26action%3Dpay%26amount%3D10".
         */
        private fun generateVkPayUrl(appId: String?, action: String?, params: String?): String {
            // A null appId drops the aid pair entirely, and a null action or params becomes empty,
            // so with all three null the joined part is just "action=".
            val aidPart = if (appId != null) "aid=$appId&" else ""
            val actionPart = "action=${action.orEmpty()}${params.orEmpty()}"
            // Encoding the whole joined part keeps its = and & signs inside the hash value instead
            // of splitting them into separate parameters of the outer link.
            return "vkpay&hash=${Uri.encode(aidPart + actionPart)}"
        }
    }

    /**
     * Does nothing and never calls fallback, so a caller relying on fallback gets no follow-up
     * from this router.
     */
    override fun openThirdPartyApp(packageName: String, fallback: () -> Unit) = Unit

    /**
     * Both answers are fixed; no device services or stored state are checked.
     */
    override fun isHuaweiServicesAvailable(context: Context) = false
    override fun isRecommendationHintWillBeShown(): Boolean = true

    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun createVkUiFragment(
        app: WebApiApplication,
        viewUrl: String,
        ref: String?,
        originalUrl: String?,
        isNested: Boolean
    ) = VkBrowserFragment.newInstance(app, viewUrl, ref, originalUrl, isNested = isNested)

    /**
     * The chooser is built with the authorities SakFileProvider reports for the fragment's
     * context.
     */
    override fun createWebFileChooser(fragment: Fragment): VkWebFileChooser {
        return VkWebFileChooserImpl(fragment, SakFileProvider.getAuthorities(fragment.context))
    }

    /**
     * Reads the long array under "result_ids". A null intent or missing extra yields an empty
     * list, and [5, 9] becomes two UserIds in the same order.
     */
    override fun getFriendSelectedResult(intent: Intent?): List<UserId> {
        return intent?.getLongArrayExtra("result_ids")
            ?.toList()
            ?.map { it.toUserId() }
            ?: emptyList()
    }

    override fun checkPackageCertAsync(packageName: String): Unit = Unit

    override fun openCommunityPicker(groups: List<AppsGroupsContainer>, request: Int) {
        // Without a current fragment nothing happens; otherwise the picker result comes back to
        // that fragment under the caller's request code.
        getFragment()?.run {
            try {
                startActivityForResult(VkCommunityPickerActivity.createIntent(requireContext(), groups), request)
            } catch (e: Exception) {
                context?.getString(R.string.vk_apps_error_has_occured)?.let { showToast(it) }
            }
        }
    }

    override fun openGameFriendsList(app: WebApiApplication, requestKey: String?) {
        // The picker is not started here but wrapped in a GameInvitePicker and handed to
        // runOnUiThreadWithFragment, which passes a fragment to it; the request code comes from
        // inside GameInvitePicker.
        runOnUiThreadWithFragment(fragment = GameInvitePicker(app, requestKey))
    }

    override fun openGames(context: Context) {
        // The native catalog is tried first. If starting it throws, the games page of the current
        // VK host opens as a link instead.
        try {
            SuperappCatalogActivity.start(context, true)
        } catch (e: Exception) {
            superappLinksBridge.openUri(context, "https://${VKHost.getHost()}/games".toUri())
        }
    }

    /**
     * An empty list returns false and launches nothing; startIndex is passed on unchecked, and
     * true only means the launcher was handed off.
     */
    override fun openImageViewer(startIndex: Int, images: List<WebImage>): Boolean = if (images.isNotEmpty()) {
        runOnUiThreadWithFragment(fragment = ImagesPreviewLauncher(images, startIndex))
        true
    } else {
        false
    }

    override fun openListFriends(isMulti: Boolean, request: Int) {
        runOnUiThreadWithFragment(fragment = FriendsPickerLauncher(isMulti, request))
    }

    override fun openQrReader(request: Int) {
        getFragment()?.run {
            try {
                // The scan intent is limited to the host app's own package, so only a QR activity
                // inside that app can receive it.
                startActivityForResult(Intent("com.vk.camera.SCAN_QR").apply { setPackage(context?.packageName) }, request)
            } catch (e: Exception) {
                context?.getString(R.string.vk_apps_error_has_occured)?.let { showToast(it) }
            }
        }
    }

    /**
     * Returns true once the restore search activity is started for result from the current
     * fragment with the fixed code 117, and false when there is no fragment; the result does not
     * say whether a user was found.
     */
    override fun openSearchRestoreUsers(token: String): Boolean = getFragment()?.let { fragment ->
        VkDelegatingActivity.startForResult(
            fragment,
            VkRestoreSearchActivity::class.java,
            VkRestoreSearchFragment::class.java,
            VkRestoreSearchFragment.createArgs(token),
            117
        )
        true
    } ?: false

    override fun openUserPage(context: Context, userId: UserId) {
        superappLinksBridge.openUri(context,"https://${VKHost.getHost()}/id${userId.value}".toUri())
    }

    override fun openVkApps(context: Context) {
        try {
            SuperappCatalogActivity.start(context)
        } catch (e: Exception) {
            // Same fallback pattern as openGames, using the services page.
            superappLinksBridge.openUri(context, "https://${VKHost.getHost()}/services".toUri())
        }
    }

    override fun openVkPay(appId: String, action: String, params: String) {
        // When VK Pay is disabled in the auth settings, the call is dropped silently, with no
        // callback or toast.
        if (superappAuth.settings.vkPayEnabled) {
            runOnUiThreadWithFragment { fragment ->
                val builder: VKPaySuperAppFragment.Builder = VKPaySuperAppFragment.Builder(
                    generateVkPayUrl(appId, action, params)
                )
                // VKPaySuperAppFragment is hosted in VkBrowserActivity through
                // VkDelegatingActivity. Its args are built from the encoded vkpay route, and it
                // uses the fixed request code 104.
                VkDelegatingActivity.startForResult(
                    fragment,
                    VkBrowserActivity::class.java,
                    VKPaySuperAppFragment::class.java,
                    builder.forResult().buildArgs(),
                    104
                )
            }
        }
    }

    override fun shareVkApp(app: WebApiApplication, url: String, requestCode: Int) {
        // Needs the current fragment's context; without one, no chooser, toast or event happens.
        getFragment()?.context?.run {
            val actionSend = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, url)
            }
            val sendIntent = Intent.createChooser(actionSend, getString(R.string.vk_apps_share))
            // A null resolution takes the error branch, so startActivity is called only when
            // something can handle the chooser.
            val resolvedActivity = packageManager.resolveActivity(sendIntent, 0)
            if (resolvedActivity != null) {
                startActivity(sendIntent)
                // SharingIntentSent is published right after the chooser is started, not after the
                // user picks a target, so it does not mean the link was actually shared.
                RxBus.instance.publishEvent(SystemSharingRxEvent.SharingIntentSent())
            } else {
                showToast(getString(R.string.vk_apps_error_has_occured))
                RxBus.instance.publishEvent(SystemSharingRxEvent.SharingIntentFail())
            }
        }
    }

    override fun showAddToProfileHint(
        activity: Activity,
        rect: Rect,
        onClick: () -> Unit
    ): SuperappUiRouterBridge.Dismissible {
        // Like every other show...Hint override here, this returns a Dismissible whose dismiss
        // does nothing. Activity, rect and onClick are never used, so onClick is never invoked.
        return object : SuperappUiRouterBridge.Dismissible {
            override fun dismiss() = Unit
        }
    }

    override fun showBadgesActionMenuHint(
        activity: Activity,
        rect: Rect,
        onClick: () -> Unit
    ): SuperappUiRouterBridge.Dismissible {
        return object : SuperappUiRouterBridge.Dismissible {
            override fun dismiss() = Unit
        }
    }

    override fun showBadgesIntroHint(
        activity: Activity,
        rect: Rect,
        onClick: () -> Unit
    ): SuperappUiRouterBridge.Dismissible {
        return object : SuperappUiRouterBridge.Dismissible {
            override fun dismiss() = Unit
        }
    }

    override fun showImIntegrationCatalogHint(
        activity: Activity,
        rect: Rect
    ): SuperappUiRouterBridge.Dismissible {
        return object : SuperappUiRouterBridge.Dismissible {
            override fun dismiss() = Unit
        }
    }

    override fun showRecommendationHint(
        activity: Activity,
        rect: Rect,
        isInMenu: Boolean,
        onClick: (() -> Unit)?
    ): SuperappUiRouterBridge.Dismissible {
        return object : SuperappUiRouterBridge.Dismissible {
            override fun dismiss() = Unit
        }
    }

    override fun showReport(appId: Long) {
        getFragment()?.context?.run {
            val url = Uri.Builder()
                .scheme("https")
                .authority(SuperappApiCore.staticHost)
                .appendPath("reports")
                .closePath()
                .appendQueryParameter("lang", LangUtils.getAppLanguage())
                .appendQueryParameter("type", "app")
                .appendQueryParameter("app_id", appId.toString())
                .build()

            // The report page opens as a VK UI page in VkBrowserActivity, started from the
            // fragment's context.
            VkBrowserActivity.startWithVkUi(this, url.toString())
        }
    }

    override fun showThirdPartyProfileButtonsHint(
        activity: Activity,
        rect: Rect,
        onClick: () -> Unit
    ): SuperappUiRouterBridge.Dismissible {
        return object : SuperappUiRouterBridge.Dismissible {
            override fun dismiss() = Unit
        }
    }

    /**
     * This block and the one below perform nothing: Disposable results are null, Boolean results
     * are false, and the skeleton view is null.
     */
    override fun openClipBox(box: WebClipBox, appId: Long?, requestId: String?): Disposable? = null
    override fun openVerificationAccount(context: Context) = Unit
    override fun openCommunityWidget(widget: CommunityWidget, request: Int) = Unit
    override fun openStoryBox(box: JSONObject, data: WebStoryBoxData): Disposable? = null
    override fun openAddToProfileDialog(
        context: Context,
        data: AddToProfileData,
        onAdd: (text: String, point: Int) -> Unit,
        onDismiss: () -> Unit,
    ): Unit = Unit

    override fun captureVmojiPhoto(request: Int, appId: Long, isFromCamera: Boolean, onCancel: () -> Unit) = false
    override fun createSkeletonLoadingView(
        appId: Long,
        inflater: LayoutInflater,
        container: ViewGroup?,
        onClose: () -> Unit
    ): ViewGroup? = null
    override fun openVkPayFragment(activity: Activity, requestCode: Int, url: String?) = Unit
    override fun openSubscriptionSettings(context: Context) = Unit
    override fun openNewPost(data: WebPostBoxData) = Unit
    override fun openEditPost(data: WebPostBoxData, post: String) = Unit
    override fun openQrSharing(url: String, title: String, logo: String?) = Unit
    override fun shareLinkWithResult(app: WebApiApplication?, url: String, requestCode: Int) = Unit
    override fun uploadVmojiPhoto(request: Int, filename: String): Boolean = false
    override fun openPostPreview(appId: Long, isInternal: Boolean, params: String): Unit = Unit
    override fun shareMiniAppInMessenger(actionTitle: String, appId: Long, requestCode: Int, hash: String?) = Unit

    override fun openConfirmationScreen(
        permission: SuperappUiRouterBridge.ClientPermission,
        callback: WebAppBottomSheetData.OnClickListener
    ) {
        runOnUiThreadWithFragment { fragment ->
            val context = fragment.requireContext()
            // The when is used as a value with no else, so every ClientPermission kind needs a
            // branch here; GroupJoin puts the group's name into the title.
            val title = when (permission) {
                SuperappUiRouterBridge.ClientPermission.Email -> context.getString(R.string.vk_apps_permissions_email_title)
                SuperappUiRouterBridge.ClientPermission.Location -> context.getString(R.string.vk_apps_permissions_location_title)
                is SuperappUiRouterBridge.ClientPermission.GroupJoin ->
                    context.getString(R.string.vk_apps_join_group_title, permission.group.name)
            }
            // Button taps call onPositive or onNegative, while closing with back or an outside tap
            // calls onCancel.
            AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(R.string.vk_apps_access_allow) { _, _ -> callback.onPositive() }
                .setNegativeButton(R.string.vk_apps_access_disallow) { _, _ -> callback.onNegative() }
                .setOnCancelListener { callback.onCancel() }
                .show()
        }
    }

    override fun openIntentConfirmationScreen(
        group: WebGroup,
        intents: Map<AppIntent, Boolean>,
        onConfirm: (List<AppIntent>) -> Unit,
        onDecline: () -> Unit
    ) {
        runOnUiThreadWithFragment { fragment ->
            val context = fragment.requireContext()
            // The keys are copied to a list once, so the item index "which" in the listener, the
            // checked array and filterIndexed all refer to the same intent.
            val keys = intents.keys.toList()
            // Initial ticks come from the map values, and the listener updates checked in place as
            // the user toggles items.
            val checked = keys.map { intents[it] == true }.toBooleanArray()
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.vk_apps_allow_messages_title, group.name))
                .setMultiChoiceItems(keys.map { it.name }.toTypedArray(), checked) { _, which, isChecked ->
                    checked[which] = isChecked
                }
                .setPositiveButton(R.string.vk_apps_access_allow) { _, _ -> onConfirm(keys.filterIndexed { i, _ -> checked[i] }) }
                .setNegativeButton(R.string.vk_apps_access_disallow) { _, _ -> onDecline() }
                .setOnCancelListener { onDecline() }
                .show()
        }
    }

    override fun showBottomSheet(data: WebAppBottomSheetData) {
        runOnUiThreadWithFragment { fragment ->
            val builder = AlertDialog.Builder(fragment.requireContext())
                .setTitle(data.title)
                .setMessage(data.message)
                .setOnCancelListener { data.onCancelListener?.onCancel() }
            // The icon and each button are optional, and a missing one is simply not added, so a
            // sheet with neither button can only be closed by cancelling.
            data.icon?.let { builder.setIcon(it) }
            // Each button is destructured into its text and listener, and a click only forwards to
            // listener.onClicked.
            data.positiveButton?.let { (text, listener) -> builder.setPositiveButton(text) { _, _ -> listener.onClicked() } }
            data.negativeButton?.let { (text, listener) -> builder.setNegativeButton(text) { _, _ -> listener.onClicked() } }
            builder.show()
        }
    }

    /**
     * Left abstract, so every concrete router must supply the banned screen itself.
     */
    abstract fun openBannedScreen(banInfo: BanInfo)
}
