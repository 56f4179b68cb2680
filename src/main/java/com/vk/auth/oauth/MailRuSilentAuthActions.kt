package com.vk.auth.oauth

/**
 * Mail.ru's silent sign-in gave a code (and its verifier): the presenter signs in with it as with any OAuth code.
 */
internal class MailRuSilentAuthSuccessAction(private val presenter: VkOAuthServicePresenter) : (String, String) -> Unit {
    override fun invoke(code: String, codeVerifier: String) = presenter.handleOAuthSuccess(code, codeVerifier)
}

/**
 * Mail.ru's silent sign-in failed: its text goes to the presenter's screen.
 */
internal class MailRuSilentAuthErrorAction(private val presenter: VkOAuthServicePresenter) : (String) -> Unit {
    override fun invoke(errorText: String) {
        presenter.view?.showErrorMessage(errorText)
    }
}
