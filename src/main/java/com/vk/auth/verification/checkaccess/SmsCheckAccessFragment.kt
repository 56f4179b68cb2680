/*
 * Internal full-screen SMS access check with the same flow as BaseSmsCheckAccessFragment.
 * onSuccess flags success and finishes the activity. Destroying the view without that flag runs
 * onAccessFlowCancel through AuthLib.forEachCallback.
 */
package com.vk.auth.verification.checkaccess

import android.os.Bundle
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.checkaccess.SmsCheckAccessContract.SmsCheckAccessView
import com.vk.auth.verification.checkaccess.SmsCheckAccessContract.SmsCheckPresenter

internal class SmsCheckAccessFragment : BaseCheckFragment<SmsCheckPresenter>(), SmsCheckAccessView {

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
        // Must come before finish, so onDestroyView sees the flag.
        isSuccess = true
        activity?.finish()
    }

    override fun createPresenter(savedInstanceState: Bundle?): SmsCheckPresenter {
        // No satToken is passed, so the presenter's own satToken stays null and resend requests
        // send null. Code checks still take the token from presenterInfo when it is a Validation.
        return SmsCheckAccessPresenter(
            initialCodeState = initialCodeState,
            savedState = savedInstanceState,
            sid = validationSid,
            info = presenterInfo
        )
    }

}
