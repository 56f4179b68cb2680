/*
 * Adapts silent-auth handler callbacks to the SAT authenticator. Errors are shown through the
 * view, and progress wrapping is delegated to it. The outcome is forwarded to the delegate
 * callback.
 */
package com.vk.auth.satauth

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.delegates.VkAuthDelegateCallback
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import io.reactivex.rxjava3.core.Observable
import java.io.IOException

internal class VkSatSilentAuthCallback(
    private val view: VkSatAuthenticatorContract.View,
    private val delegateCallback: VkAuthDelegateCallback
) : VkSilentAuthHandler.VkSilentAuthHandlerCallback() {

    /**
     * Guards onSuccess so the delegate receives at most one result, even if success is reported
     * repeatedly.
     */
    private var successHandled = false

    override fun onAuthProcessError() {
        delegateCallback.onError()
    }

    override fun onCommonError(error: Throwable, errorMessage: String, commonError: CommonApiError) {
        // The toast is passed as a lambda, so commonError.show decides how the message is
        // presented.
        commonError.show {
            view.showErrorToast(errorMessage)
        }
    }

    override fun onExchangeSilentTokenError(errorMessage: String, commonError: CommonApiError, action: Int) {
        commonError.show {
            // The action value is passed to the view as the dialog's title resource id.
            view.showErrorDialog(errorMessage, action)
        }
    }

    override fun onNetworkError(error: IOException, errorMessage: String, commonError: CommonApiError) {
        commonError.show {
            view.showErrorToast(errorMessage)
        }
    }

    override fun onSuccess(authResult: AuthResult) {
        if (!successHandled) {
            successHandled = true
            delegateCallback.onSuccess(authResult)
        }
    }

    /**
     * The context argument is unused, and progress comes from the view's shared dialog.
     */
    override fun wrapProgress(context: Context, observable: Observable<AuthResult>): Observable<AuthResult> {
        return view.wrapProgress(observable)
    }
}
