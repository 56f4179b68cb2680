/*
 * Full-screen SMS access check: the fragment builds an SmsCheckAccessPresenter from the base
 * class's state and attaches itself as that presenter's view. A success flag links onSuccess to
 * onDestroyView, so a cancel is reported only when the view goes away before a successful check.
 * The companion builds the argument bundle this screen reads.
 */
package com.vk.auth.verification.checkaccess

import android.os.Bundle
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.auth.verification.checkaccess.SmsCheckAccessContract.SmsCheckAccessView
import com.vk.auth.verification.checkaccess.SmsCheckAccessContract.SmsCheckPresenter

abstract class BaseSmsCheckAccessFragment : BaseCheckFragment<SmsCheckPresenter>(), SmsCheckAccessView {

    /**
     * Stateless action handed to AuthLib.forEachCallback; it calls onAccessFlowCancel on the
     * AuthCallback it is given.
     */
    private object CancelAccessFlowCallback : Function1<AuthCallback, Unit> {
        override fun invoke(feedback: AuthCallback) = feedback.onAccessFlowCancel()
    }

    private var isSuccess: Boolean = false

    override fun attachView() {
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // Leaving the screen without a successful check cancels the access flow
        if (!isSuccess) {
            AuthLib.forEachCallback(CancelAccessFlowCallback)
        }
        super.onDestroyView()
    }

    override fun onSuccess() {
        // Set before finishing, so the onDestroyView that follows skips the cancel notice.
        isSuccess = true
        activity?.finish()
    }

    override fun createPresenter(savedInstanceState: Bundle?): SmsCheckPresenter {
        return SmsCheckAccessPresenter(
            initialCodeState = initialCodeState,
            savedState = savedInstanceState,
            sid = validationSid,
            info = presenterInfo,
            satToken = satToken
        )
    }

    companion object {

        fun createArgsForAccessValidation(
            satToken: String?,
            phoneMask: String?
        ): Bundle = createBundle(
            validationSid = "",
            phone = phoneMask.orEmpty(),
            checkPresenterInfo = CheckPresenterInfo.Validation(
                phone = "",
                isAuth = false,
                satToken = satToken
            ),
            codeState = CodeState.CheckAccess(),
            satToken = satToken
        )

    }
}
