/*
 * Drives a full-screen password step for a login already known from screenData. The password
 * setter and attachView both funnel into updateLoginButtonState, so the login button stays locked
 * while the password is blank. Continue runs a username/password auth through the base presenter's
 * doAuth. The two alternative paths are restore, which opens the restore flow, and
 * verify-by-phone, which validates the phone and then picks a validation screen by whether the
 * login is a phone number.
 */
package com.vk.auth.fullscreenpassword

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.base.BasePasswordAuthPresenter
import com.vk.auth.commonerror.helper.ShowInputErrorHelper
import com.vk.auth.init.login.ValidatePhoneRouter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.utils.isNoAvailableValidateWays
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState

internal open class FullscreenPasswordPresenter(
    private val screenData: FullscreenPasswordData?
) : BasePasswordAuthPresenter<FullscreenPasswordContract.View>(), FullscreenPasswordContract.Presenter {

    /**
     * Built from the base presenter's appContext, authModel and signUpRouter; only
     * validatePhoneSuccess uses it, to open the next validation screen.
     */
    private val validatePhoneRouter = ValidatePhoneRouter(
        context = appContext,
        signUpModel = authModel,
        signUpRouter = signUpRouter
    )

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN

    /**
     * Every assignment, even of the same value, clears the incorrect-login error and recomputes
     * the lock; for example, setting "" locks the button.
     */
    override var password: String = ""
        set(password) {
            field = password
            updateLoginButtonState()
        }

    /**
     * Uses isNotBlank, so a whitespace-only password such as "   " counts as empty, which matches
     * the isBlank lock in updateLoginButtonState.
     */
    override val isContinueButtonEnabled: Boolean
        get() = password.isNotBlank()

    /**
     * Both calls are null-safe, so this is a no-op before a view is attached; hiding the error
     * first means any edit clears a stale incorrect-login message.
     */
    private fun updateLoginButtonState() {
        view?.hideIncorrectLoginError()
        view?.setLoginButtonLocked(locked = password.isBlank())
    }

    /**
     * Open so subclasses can supply their own observer; onContinueClick asks for a fresh one on
     * each click.
     */
    open fun getAuthObserver() = BasePasswordPresenterAuthObserver()

    override fun onContinueClick() {
        val login = screenData?.login.orEmpty()
        doAuth(
            authState = VkAuthState.byUsernamePassword(
                username = login,
                password = password,
                signUpSid = signUpData.signUpSid
            ),
            observer = getAuthObserver(),
            authMetaInfo = signUpData.initialAuthMetaInfo.copy(
                silentAuthSource = SilentAuthSource.BY_LOGIN
            ),
            onShowInputError = ShowInputErrorHelper(onIncorrectLoginData = { view?.showIncorrectLoginError() })
        )
    }

    override fun onForgetPasswordClick() {
        authRouter.openRestore(
            RestoreReason.ForgetPassword(
                login = screenData?.login,
                sid = signUpData.signUpSid
            )
        )
    }

    override fun onVerifyByPhoneClicked() {
        // Without screen data there is no sid or login to validate, so the click is ignored.
        screenData ?: return

        RegistrationFunnel.onSelectAuthByPhone()

        val login = screenData.login
        // The phone is only passed on when the login itself is a phone number
        val phone = if (screenData.isLoginPhone) login else null
        // The request is registered in onDetachDisposables, and withProgress wraps it before
        // subscribing.
        onDetachDisposables.add(
            ValidatePhoneHelper
                .validatePhone(
                    ValidatePhoneHelper.ValidationInfo(
                        screenData.sid,
                        phone,
                        authModel.libverifyInfo.useLibverify,
                        allowSms = true,
                        allowCall = true
                    ),
                    ValidatePhoneHelper.ValidationCallback(onError = NoValidateWaysErrorHandler)
                )
                .withProgress()
                .subscribeWithApiErrorHandle(
                    { validatePhoneSuccess(screenData, it) },
                    { commonError ->
                        val error = commonError.error
                        // Errors that the common handler does not take over are shown as a
                        // phone-validation error on this screen.
                        commonError.show { showValidatePhoneError(error) }
                    }
                )
        )
    }

    private fun validatePhoneSuccess(screenData: FullscreenPasswordData, result: VkAuthValidatePhoneResult) {
        // The source is switched to BY_PHONE before routing, so later steps see phone-based auth;
        // this writes authMetaInfo, not initialAuthMetaInfo.
        signUpData.authMetaInfo = signUpData.authMetaInfo.copy(
            silentAuthSource = SilentAuthSource.BY_PHONE
        )
        if (screenData.isLoginPhone) {
            validatePhoneRouter.openValidatePhone(screenData.login, result, false)
        } else {
            validatePhoneRouter.openValidatePhoneByLogin(screenData.login, result)
        }
    }

    /**
     * Passed as the validation callback's onError; it only records a funnel event for the
     * no-available-validate-ways API error and ignores every other throwable.
     */
    private val NoValidateWaysErrorHandler: (Throwable) -> Unit = { error ->
        if (error is VKApiExecutionException && error.isNoAvailableValidateWays) {
            RegistrationFunnel.onNoAvailableFactors()
        }
    }

    override fun showIncorrectLoginError() {
        view?.showIncorrectLoginError()
    }

    override fun attachView(view: FullscreenPasswordContract.View) {
        super.attachView(view)

        // With no screen data the screen is closed, but the remaining steps below still run.
        if (screenData != null) {
            view.updateSubtitleLogin(login = screenData.login, loginIsPhone = screenData.isLoginPhone)
        } else {
            view.closeScreen()
        }

        if (screenData?.allowVerifyByPhone == true) {
            view.showVerifyByPhone()
        }

        val forcePassword = signUpData.forcedPassword
        if (forcePassword != null) {
            view.setPassword(forcePassword)
        }

        // Called last so the lock reflects the state after any forced password has been set.
        updateLoginButtonState()
    }
}
