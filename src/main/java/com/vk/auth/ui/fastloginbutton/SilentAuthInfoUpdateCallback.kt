package com.vk.auth.ui.fastloginbutton

import com.vk.registration.funnels.RegistrationFunnel

/**
 * Takes the silent-auth users the cache loaded (on the main thread) into the button: the first is
 * the one it offers, none is "user not found".
 */
internal class SilentAuthInfoUpdateCallback(
    private val presenter: VkFastLoginButtonPresenter<*>,
    private val showSpinner: Boolean
) : (Boolean) -> Unit {

    override fun invoke(found: Boolean) {
        presenter.userNotFound = !found
        if (found) RegistrationFunnel.onFastLoginButtonUserFound() else RegistrationFunnel.onFastLoginButtonUserNotFound()
        if (showSpinner) {
            presenter.view.showProgress(false)
        }
        presenter.updateState(VkFastLoginButtonState.LoadedSilentUser(presenter.silentAuthInfoProvider.cachedUsers?.firstOrNull()))
    }
}
