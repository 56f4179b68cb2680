/*
 * Runs the login screen: a trimmed phone or email goes to validateAccount, and the returned flow
 * picks the fullscreen password screen, phone validation or phone-based registration. Saved
 * credentials reach the same path in two ways, through the selector opened once from attachView
 * with its result in onActivityResult, or through the confirm dialog in offerSavedCredentials.
 * Both paths fill the login, put the password into signUpData.forcedPassword and set
 * forcedPasswordLogin before calling onLoginClicked. Each API subscription here shows progress
 * through withProgress and is disposed with the view through disposeOnDetach.
 */
package com.vk.auth.init.login

import android.app.Activity
import android.content.Intent
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.commonerror.helper.ShowInputErrorHelper
import com.vk.auth.credentials.VkCredentialsManager
import com.vk.auth.fullscreenpassword.FullscreenPasswordData
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.utils.VKCLogger
import com.vk.toggle.anonymous.SakFeatures

class EnterLoginPresenter(
    private val credentialsLoader: VkCredentialsManager.Loader?
) : BaseAuthPresenter<EnterLoginContract.View>(),
    EnterLoginContract.Presenter {

    /**
     * Built at construction from the base presenter's appContext, authModel and signUpRouter, and
     * used only on the NEED_VALIDATION path.
     */
    private val validatePhoneRouter = ValidatePhoneRouter(appContext, authModel, signUpRouter)
    /**
     * Set once the selector has been requested, so a later attachView on this presenter does not
     * open it again.
     */
    private var credentialsSelectorShown: Boolean = false

    override fun getAuthScreen(): AuthStatSender.Screen =
        AuthStatSender.Screen.LOGIN

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only the selector's request code is handled here and always reported as consumed with
        // true; any other code is passed to the base presenter.
        return if (requestCode == RC_CREDENTIALS_SELECTOR) {
            // A result that is OK but yields no credentials, or a null loader, does nothing.
            // Cancellation or a missing intent shows the keyboard, but only when no OAuth buttons
            // are offered.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val credentials = credentialsLoader?.extractCredentialsFromActivityResult(data)
                if (credentials != null) {
                    RegistrationFunnel.onSmartLockUseAgreed()
                    view?.setLogin(credentials.username)
                    signUpData.forcedPassword = credentials.password
                    // Set after setLogin and the password because the login setter clears this
                    // flag, so it must follow any change to login.
                    forcedPasswordLogin = true
                    onLoginClicked()
                }
            } else {
                RegistrationFunnel.onSmartLockUseCanceled()
                if (oauthDelegate.availableOauthServices.isEmpty()) {
                    view?.showLoginKeyboard()
                }
            }
            true
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Any edit cancels a pending saved-password login: after saved credentials are chosen and the
     * user then changes the field, the next validateAccount call is sent with false.
     */
    override var login: String = ""
        set(value) {
            field = value

            if (forcedPasswordLogin) {
                forcedPasswordLogin = false
            }

            view?.hideIncorrectLogin()
        }

    /**
     * Passed as the second argument of validateAccount; it is true only from choosing saved
     * credentials until login next changes.
     */
    private var forcedPasswordLogin = false

    override fun onLoginClicked() {
        RegistrationFunnel.onAuthStart()
        // A login made only of spaces trims to empty and shows the empty error without any
        // request.
        val trimedLogin = login.trim()
        if (trimedLogin.isEmpty()) {
            view?.showLoginEmptyError()
        } else {
            // doOnNext records the sid before onNext branches first on isPhone and then on the
            // flow.
            superappApi.auth.validateAccount(
                    trimedLogin,
                    forcedPasswordLogin
                ).doOnNext { trackSidReceived(it) }.withProgress().subscribeWithApiErrorHandle(
                onNext = {
                    val isPhone = it.isPhone
                    if (isPhone) {
                        RegistrationFunnel.onInputPhone()
                        // A missing sid is passed on as an empty string rather than null.
                        val sid = it.sid.orEmpty()
                        // Flow values not listed here are ignored for phones, so the screen stays
                        // as it is.
                        when (it.flow) {
                            VkAuthValidateAccountResponse.ValidateAccountFlow.NEED_REGISTRATION -> startRegistrationFlow(trimedLogin, sid)
                            VkAuthValidateAccountResponse.ValidateAccountFlow.NEED_PASSWORD -> {
                                RegistrationFunnel.onAvailableAuthWithoutPassword()
                                // Both password flows open the same screen with the phone
                                // formatted in the RUSSIAN_SPECIFIC mode. NEED_PASSWORD passes
                                // true as the last argument and logs auth without password, while
                                // NEED_PASSWORD_AND_VALIDATION passes false and logs nothing.
                                authRouter.openFullscreenPassword(
                                    FullscreenPasswordData(
                                        VkPhoneFormatUtils.formatPhone(
                                            appContext,
                                            trimedLogin,
                                            formatterMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                                        ),
                                        true,
                                        sid,
                                        true
                                    )
                                )
                            }
                            VkAuthValidateAccountResponse.ValidateAccountFlow.NEED_VALIDATION -> validatePhoneForLogin(
                                trimedLogin,
                                sid
                            )
                            VkAuthValidateAccountResponse.ValidateAccountFlow.NEED_PASSWORD_AND_VALIDATION -> {
                                authRouter.openFullscreenPassword(
                                    FullscreenPasswordData(
                                        VkPhoneFormatUtils.formatPhone(
                                            appContext,
                                            trimedLogin,
                                            formatterMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                                        ),
                                        true,
                                        sid,
                                        false
                                    )
                                )
                            }
                            else -> Unit
                        }
                    } else {
                        RegistrationFunnel.onInputEmail()
                        // For an email, all three password and validation flows open the password
                        // screen with the raw login and both flags false. Any other flow,
                        // NEED_REGISTRATION included, shows the incorrect email error.
                        if (it.flow == VkAuthValidateAccountResponse.ValidateAccountFlow.NEED_PASSWORD
                            || it.flow == VkAuthValidateAccountResponse.ValidateAccountFlow.NEED_VALIDATION
                            || it.flow == VkAuthValidateAccountResponse.ValidateAccountFlow.NEED_PASSWORD_AND_VALIDATION
                        ) {
                            authRouter.openFullscreenPassword(
                                FullscreenPasswordData(trimedLogin, false, it.sid.orEmpty(), false)
                            )
                        } else {
                            view?.showIncorrectEmail()
                        }
                    }
                },
                onCommonError = {
                    val error = it.error
                    it.show { view?.showError(VkAuthErrorsUtils.getDetailedError(appContext, error)) }
                },
                onShowInputError = ShowInputErrorHelper(
                    onInputRawError = { showEmailInputErrorFromLogin() }
                )
            ).disposeOnDetach()
        }
    }

    override fun onLogoClick() {
        // Does nothing when no debug router is set.
        AuthLibBridge.debugRouter?.go(context = appContext)
    }

    override val isTestAnonToggleEnabled: Boolean
        get() {
            return SakFeatures.Type.FEATURE_TEST_ANONYMOUS_TOGGLE.hasFeatureEnabled()
        }

    override fun onOauthClick(service: VkOAuthService) {
        AuthLibBridge.oAuthManager.handleOAuthLogin(service, appContext, null)
    }

    override fun onCreateEduProfileClicked() {
    }

    override fun onSignUpClicked() {
        // flowType is set on the shared RegistrationStatParamsFactory, so it applies to statistics
        // sent later in this registration.
        RegistrationFunnel.onRegistrationStart()
        RegistrationStatParamsFactory.flowType = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
        signUpData.useFlowWithoutPassword = true
        signUpStrategy.startRegistration()
    }

    override fun attachView(view: EnterLoginContract.View) {
        // The base attachView runs first so that the view property is set before the calls below
        // use it.
        super.attachView(view)
        view.setOAuthServices(oauthDelegate.availableOauthServices)
        this.view?.hideIncorrectLogin()

        // Requires a loader. The first callback offers the found credentials in a dialog, and the
        // second falls back to the keyboard when there are no OAuth services.
        if (credentialsLoader != null && !credentialsSelectorShown) {
            credentialsLoader.showCredentialsSelector(
                RC_CREDENTIALS_SELECTOR,
                ::offerSavedCredentials,
                {
                    if (oauthDelegate.availableOauthServices.isEmpty()) {
                        view.showLoginKeyboard()
                    }
                }
            )
            credentialsSelectorShown = true
        }
    }

    /**
     * Called for NEED_REGISTRATION: the phone is validated, and on
     * success the without-password registration is set up before routing to sign-up.
     */
    private fun startRegistrationFlow(phone: String, sid: String) {
        // The without-password flow type and flag are set only after validation succeeds, so a
        // failed validation leaves signUpData unchanged.
        ValidatePhoneHelper.validatePhone(
                ValidatePhoneHelper.ValidationInfo(
                    sid = sid,
                    phone = phone
                ),
                ValidatePhoneHelper.ValidationCallback()
            ).withProgress().subscribeWithApiErrorHandle(
            onNext = {
                RegistrationStatParamsFactory.flowType = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
                signUpData.useFlowWithoutPassword = true

                signUpStrategy.onPhoneEnteredInternal(null, phone, it)
            },
            onCommonError = { error -> error.show { showValidatePhoneError(error.error) } },
            onShowInputError = ShowInputErrorHelper(
                onCodePhoneParamPhone = { showPhoneInputError() },
                onInputRawError = { showLoginInputError() }
            )
        ).disposeOnDetach()
    }

    /**
     * Called for NEED_VALIDATION: the auth
     * meta is tagged BY_PHONE before the validation screen opens.
     */
    private fun validatePhoneForLogin(phone: String, sid: String) {
        // Logged before the request starts, so it is counted even when validation then fails.
        RegistrationFunnel.onAvailableAuthWithoutPassword()
        // On success the meta info is copied with only silentAuthSource changed, and the
        // validation screen opens with login by password allowed. A phone parameter error marks
        // the phone as incorrect, and a raw input error marks the email.
        ValidatePhoneHelper.validatePhone(
                ValidatePhoneHelper.ValidationInfo(
                    sid = sid,
                    phone = phone
                ),
                ValidatePhoneHelper.ValidationCallback()
            ).withProgress().subscribeWithApiErrorHandle(
            onNext = {
                signUpData.authMetaInfo = signUpData.authMetaInfo.copy(silentAuthSource = SilentAuthSource.BY_PHONE)
                validatePhoneRouter.openValidatePhone(phone, it, availableLoginByPassword = true)
            },
            onCommonError = { error -> error.show { showValidatePhoneError(error.error) } },
            onShowInputError = ShowInputErrorHelper(
                onCodePhoneParamPhone = { showPhoneInputErrorFromLogin() },
                onInputRawError = { showEmailInputError() }
            )
        ).disposeOnDetach()
    }

    /**
     * Passed as a callback to the credentials selector; its agree and cancel branches repeat the
     * OK and cancel handling in onActivityResult.
     */
    private fun offerSavedCredentials(credentials: VkAuthCredentials) {
        // A failure while showing the dialog is logged and not rethrown, so it does not propagate
        // into the credentials loader callback.
        try {
            view?.showUserConfirmCredentialDialog(
                {
                    RegistrationFunnel.onSmartLockUseAgreed()
                    view?.setLogin(credentials.username)
                    signUpData.forcedPassword = credentials.password
                    forcedPasswordLogin = true
                    onLoginClicked()
                },
                {
                    RegistrationFunnel.onSmartLockUseCanceled()
                    if (oauthDelegate.availableOauthServices.isEmpty()) {
                        view?.showLoginKeyboard()
                    }
                }
            )
        } catch (t: Throwable) {
            VKCLogger.e(t)
        }
    }

    companion object {
        // Request code of the saved credentials selector
        private const val RC_CREDENTIALS_SELECTOR = 16843

        /**
         * The sid may be null here and is handed to the tracker as it is.
         */
        private fun trackSidReceived(response: VkAuthValidateAccountResponse) {
            RegistrationFunnelsTracker.onSidReceived(response.sid)
        }

        /**
         * These extensions are private to the companion and read the presenter's view. Each turns
         * one input error kind into a view message, and the email and login variants all show the
         * incorrect email error.
         */
        private fun EnterLoginPresenter.showEmailInputErrorFromLogin() {
            view?.showIncorrectEmail()
        }

        private fun EnterLoginPresenter.showPhoneInputErrorFromLogin() {
            view?.showIncorrectPhone()
        }

        private fun EnterLoginPresenter.showEmailInputError() {
            view?.showIncorrectEmail()
        }

        private fun EnterLoginPresenter.showPhoneInputError() {
            view?.showIncorrectPhone()
        }

        private fun EnterLoginPresenter.showLoginInputError() {
            view?.showIncorrectEmail()
        }
    }

}
