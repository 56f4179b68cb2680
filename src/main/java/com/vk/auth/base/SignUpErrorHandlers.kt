package com.vk.auth.base

import com.vk.auth.commonerror.delegate.InputApiErrorViewDelegate
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.uierrors.UiErrorData

/**
 * The input errors of a sign-up's phone re-validation: shown as a message on [presenter]'s screen
 * (its phone was [phone]); false when no screen is attached.
 */
internal class PhoneSignUpErrorHandler(
    private val presenter: BaseAuthPresenter<*>,
    private val phone: String
) : InputApiErrorViewDelegate {
    override fun showInputError(data: UiErrorData.Input): Boolean {
        val view = presenter.view ?: return false
        view.showErrorMessage(data.message)
        return true
    }
}

/**
 * The common error of a sign-up's phone re-validation: [presenter]'s ValidationCallback already
 * shows it on the screen, so only a view the server asked for (alert, full screen) is shown here.
 */
internal class SignUpErrorHandler(private val presenter: BaseAuthPresenter<*>) : (CommonApiError) -> Unit {
    override fun invoke(commonError: CommonApiError) = commonError.show {}
}
