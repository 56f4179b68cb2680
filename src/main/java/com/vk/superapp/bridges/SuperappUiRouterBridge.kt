package com.vk.superapp.bridges

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.core.ui.VkDialogInterface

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
}
