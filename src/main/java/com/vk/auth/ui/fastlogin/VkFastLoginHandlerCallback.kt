/*
 * Forwards silent-auth handler events to the presenter's view and reload logic. Progress events
 * turn the continue button's spinner on and off, and a user reload clears the form with auto-login
 * turned off. Each error is passed to CommonApiError.show with a lambda that shows the message: a
 * toast for common and network errors, a titled dialog for silent token exchange failures.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.commonerror.error.common.CommonApiError
import java.io.IOException

class VkFastLoginHandlerCallback(private val presenter: VkFastLoginPresenter) :
    VkSilentAuthHandler.VkSilentAuthHandlerCallback() {

    override fun onShowProgress() {
        presenter.view.showContinueButtonProgress(true)
    }

    override fun onHideProgress() {
        presenter.view.showContinueButtonProgress(false)
    }

    override fun reloadUser() {
        presenter.reload(clearForm = true, enableAutoLogin = false)
    }

    override fun onCommonError(error: Throwable, errorMessage: String, commonError: CommonApiError) {
        commonError.show {
            presenter.view.showErrorToast(errorMessage)
        }
    }

    /**
     * IO failures go through the same toast path as common errors.
     */
    override fun onNetworkError(error: IOException, errorMessage: String, commonError: CommonApiError) {
        commonError.show {
            presenter.view.showErrorToast(errorMessage)
        }
    }

    override fun onExchangeSilentTokenError(
        errorMessage: String,
        commonError: CommonApiError,
        errorTitleResId: Int
    ) {
        // Unlike the other error paths, this shows a dialog titled by the given string resource
        // id.
        commonError.show {
            presenter.view.showErrorDialog(errorMessage, errorTitleResId)
        }
    }
}
