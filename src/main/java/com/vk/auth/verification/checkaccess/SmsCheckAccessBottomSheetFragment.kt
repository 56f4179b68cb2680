/*
 * Bottom-sheet form of the SMS access check: it creates the same presenter as the full-screen
 * screens and attaches itself as its view. Each way the sheet closes here ends the host activity.
 * onDismiss finishes it, the exit icon dismisses the dialog to reach onDismiss, and onSuccess
 * finishes it directly.
 */
package com.vk.auth.verification.checkaccess

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.vk.auth.common.R
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.utils.AuthUtils
import com.vk.auth.verification.base.BaseCheckBottomSheetFragment
import com.vk.auth.verification.checkaccess.SmsCheckAccessContract.SmsCheckAccessView
import com.vk.auth.verification.checkaccess.SmsCheckAccessContract.SmsCheckPresenter

class SmsCheckAccessBottomSheetFragment : BaseCheckBottomSheetFragment<SmsCheckPresenter>(),
    SmsCheckAccessView {

    override fun attachView() {
        presenter.attachView(this)
    }

    override fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate {
        return DefaultCommonApiErrorViewDelegate(requireContext())
    }

    override fun changeDeviceName(deviceName: String) {

    }

    /**
     * Runs for any dismissal, the exit icon included, and finishes the activity when one is
     * attached before the base dismissal logic.
     */
    override fun onDismiss(dialog: DialogInterface) {
        activity?.finish()
        super.onDismiss(dialog)
    }

    override fun onSuccess() {
        activity?.finish()
    }

    override var layoutId = R.layout.vk_auth_check_bottom_sheet_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Wired before super.onViewCreated. The icon hides the keyboard, then dismisses the
        // dialog, which leads into onDismiss.
        view.findViewById<ImageView>(R.id.check_password_navigation_icon)
            .setOnClickListener(::onExitIconClick)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun onExitIconClick(view: View) {
        AuthUtils.hideKeyboard(view.context)
        dialog?.dismiss()
    }

    /**
     * Passes satToken along, so the presenter's resend request carries it.
     */
    override fun createPresenter(savedInstanceState: Bundle?): SmsCheckPresenter {
        return SmsCheckAccessPresenter(
            initialCodeState = initialCodeState,
            savedState = savedInstanceState,
            sid = validationSid,
            info = presenterInfo,
            satToken = satToken
        )
    }

}
