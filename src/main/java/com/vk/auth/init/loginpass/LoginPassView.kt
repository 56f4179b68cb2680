package com.vk.auth.init.loginpass

import com.vk.auth.base.LoginView
import com.vk.auth.oauth.VkOAuthService

interface LoginPassView : LoginView {
    fun setOAuthServices(services: List<VkOAuthService>)

    fun setOAuthVisible(visible: Boolean)

    fun showIncorrectLoginError()

    fun showLoginKeyboard()

    /** Exactly one of the two actions runs; dismissing the dialog counts as a denial. */
    fun showUserConfirmCredentialDialog(onConfirmAction: () -> Unit, onDenyOrCancelAction: () -> Unit)
}
