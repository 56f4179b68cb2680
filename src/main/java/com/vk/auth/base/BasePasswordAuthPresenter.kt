/*
 * Base for password-login presenters: its observer replaces the generic incorrect-login handling
 * with the subclass's own error display, and subclasses must also handle the forgot-password
 * action.
 */
package com.vk.auth.base

import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer

abstract class BasePasswordAuthPresenter<V : AuthView> : BaseAuthPresenter<V>() {

    open inner class BasePasswordPresenterAuthObserver : PresenterAuthObserver() {

        override fun onIncorrectLoginData(authState: VkAuthState, answer: AuthAnswer, commonError: CommonApiError) {
            // Unlike the base observer, this does not delete saved credentials.
            commonError.show { showIncorrectLoginError() }
        }
    }

    abstract fun onForgetPasswordClick()

    protected abstract fun showIncorrectLoginError()

}
