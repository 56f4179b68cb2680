/*
 * The default way to show common API errors on screen. Alert errors open a VK alert dialog with
 * fallback texts. Fullscreen errors open a FullscreenErrorView inside a full-screen modal bottom
 * sheet that can't be swiped away.
 */
package com.vk.auth.commonerror

import android.content.Context
import android.content.DialogInterface
import com.vk.auth.common.R
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.fullscreen.FullscreenErrorView
import com.vk.auth.uierrors.UiErrorData
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.internal.NoPeekFullscreenSnapStrategy
import com.vk.superapp.ext.styledSak

internal class DefaultCommonApiErrorViewDelegate(private val context: Context) : CommonApiErrorViewDelegate {

    /**
     * A null title or message falls back to the generic error and unknown-error strings.
     */
    override fun showAlertError(data: UiErrorData.Alert) {
        VkBaseAlertDialog.Builder(context)
            .setTitle(data.title ?: context.getString(R.string.vk_auth_error))
            .setMessage(data.message ?: context.getString(R.string.vk_auth_unknown_error))
            .setPositiveButton(R.string.vk_ok, this::ignoreDialogClick)
            .show()
    }

    override fun showFullscreenError(data: UiErrorData.Fullscreen) {
        // Declared before the view so the view's close callback can capture it. It is set only
        // once show returns, so until then the callback does nothing.
        var bottomSheet: ModalBottomSheet? = null
        val errorView = FullscreenErrorView(context, data) {
            bottomSheet?.dismissAllowingStateLoss()
        }
        // Swipe-to-cancel is off, so the error view's callback is the only dismissal path set up
        // here.
        bottomSheet = ModalBottomSheet.Builder(context)
            .styledSak()
            .fullScreen(NoPeekFullscreenSnapStrategy())
            .setExpandedOnAppear(true)
            .setHandleToolbar(false)
            .setCancelableOnSwipe(false)
            .setView(errorView, expanding = true)
            .show("FullscreenErrorView")
    }

    /**
     * A no-op listener. The OK button does nothing beyond the dialog's own click handling.
     */
    private fun ignoreDialogClick(di: DialogInterface, i: Int) {

    }

}
