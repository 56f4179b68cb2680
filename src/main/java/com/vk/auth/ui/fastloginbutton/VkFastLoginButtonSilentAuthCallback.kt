/*
 * Turns silent-auth handler events for the fast-login button into view and presenter calls. Each
 * error type shows its message as a toast inside the common error's show block. A user reload
 * refreshes without a spinner, and the in-progress flag is set and cleared around the auth stream.
 */
package com.vk.auth.ui.fastloginbutton

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import io.reactivex.rxjava3.core.Observable
import java.io.IOException

internal class VkFastLoginButtonSilentAuthCallback(
    private val view: VkFastLoginButtonContract.View,
    private val presenter: VkFastLoginButtonContract.Presenter
) : VkSilentAuthHandler.VkSilentAuthHandlerCallback() {

    override fun onNetworkError(error: IOException, errorMessage: String, commonError: CommonApiError) {
        commonError.show {
            view.showErrorToast(errorMessage)
        }
    }

    override fun onCommonError(error: Throwable, errorMessage: String, commonError: CommonApiError) {
        commonError.show {
            view.showErrorToast(errorMessage)
        }
    }

    override fun onExchangeSilentTokenError(errorMessage: String, commonError: CommonApiError, authErrorTitleResId: Int) {
        commonError.show {
            view.showErrorToast(errorMessage)
        }
    }

    override fun reloadUser() {
        presenter.reload(false)
    }

    /**
     * doFinally fires on completion, error or disposal, so the in-progress flag is cleared even
     * when the presenter disposes the request, and the next click can start a new one.
     */
    override fun wrapProgress(context: Context, observable: Observable<AuthResult>): Observable<AuthResult> {
        return observable.doOnSubscribe {
            presenter.setSilentAuthInProgress(true)
        }.doFinally {
            presenter.setSilentAuthInProgress(false)
        }
    }

}
