package com.vk.superapp.bridges

import android.app.Activity
import android.graphics.Rect
import android.content.Context
import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.app.AppIntent
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebAppEmbeddedUrl
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.bridges.dto.CommunityWidget
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.bridges.dto.WebAppBottomSheetData
import com.vk.superapp.bridges.dto.WebStoryBoxData
import com.vk.superapp.core.ui.VkDialogInterface
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONObject

/**
 * How the kit opens the app's and its own screens.
 */
interface SuperappUiRouterBridge {

    /**
     * A loading dialog over [activity], not shown yet.
     */
    fun createLoadingDialog(activity: Activity, isCancelable: Boolean): VkDialogInterface

    fun showAlert(activity: Activity, data: VkAlertData, callback: VkAlertData.DialogCallback)

    fun showToast(context: Context, text: String)

    /**
     * A hint shown over a screen, which the kit can take away.
     */
    interface Dismissible {
        fun dismiss()
    }

    /**
     * The browser fragment that opens [app] at [viewUrl] (nested: inside another screen, e.g. a
     * bottom sheet); null when the app cannot be opened.
     */
    fun createVkUiFragment(app: WebApiApplication, viewUrl: String, ref: String?, originalUrl: String?, isNested: Boolean): Fragment?

    /**
     * The answer to a dialog the router shows.
     */
    interface OnDialogCallback {
        fun onCancel()
        fun onOk()
        fun onDismiss()
    }

    /*
     * The screens below are the browser's; by default (a router that opens none of them) nothing
     * opens, and a question counts as dismissed by the user.
     */

    fun openVkPay(appId: String, action: String, data: String) = Unit

    fun shareVkApp(app: WebApiApplication, url: String, requestCode: Int) = Unit

    fun shareLinkWithResult(app: WebApiApplication?, url: String, requestCode: Int) = Unit

    fun openCommunityWidget(widget: CommunityWidget, request: Int) = Unit

    fun openStoryBox(box: JSONObject, data: WebStoryBoxData): Disposable? = null

    /**
     * Opens the catalog of mini apps.
     */
    fun openVkApps(context: Context) = Unit

    /**
     * Opens [app] at [embeddedUrl] (a link resolved to it, in community [groupId]); [callback]
     * hears when it can't be opened.
     */
    fun openWebApp(app: WebApiApplication, embeddedUrl: WebAppEmbeddedUrl, groupId: Long, ref: String?, callback: OpenCallback) =
        callback.onScreenFailed()

    /**
     * Why a mini app [openWebApp] was asked for did not open.
     */
    interface OpenCallback {
        /**
         * The app is in the background: no screen can be opened now.
         */
        fun onBackground()

        fun onScreenFailed()
    }

    /**
     * Asks the user to let the mini app have [permission]; the answer goes to [callback].
     */
    fun openConfirmationScreen(permission: ClientPermission, callback: WebAppBottomSheetData.OnClickListener) =
        callback.onCancel()

    /**
     * Asks the user which of [intents] (intent to whether it is chosen) the group may message them for.
     */
    fun openIntentConfirmationScreen(
        group: WebGroup,
        intents: Map<AppIntent, Boolean>,
        onConfirm: (List<AppIntent>) -> Unit,
        onDecline: () -> Unit
    ) = onDecline()

    fun showBottomSheet(data: WebAppBottomSheetData) {
        data.onCancelListener?.onCancel()
    }

    /*
     * The action menu's hints over its items at [rect] (on the screen); a tap on the hint runs
     * [onClick]. By default no hint is shown (null).
     */

    fun showAddToProfileHint(activity: Activity, rect: Rect, onClick: () -> Unit): Dismissible? = null

    fun showBadgesActionMenuHint(activity: Activity, rect: Rect, onClick: () -> Unit): Dismissible? = null

    fun showRecommendationHint(activity: Activity, rect: Rect, isInMenu: Boolean, onClick: (() -> Unit)?): Dismissible? = null

    /**
     * The form to report the mini app [appId]; by default none opens.
     */
    fun showReport(appId: Long) = Unit

    /**
     * What a mini app asks the user for.
     */
    sealed class ClientPermission {
        object Email : ClientPermission()
        object Location : ClientPermission()
        class GroupJoin(val group: WebGroup) : ClientPermission()
    }
}
