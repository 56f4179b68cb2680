package com.vk.auth.init.welcome

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthStatSender
import com.vk.auth.oauth.VkOAuthService
import com.vk.registration.funnels.RegistrationFunnel

/**
 * The sign-in start screen: the outside services offered, sign-up, or sign-in with a login.
 */
class ChooseAuthMethodPresenter : BaseAuthPresenter<ChooseAuthMethodView>() {

    override fun attachView(view: ChooseAuthMethodView) {
        super.attachView(view)
        view.setOAuthServices(oauthDelegate.availableOauthServices)
    }

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN

    fun onOauthClick(service: VkOAuthService) {
        AuthLibBridge.oAuthManager.handleOAuthLogin(service, appContext, null)
    }

    fun onSignUpClick() {
        statSender.onClick(getAuthScreen(), AuthStatSender.Status.DEFAULT, AuthStatSender.Element.SIGN_UP_BUTTON)
        RegistrationFunnel.onRegistrationStart()
        signUpStrategy.startRegistration()
    }

    fun onLoginClick() {
        statSender.onClick(getAuthScreen(), AuthStatSender.Status.DEFAULT, AuthStatSender.Element.LOGIN_BUTTON)
        authRouter.openEnterLogin(false)
    }
}
