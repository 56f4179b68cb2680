/*
 * Drives the existing-profile sign-in screen. It holds the password, typed or forced by sign-up
 * data, and keeps the view's login button locked while a password is required but empty. On login
 * it passes doAuth either a phone direct-auth state or a username/password state. The
 * not-my-account action goes to the sign-up strategy, and forgot-password goes to the auth router.
 */
package com.vk.auth.existingprofile

import com.vk.auth.base.BasePasswordAuthPresenter
import com.vk.auth.common.R
import com.vk.auth.commonerror.helper.ShowInputErrorHelper
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.states.VkAuthState

open class ExistingProfilePresenter(
    data: VkExistingProfileScreenData
) : BasePasswordAuthPresenter<ExistingProfileView>() {

    private val login = data.login
    private val askPassword = data.askPassword
    private val authProfileInfo = data.authProfileInfo
    private val canSkipPassword = data.canSkipPassword

    /**
     * Starts empty, so with askPassword true the login button stays locked until setPassword gets
     * a non-empty value.
     */
    private var password = ""

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.EXISTING_PROFILE

    override fun attachView(view: ExistingProfileView) {
        super.attachView(view)

        // Any forced password is applied before the view is filled, so the field shows it and the
        // lock state reflects it.
        signUpData.forcedPassword?.let { password ->
            setPassword(password)
        }

        this.view?.fillLoginAndPassword(login, password)
        this.view?.hideIncorrectLoginError()
        this.view?.setLoginButtonLocked(askPassword && password.isEmpty())
    }

    fun getPassword(): String = password

    fun setPassword(value: String) {
        this.password = value
        this.view?.hideIncorrectLoginError()
        this.view?.setLoginButtonLocked(askPassword && password.isEmpty())
    }

    fun onNotMyAccountClick() {
        RegistrationFunnel.onNoUserAccountTap()
        signUpData.signUpSid?.let(statSender::onNotMyAccountClick)

        signUpStrategy.onNotMyAccountClickInternal(
            vkAuthProfileInfo = authProfileInfo,
            phone = login,
            authDelegate = authActionsDelegate
        )
    }

    override fun onForgetPasswordClick() {
        authRouter.openRestore(RestoreReason.ForgetPassword(login, signUpData.signUpSid))
    }

    override fun showIncorrectLoginError() {
        view?.showIncorrectLoginError(getString(R.string.vk_auth_incorrect_login_message))
    }

    fun onLoginClick() {
        RegistrationFunnel.onOpenAccount()

        val signUpSid = signUpData.signUpSid
        val authState: VkAuthState
        val authSource: SilentAuthSource

        // Example: with canSkipPassword true and password "  ", this takes the phone branch with
        // BY_PHONE. A non-blank password, or canSkipPassword false, sends login and password with
        // BY_LOGIN.
        if (password.isBlank() && canSkipPassword) {
            authState = VkAuthState.forDirectAuth(signUpSid.orEmpty(), login, true)
            authSource = SilentAuthSource.BY_PHONE
        } else {
            authState = VkAuthState.byUsernamePassword(
                username = login,
                password = password,
                sid = signUpSid,
            )
            authSource = SilentAuthSource.BY_LOGIN
        }

        // Only silentAuthSource is changed in the initial meta info. Incorrect-login input errors
        // go to view.showIncorrectLoginError with their message.
        doAuth(
            authState = authState,
            observer = BasePasswordPresenterAuthObserver(),
            authMetaInfo = signUpData.initialAuthMetaInfo.copy(silentAuthSource = authSource),
            onShowInputError = ShowInputErrorHelper(onIncorrectLoginData = { input ->
                view?.showIncorrectLoginError(input.message)
            })
        )
    }
}
