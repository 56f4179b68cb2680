/*
 * This fragment shows the sign-up email code check. createArgs builds its arguments bundle, and
 * createPresenter builds the presenter from the initial state, sid and presenter info, which are
 * inherited from BaseCheckFragment. The view then attaches itself to that presenter.
 */
package com.vk.auth.verification.email

import android.os.Bundle
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState

internal class EmailCheckFragment : BaseCheckFragment<EmailCheckContract.EmailCheckPresenter>(),
    EmailCheckContract.EmailCheckView {

    companion object {
        /**
         * The bundle holds the masked email to display, the confirmation sid, SignUp info wrapping
         * the screen data, and EmailWait as the starting code state.
         */
        fun createArgs(verificationScreenData: VerificationScreenData, confirmationSid: String): Bundle {
            return BaseCheckFragment.createBundle(
                verificationScreenData.maskedData,
                confirmationSid,
                CheckPresenterInfo.SignUp(verificationScreenData),
                CodeState.EmailWait()
            )
        }
    }

    /**
     * The saved instance state is passed through so the presenter can restore itself after
     * recreation.
     */
    override fun createPresenter(savedInstanceState: Bundle?): EmailCheckContract.EmailCheckPresenter {
        return EmailCheckPresenter(
            context = requireContext(),
            initialCodeState = initialCodeState,
            savedState = savedInstanceState,
            sid = validationSid,
            info = presenterInfo
        )
    }

    override fun attachView() {
        presenter.attachView(this)
    }
}
