package com.vk.auth.modal.base

/**
 * The location row's click: the sheet opens the map of where the sign-in comes from.
 */
internal class LocationClickAction(
    private val presenter: ModalAuthPresenter<*>,
    private val info: ModalAuthInfo
) : () -> Unit {
    override fun invoke() {
        presenter.view.onLocationClick(
            info.ipAddress,
            info.locationAuthName,
            info.locationMapUrl,
            info.authId,
            info.scopeScreenInfo?.clientId?.toString().orEmpty()
        )
    }
}

/**
 * The scopes row's click: the sheet opens the app's consent screen.
 */
internal class ScopesClickAction(private val presenter: ModalAuthPresenter<*>) : () -> Unit {
    override fun invoke() {
        presenter.view.onServiceDataClick()
    }
}
