/*
 * Backs the phone confirmation sheet. It either routes to phone entry with the sid, or validates
 * the phone for that sid and routes on to verification. Validation shows a loading dialog and
 * subscribes through disposeOnDestroy. On success it dismisses the dialog and hands the result to
 * ValidatePhoneHelper.routing. On an API error it dismisses the dialog and shows an alert. The
 * progressDialog field is shared between the start of validation and both result callbacks.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.base.VkAuthModalDialogDelegate
import com.vk.auth.common.R
import com.vk.auth.main.AuthStatSender
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.core.ui.VkDelayedProgressDialog

internal class PhoneConfirmationPresenter(
    private val sid: String,
    private val maskedPhone: String,
    private val activity: Activity
) : BaseAuthPresenter<AuthView>() {

    /**
     * Stats report this presenter's screen as UNKNOWN.
     */
    override fun getAuthScreen(): AuthStatSender.Screen =
        AuthStatSender.Screen.UNKNOWN

    fun openEnterPhoneScreen() {
        signUpRouter.openEnterPhone(sid)
    }

    fun openPhoneValidationScreen() {
        // A new dialog is built on every call, with a 150 ms delay, and replaces any earlier one
        // held in the field.
        progressDialog = VkDelayedProgressDialog(
            superappUiRouter.createLoadingDialog(activity, true),
            150L
        )
        progressDialog?.setOnCancelListener {
            // Cancelling the loading dialog finishes the whole activity rather than just returning
            // to the sheet.
            activity.finish()
        }
        progressDialog?.show()
        disposeOnDestroy(
            ValidatePhoneHelper.validatePhone(
                ValidatePhoneHelper.ValidationInfo(
                    sid = sid,
                    useLibverify = authModel.libverifyInfo.useLibverify,
                ),
            ).subscribeWithApiErrorHandle({ result ->
                progressDialog?.dismiss()
                // The next screen gets the masked phone and the sid taken from the validation
                // result, not the sid this presenter was built with.
                ValidatePhoneHelper.routing(
                    signUpRouter = signUpRouter,
                    phoneScreenData = VerificationScreenData.Phone(
                        "",
                        maskedPhone,
                        result.sid,
                        validationResult = result
                    ),
                )
            }, { error ->
                val apiError = error.error
                progressDialog?.dismiss()
                // Receives the alert as a callback, so error.show controls whether the alert
                // appears.
                error.show { showValidatePhoneError(apiError) }
            })
        )
    }

    fun provideTracker(): VkAuthModalDialogDelegate {
        return VkAuthModalDialogDelegate(
            SchemeStatSak.EventScreen.VERIFICATION_ASK_NUMBER,
            false
        )
    }

    /**
     * Uses the activity as context. The OK button has a null listener, so tapping it only closes
     * the alert.
     */
    override fun showValidatePhoneError(error: Throwable) {
        VkBaseAlertDialog.Builder(activity)
            .setMessage(VkAuthErrorsUtils.getDetailedError(activity, error).text)
            .setTitle(activity.getString(R.string.vk_auth_error))
            .setPositiveButton(activity.getString(R.string.vk_ok), null)
            .show()
    }

    /**
     * Kept as a field so the cancel listener, the success callback and the error callback all
     * reach the same dialog.
     */
    private var progressDialog: VkDelayedProgressDialog? = null

    companion object
}
