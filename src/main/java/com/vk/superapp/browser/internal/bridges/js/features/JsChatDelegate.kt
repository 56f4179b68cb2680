/*
 * Handles the web app's request to add a mini app snippet to a chat. It checks the call, then
 * learns whether the app supports chat actions, asking the API once and caching the answer. Based
 * on that answer it shows one of two confirmation sheets. The small sheet posts a JSON template
 * through the messages API, reports the outcome back through the bridge, and then either closes
 * the app or offers to close it in a snackbar. Rejections and user refusals are reported as failed
 * ADD_MINI_APP_SNIPPET_TO_CHAT events. refresh swaps the presenter, and release clears the cached
 * support flag.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.vk.core.contract.ImageRequest
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.snackbar.VkSnackbar
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface
import com.vk.core.ui.view.RecoloredDrawable
import com.vk.core.util.Screen
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.api.dto.app.AppFields
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappBrowserFeatures
import com.vk.superapp.bridges.superappImage
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.internal.utils.disposeOnDestroyOf
import com.vk.superapp.browser.ui.VkBottomSheetWithProgressButtonModal
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

/**
 * The presenter is nullable and can be replaced by refresh, so each step reads it when it runs
 * rather than keeping a copy; with a null presenter the dialogs are not shown.
 */
internal class JsChatDelegate(
    private val bridge: JsVkBrowserCoreBridge,
    private var presenter: VkUiView.Presenter?
) {

    /**
     * Three states: null means not yet known, and the API is asked; true or false is the cached
     * answer. A cached false makes delegateVKWebAppAddToChat reject with ACCESS_DENIED before any
     * request is made.
     */
    private var imActionsSupported: Boolean? = null

    private fun showFullConfirmationDialog(
        chatId: Long,
        actionTitle: String,
        hash: String
    ) {
        // All three values are required. If the activity, an icon URL for the iconSize width or
        // the app title is missing, the method returns without showing a sheet.
        val activity = presenter?.view?.activity()
        val iconUrl = presenter?.optionalApp()?.icon?.getImageByWidth(iconSize)?.url
        val appName = presenter?.optionalApp()?.title
        if (activity != null && iconUrl != null && appName != null) {
            // Games and other apps get different title and subtitle strings; the title is
            // formatted with the app name.
            val dialogTitle = if (presenter?.isHtmlGame() == true) {
                R.string.vk_apps_add_game_to_chat_full_dialog_title
            } else {
                R.string.vk_apps_add_app_to_chat_full_dialog_title
            }
            val dialogSubtitle = if (presenter?.isHtmlGame() == true) {
                R.string.vk_apps_add_game_to_chat_full_dialog_subtitle
            } else {
                R.string.vk_apps_add_app_to_chat_full_dialog_subtitle
            }
            // The icon view is hidden from accessibility services, since the title already names
            // the app.
            superappImage.factory.create(activity).apply {
                view.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }.let { imageAdapter ->
                ModalBottomSheet.Builder(activity)
                    .setPhoto(
                        ImageRequest(
                            iconUrl,
                            imageAdapter
                        )
                    )
                    .withPhotoSize(iconSize, iconSize)
                    .setTitle(activity.getString(dialogTitle, appName))
                    .setSubtitle(dialogSubtitle)
                    .setPositiveButton(
                        R.string.vk_apps_add_app_to_chat_full_dialog_button,
                        PositiveButtonListener(chatId, actionTitle, hash)
                    )
                    .setOnCancelListener(CancelListener(this))
                    .show()
            }
        }
    }

    private fun showSmallConfirmationDialog(
        chatId: Long,
        actionTitle: String,
        hash: String,
        closeApp: Boolean
    ) {
        val appId = presenter?.appId
        val activity = presenter?.view?.activity()
        // Stays null unless the sheet is actually built and shown; the check after the block
        // relies on that to report UNKNOWN_ERROR.
        var dialog: VkBottomSheetWithProgressButtonModal? = null
        if (appId != null && activity != null) {
            val iconRes = if (presenter?.isHtmlGame() == true) {
                R.drawable.vk_icon_game_outline_56
            } else {
                R.drawable.vk_icon_services_outline_56
            }
            val titleRes = if (presenter?.isHtmlGame() == true) {
                R.string.vk_apps_add_game_to_chat_dialog_title
            } else {
                R.string.vk_apps_add_app_to_chat_dialog_title
            }
            // Unwrap context wrappers until the hosting FragmentActivity is found
            var context: Context = activity
            // Stops at the first FragmentActivity, or at a context that is neither a
            // FragmentActivity nor a wrapper; in the latter case the safe cast below yields null.
            while (context !is FragmentActivity && context is ContextWrapper) {
                context = context.baseContext
            }
            val fragmentActivity = context as? FragmentActivity
            val supportFragmentManager = fragmentActivity?.supportFragmentManager
            if (fragmentActivity != null && supportFragmentManager != null) {
                dialog = VkBottomSheetWithProgressButtonModal()
                dialog.params = VkBottomSheetWithProgressButtonModal.Params(
                    activity.getString(titleRes),
                    RecoloredDrawable(
                        activity.getDrawableCompat(iconRes),
                        activity.resolveColor(R.attr.vk_accent)
                    ),
                    activity.getString(
                        R.string.vk_apps_add_app_to_chat_dialog_positive_button
                    ),
                    activity.getString(
                        R.string.vk_apps_add_app_to_chat_dialog_negative_button
                    ),
                    object : VkBottomSheetWithProgressButtonModal.Callback {
                        // Cancelling the sheet and pressing the negative button both report
                        // USER_DENIED.
                        override fun onCancel() {
                            bridge.sendEventFailed(
                                JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                                VkAppsErrors.Client.USER_DENIED
                            )
                        }

                        override fun onNegativeButtonClicked() {
                            bridge.sendEventFailed(
                                JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                                VkAppsErrors.Client.USER_DENIED
                            )
                        }

                        // The callback captures the mutable local dialog, which Kotlin cannot
                        // smart-cast, hence requireNotNull; it is assigned before show, so it is
                        // set by the time a click arrives.
                        override fun onPositiveButtonClicked() {
                            sendMessage(
                                activity = activity,
                                chatId = chatId,
                                message = generateTemplate(appId, actionTitle, hash),
                                closeApp = closeApp,
                                dialog = requireNotNull(dialog)
                            )
                        }
                    }
                )
                dialog.show(supportFragmentManager, null)
            }
        }
        // Covers a missing app id, a missing activity, or no FragmentActivity behind the context.
        if (dialog == null) {
            bridge.sendEventFailed(
                JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                VkAppsErrors.Client.UNKNOWN_ERROR
            )
        }
    }

    /**
     * Builds the message body sent to the chat. For example, appId 42, actionTitle "Join" and hash
     * "x1" give a JSON object with type "app_action", app_id 42, title "Join" and hash "x1".
     */
    private fun generateTemplate(
        appId: Long,
        actionTitle: String,
        hash: String
    ): String {
        return JSONObject().also {
            it.put("type", "app_action")
            it.put("app_id", appId)
            it.put("title", actionTitle)
            it.put("hash", hash)
        }.toString()
    }

    private fun onAppsLoaded(
        callback: (Boolean) -> Unit,
        app: WebApiApplication
    ) {
        // A null from the API is stored as null, so the next call asks again, while the callback
        // gets false for this call.
        imActionsSupported = app.isImActionsSupported
        callback.invoke(app.isImActionsSupported ?: false)
    }

    /**
     * A failed apps request reports the throwable to the web app, and no dialog is shown.
     */
    private fun onAppsError(ex: Throwable) {
        bridge.sendEventFailed(
            JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
            ex
        )
    }

    /**
     * With a cached value the callback runs at once on the calling thread; otherwise it runs when
     * the apps request succeeds. The id passed in is sent as the app id of the request. The
     * subscription is tied to the presenter's view so it is disposed when that view is destroyed.
     */
    private fun checkImActionsSupported(chatId: Long, callback: (Boolean) -> Unit) {
        imActionsSupported?.let {
            callback.invoke(it)
        } ?: run {
            superappApi.app.sendAppsGet(
                appId = chatId,
                ref = null,
                appFields = listOf(
                    AppFields.ID,
                    AppFields.TITLE,
                    AppFields.TYPE,
                    AppFields.IS_IM_ACTIONS_SUPPORTED
                )
            ).subscribe(
                {
                    onAppsLoaded(
                        callback = callback,
                        app = it
                    )
                },
                ::onAppsError
            ).disposeOnDestroyOf(presenter?.view)
        }
    }

    /**
     * The dialog stays open while the request runs, and both result handlers dismiss it.
     */
    private fun sendMessage(
        activity: Activity,
        chatId: Long,
        message: String,
        closeApp: Boolean,
        dialog: VkBottomSheetWithProgressButtonModal
    ) {
        superappApi.messages.sendMessagesToChat(
            chatId,
            message
        ).subscribe(
            { onMessageSent(dialog, closeApp, activity, it) },
            { onMessageFailed(dialog, activity, it) }
        ).disposeOnDestroyOf(presenter?.view)
    }

    private fun onMessageSent(
        dialog: VkBottomSheetWithProgressButtonModal,
        closeApp: Boolean,
        activity: Activity,
        @Suppress("UNUSED_PARAMETER")
        result: Boolean
    ) {
        // The web app is told about success before the UI changes, whichever closeApp value was
        // requested.
        bridge.sendEventSuccess(
            JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
            BaseWebBridge.createSuccessData()
        )
        dialog.dismiss()
        // When closeApp is false the app stays open, and the snackbar's button lets the user close
        // it later.
        if (!closeApp) {
            val isGame = presenter?.isHtmlGame() == true

            VkSnackbar.Builder(activity)
                .setIcon(R.drawable.vk_icon_check_circle_outline_56)
                .setIconTint(activity.resolveColor(R.attr.vk_button_commerce_background))
                .setMessage(
                    if (isGame) {
                        activity.getString(R.string.vk_im_integration_close_app_snackbar_message_game)
                    } else {
                        activity.getString(R.string.vk_im_integration_close_app_snackbar_message_service)
                    }
                )
                .setButton(
                    R.string.vk_im_integration_close_app_snackbar_button,
                    SnackbarButtonListener(this)
                )
                .show()
        } else {
            presenter?.view?.finishApp()
        }
    }

    private fun onMessageFailed(
        dialog: VkBottomSheetWithProgressButtonModal,
        activity: Activity,
        ex: Throwable
    ) {
        // Reports the throwable through the bridge, closes the sheet and shows a generic error
        // snackbar in the activity.
        bridge.sendEventFailed(
            JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
            ex
        )
        dialog.dismiss()
        VkSnackbar.Builder(activity)
            .setIcon(R.drawable.vk_icon_error_circle_outline_28)
            .setIconTint(activity.resolveColor(R.attr.vk_destructive))
            .setMessage(activity.getString(R.string.vk_confirmation_dialog_something_went_wrong))
            .show()
    }

    fun delegateVKWebAppAddToChat(jsonArgs: String?) {
        // If the bridge does not accept the call, nothing more is done and no event is sent from
        // here.
        if (!bridge.onJsApiCalled(
                JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                jsonArgs
            )
        ) {
            return
        }
        // Checks run in order, and the first match decides the single failure event: background
        // app, then feature off or cached lack of support, then missing parameters.
        val args = jsonArgs?.let { JSONObject(it) }
        val appId = presenter?.appId
        when {
            SuperappBrowserCore.isApplicationBackground() -> {
                bridge.sendEventFailed(
                    JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                    VkAppsErrors.Client.INACTIVE_SCREEN
                )
            }

            // Only a cached false rejects here; a null cache falls through to the API check.
            superappBrowserFeatures?.miniAppImFeatures?.isFeatureAvailable != true ||
                    imActionsSupported == false -> {
                bridge.sendEventFailed(
                    JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                    VkAppsErrors.Client.ACCESS_DENIED
                )
            }

            args == null || !args.has("action_title") ||
                    appId == null || appId == VkUiAppIds.APP_ID_UNKNOWN.id -> {
                bridge.sendEventFailed(
                    JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                    VkAppsErrors.Client.MISSING_PARAMS
                )
            }

            else -> {
                val actionTitle = args.getString("action_title")
                // hash and close_app are optional; close_app defaults to false, so the app stays
                // open after sending.
                val hash = args.optString("hash")
                val closeApp = args.optBoolean("close_app", false)
                checkImActionsSupported(
                    chatId = appId,
                    callback = ImActionsCallback(
                        jsChatDelegate = this,
                        appId = appId,
                        actionTitle = actionTitle,
                        hash = hash,
                        closeApp = closeApp
                    )
                )
            }
        }
    }

    /**
     * Only the presenter changes; the cached support flag survives a refresh.
     */
    fun refresh(presenter: VkUiView.Presenter) {
        this.presenter = presenter
    }

    /**
     * After release the next request queries the API again.
     */
    fun release() {
        imActionsSupported = null
    }

    /**
     * Holds the delegate so the cancel event goes through the delegate's bridge.
     */
    private class CancelListener(private val jsChatDelegate: JsChatDelegate) :
        ModalDialogInterface.OnCancelListener {
        override fun onCancel() {
            jsChatDelegate.bridge.sendEventFailed(
                JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                VkAppsErrors.Client.USER_DENIED
            )
        }
    }

    private class PositiveButtonListener(
        private val chatId: Long,
        private val actionTitle: String,
        private val hash: String
    ) : ModalDialogInterface.OnClickListener {
        // The sheet dismisses itself on a button click.
        override fun onClick(which: Int) = Unit
    }

    /**
     * Reads the presenter when clicked, so after a refresh it closes the app through the current
     * presenter.
     */
    private class SnackbarButtonListener(private val jsChatDelegate: JsChatDelegate) :
        com.vk.core.snackbar.Snackbar.ActionListener {
        override fun onClick(ev: View) {
            jsChatDelegate.presenter?.view?.finishApp()
        }
    }

    /**
     * Carries the validated request arguments until support is known, then picks the flow from the
     * boolean it receives.
     */
    private class ImActionsCallback(
        private val jsChatDelegate: JsChatDelegate,
        private val appId: Long,
        private val actionTitle: String,
        private val hash: String,
        private val closeApp: Boolean
    ) : (Boolean) -> Unit {
        override fun invoke(isImActionsSupported: Boolean) {
            when {
                // Supported apps get the small sheet, which sends the message. Unsupported apps
                // get the full sheet only when that feature is enabled, and are otherwise rejected
                // with ACCESS_DENIED.
                isImActionsSupported -> {
                    jsChatDelegate.showSmallConfirmationDialog(
                        chatId = appId,
                        actionTitle = actionTitle,
                        hash = hash,
                        closeApp = closeApp
                    )
                }

                AppsFeatures.fullConfirmationDialogForChatActionsFeature.isEnabledOrDefault -> {
                    jsChatDelegate.showFullConfirmationDialog(
                        chatId = appId,
                        actionTitle = actionTitle,
                        hash = hash
                    )
                }

                else -> {
                    jsChatDelegate.bridge.sendEventFailed(
                        JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                        VkAppsErrors.Client.ACCESS_DENIED
                    )
                }
            }
        }
    }

    /**
     * iconSize is computed once, when the class is loaded. It is used both as the requested icon
     * width and as the photo size of the full sheet.
     */
    private companion object {
        @Deprecated("")
        val iconSize = Screen.dp(72)
    }
}
