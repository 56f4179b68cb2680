package com.vk.superapp.browser.ui.router

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.vk.dto.common.id.UserId
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.app.AppsGroupsContainer
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebAppEmbeddedUrl
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.clips.WebClipBox
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.browser.VkWebFileChooser
import com.vk.superapp.bridges.dto.AddToProfileData
import com.vk.superapp.bridges.dto.CommunityWidget
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.bridges.dto.WebPostBoxData
import com.vk.superapp.bridges.dto.WebStoryBoxData
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.ui.VkDialogInterface
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONObject

/**
 * A router that opens screens from the screen of type [T] on top of its stack: screens [push]
 * themselves when they start and [pop] when they end.
 */
abstract class StackSuperrappUiRouter<T> : SuperappUiRouterBridge {

    private val stack = ArrayList<T>()
    private val handler = Handler(Looper.getMainLooper())

    fun push(screen: T) {
        stack.add(screen)
    }

    fun pop(screen: T) {
        stack.remove(screen)
    }

    /**
     * The screen on top of the stack; null when there is none.
     */
    fun getFragment(): T? = stack.lastOrNull()

    /**
     * Runs [fragment] on the main thread with the screen then on top; nothing when there is none.
     */
    fun runOnUiThreadWithFragment(fragment: (T) -> Unit) {
        handler.post { getFragment()?.let(fragment) }
    }

    fun showToast(text: String) {
        showToast(SuperappApiCore.getApplicationContext(), text)
    }

    override fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun createLoadingDialog(activity: Activity, isCancelable: Boolean): VkDialogInterface {
        val dialog = AlertDialog.Builder(activity)
            .setView(ProgressBar(activity))
            .setCancelable(isCancelable)
            .create()
        return object : VkDialogInterface {
            override fun show() = dialog.show()

            override fun dismiss() = dialog.dismiss()

            override fun setOnCancelListener(listener: (VkDialogInterface) -> Unit) {
                dialog.setOnCancelListener { listener(this) }
            }
        }
    }

    override fun showAlert(activity: Activity, data: VkAlertData, callback: VkAlertData.DialogCallback) {
        val dialog = data as VkAlertData.Dialog
        AlertDialog.Builder(activity)
            .setTitle(dialog.title)
            .setMessage(dialog.message)
            .setNegativeButton(dialog.cancellationAction?.title, null)
            .setOnDismissListener { callback.onCancel() }
            .show()
    }

    /**
     * Opens the browser on [app]'s page from the screen on top (or the app's context); not while
     * the app is in the background.
     */
    override fun openWebApp(
        app: WebApiApplication,
        embeddedUrl: WebAppEmbeddedUrl,
        groupId: Long,
        ref: String?,
        callback: SuperappUiRouterBridge.OpenCallback
    ) {
        if (SuperappBrowserCore.isApplicationBackground()) {
            callback.onBackground()
            return
        }
        val context = (getFragment() as? Fragment)?.context ?: SuperappApiCore.getApplicationContext()
        try {
            VkBrowserActivity.startWithApp(context, app, embeddedUrl.viewUrl)
        } catch (e: ActivityNotFoundException) {
            callback.onScreenFailed()
        }
    }

    abstract fun openThirdPartyApp(packageName: String, fallback: () -> Unit)
    abstract fun isHuaweiServicesAvailable(context: Context): Boolean
    abstract fun isRecommendationHintWillBeShown(): Boolean
    abstract fun createWebFileChooser(fragment: T): VkWebFileChooser
    abstract fun getFriendSelectedResult(intent: Intent?): List<UserId>
    abstract fun checkPackageCertAsync(packageName: String)
    abstract fun openCommunityPicker(groups: List<AppsGroupsContainer>, request: Int)
    abstract fun openGameFriendsList(app: WebApiApplication, requestKey: String?)
    abstract fun openGames(context: Context)
    abstract fun openImageViewer(startIndex: Int, images: List<WebImage>): Boolean
    abstract fun openListFriends(isMulti: Boolean, request: Int)
    abstract fun openQrReader(request: Int)
    abstract fun openSearchRestoreUsers(token: String): Boolean
    abstract fun openUserPage(context: Context, userId: UserId)
    abstract override fun openVkApps(context: Context)
    abstract override fun showAddToProfileHint(activity: Activity, rect: Rect, onClick: () -> Unit): SuperappUiRouterBridge.Dismissible
    abstract override fun showBadgesActionMenuHint(activity: Activity, rect: Rect, onClick: () -> Unit): SuperappUiRouterBridge.Dismissible
    abstract fun showBadgesIntroHint(activity: Activity, rect: Rect, onClick: () -> Unit): SuperappUiRouterBridge.Dismissible
    abstract fun showImIntegrationCatalogHint(activity: Activity, rect: Rect): SuperappUiRouterBridge.Dismissible
    abstract override fun showRecommendationHint(activity: Activity, rect: Rect, isInMenu: Boolean, onClick: (() -> Unit)?): SuperappUiRouterBridge.Dismissible
    abstract override fun showReport(appId: Long)
    abstract fun showThirdPartyProfileButtonsHint(activity: Activity, rect: Rect, onClick: () -> Unit): SuperappUiRouterBridge.Dismissible
    abstract fun openClipBox(box: WebClipBox, appId: Long?, requestId: String?): Disposable?
    abstract fun openVerificationAccount(context: Context)
    abstract fun openDebugLogs(context: Context)
    abstract fun openAddToProfileDialog(context: Context, data: AddToProfileData, onAdd: (text: String, point: Int) -> Unit, onDismiss: () -> Unit)
    abstract fun captureVmojiPhoto(request: Int, appId: Long, isFromCamera: Boolean, onCancel: () -> Unit): Boolean
    abstract fun createSkeletonLoadingView(appId: Long, inflater: LayoutInflater, container: ViewGroup?, onClose: () -> Unit): ViewGroup?
    abstract fun openVkPayFragment(activity: Activity, requestCode: Int, url: String?)
    abstract fun openSubscriptionSettings(context: Context)
    abstract fun openNewPost(data: WebPostBoxData)
    abstract fun openEditPost(data: WebPostBoxData, post: String)
    abstract fun openQrSharing(url: String, title: String, logo: String?)
    abstract fun uploadVmojiPhoto(request: Int, filename: String): Boolean
    abstract fun openPostPreview(appId: Long, isInternal: Boolean, params: String)
    abstract fun shareMiniAppInMessenger(actionTitle: String, appId: Long, requestCode: Int, hash: String?)
}
