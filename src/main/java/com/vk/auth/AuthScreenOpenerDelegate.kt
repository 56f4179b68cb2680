/*
 * Implements ScreenOpenerDelegate by turning each auth outcome into navigation on
 * authConfig.router, often first writing auth meta info or flags into authConfig.dataHolder so the
 * opened screen can read them. The default first screen and the multi-account entry load saved
 * users from AuthLibBridge.usersStore on the io scheduler and handle the list on the main thread.
 * They pick the landing screen or an exchange-login screen from the result. Companion helpers pair
 * each of these navigations with RegistrationFunnel events, and on the default path also with
 * AuthStatSender. When no users store exists, the landing screen opens synchronously.
 */
package com.vk.auth

import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthConfig
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.VkAuthActionsDelegate
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.utils.CodeStateUtils
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.core.extensions.subscribeSuccess
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Open so subclasses can reuse the protected activity, TAG and sendOnStartWithProceedAsEvent.
 */
internal open class AuthScreenOpenerDelegate(
    protected val activity: DefaultAuthActivity,
    protected open val authConfig: AuthConfig
) : ScreenOpenerDelegate {

    override fun openAccessValidate(vkCheckAccessRequiredData: VkCheckAccessRequiredData) {
        VKCLogger.d("$TAG open validate access")
        authConfig.router.openAccessValidate(vkCheckAccessRequiredData)
    }

    /**
     * Meta info is stored before the strategy runs, and the DUMMY actions delegate is passed, so
     * no auth callbacks come back here.
     */
    override fun openAdditionalSignUp(additionalSignUpData: VkAdditionalSignUpData) {
        VKCLogger.d("$TAG open additional sign up, ${additionalSignUpData.signUpFields}")
        authConfig.dataHolder.setInitialAuthMetaInfo(additionalSignUpData.authMetaInfo)
        authConfig.strategy.onNeedSignUpOnAuth(
            signUpFields = additionalSignUpData.signUpFields,
            sid = additionalSignUpData.sid,
            signUpIncompleteFieldsModel = additionalSignUpData.signUpIncompleteFieldsModel,
            authDelegate = VkAuthActionsDelegate.DUMMY,
            isForceSignUp = additionalSignUpData.isForceSignUp
        )
    }

    override fun openBannedUserPage(banData: VkBanRouterInfo) {
        VKCLogger.d("$TAG open banned page")
        authConfig.dataHolder.setInitialAuthMetaInfo(banData.authMetaInfo)
        authConfig.router.openBanScreen(banData.banInfo)
    }

    override fun openDeactivatedUserPage(passportData: VkPassportRouterInfo) {
        VKCLogger.d("$TAG open passport")
        authConfig.dataHolder.setInitialAuthMetaInfo(passportData.authMetaInfo)
        authConfig.router.openPassport(
            accessToken = passportData.accessToken,
            authCredentials = passportData.credentials
        )
    }

    /**
     * The login/password screen opens on top of the landing or exchange screen; with a users store
     * this happens inside the async callback, so it follows the load.
     */
    override fun openDefaultFirstScreen(openEnterLoginPassword: Boolean, useOldLoginFlow: Boolean) {
        with(authConfig.router) {
            val usersStore = AuthLibBridge.usersStore
            val authStatSender = AuthLibBridge.authStatSender
            if (usersStore != null) {
                usersStore
                    .loadUsersAsync(activity, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeSuccess {
                        // A null or empty list leads to landing; for example, two stored users
                        // open exchange login and report usersSize 2 to the funnel.
                        if (it.isNullOrEmpty()) {
                            openLandingScreen(authStatSender, this)
                        } else {
                            openExchangeUsers(authStatSender, this, it.size)
                        }
                        if (openEnterLoginPassword) {
                            openEnterLoginPassword(true)
                        }
                    }
            } else {
                // Without a users store there is no exchange option, so the landing screen opens
                // right away.
                openLandingScreen(authStatSender, this)
                if (openEnterLoginPassword) {
                    openEnterLoginPassword(true)
                }
            }
        }
    }

    override fun openEnterEmail(emailRequiredData: VkEmailRequiredData) {
        VKCLogger.d("$TAG open email required, domains=${emailRequiredData.domains.joinToString()}, domain=${emailRequiredData.domain}, username=${emailRequiredData.username}, ads=${emailRequiredData.adsAcceptance}")
        authConfig.dataHolder.setInitialAuthMetaInfo(emailRequiredData.authMetaInfo)
        authConfig.router.openEnterEmail(emailRequiredData)
    }


    /**
     * The when covers the two shown cases: login/password, or phone entry for sign-up.
     */
    override fun openExtendToken(extendTokenData: VkExtendTokenData) {
        VKCLogger.d("$TAG open extendToken, $extendTokenData")
        when (extendTokenData) {
            VkExtendTokenData.EnterByLoginPassword -> {
                authConfig.router.openEnterLoginPassword(true)
            }
            VkExtendTokenData.SignUp -> {
                // Set before the phone screen opens so that screen sees the forced validation.
                authConfig.dataHolder.forcePhoneValidation = true
                authConfig.router.openEnterPhone()
            }
        }
    }

    /**
     * Unlike openDefaultFirstScreen, this path sends no AuthStatSender events.
     */
    override fun openForMultiAccount(multiAccountData: MultiAccountData) {
        val router = authConfig.router
        val usersStore = AuthLibBridge.usersStore
        if (usersStore == null) {
            openLandingFromMultiAccount(router)
        } else {
            usersStore
                .loadUsersAsync(activity, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeSuccess {
                    if (it.isNullOrEmpty()) {
                        openLandingFromMultiAccount(router)
                    } else if (it.size == multiAccountData.usersInMultiAccount.size && it.map { it.userId }.toSet() == multiAccountData.usersInMultiAccount.toSet()) {
                        // The stored users are exactly the multi-account users, so there is nothing to exchange
                        openLandingFromMultiAccount(router)
                    } else {
                        // Reached when the counts or the id sets differ. For example, stored ids
                        // [1,2,3] against multi-account [1,2] open exchange with usersSize 3.
                        // Because both size and set are compared, stored [1,2] against
                        // multi-account [1,1,2] also lands here.
                        openExchangeUsersFromMultiAccount(router, multiAccountData, it.size)
                    }
                }
        }
    }

    override fun openLoginConfirmation(loginConfirmationCode: Int) {
        VKCLogger.d("$TAG open login confirmation")
        authConfig.router.openLoginConfirmation(loginConfirmationCode)
    }

    override fun openRestoreScreen(restoreReason: RestoreReason) {
        VKCLogger.d("$TAG open restore")
        authConfig.router.openRestore(restoreReason)
    }

    override fun openValidateEmail(validateEmailData: VerificationScreenData.Email) {
        VKCLogger.d("$TAG open validate email")
        authConfig.router.openConfirmEmail(validateEmailData)
    }

    override fun openValidatePhone(validatePhoneData: VkValidatePhoneRouterInfo) {
        VKCLogger.d("$TAG open validate phone, libverify=${validatePhoneData.libverifyScreenData != null}, meta=${validatePhoneData.authMetaInfo}")
        authConfig.dataHolder.setInitialAuthMetaInfo(validatePhoneData.authMetaInfo)
        // Assigned even when null, replacing any forced password stored earlier.
        authConfig.dataHolder.forcedPassword = validatePhoneData.forcedPassword
        authConfig.router.run {
            // Libverify data takes precedence; the SMS confirm screen opens only when it is null.
            validatePhoneData.libverifyScreenData?.let {
                openLibverifyConfirmNumber(it)
            } ?: openSmsConfirmNumber(validatePhoneData.verificationScreenData)
        }
    }

    override fun openValidationScreen(validationData: VkValidateRouterInfo) {
        VKCLogger.d("$TAG open validation, $validationData")
        with(authConfig.router) {
            when (validationData) {
                is VkValidateRouterInfo.EnterPhone -> {
                    openServiceValidationEnterPhone(validationData.sid, validationData.isAuth)
                }
                is VkValidateRouterInfo.EnterSmsCode -> {
                    // Only the phone mask is known here, so phone is null; the initial code state
                    // comes from the validate-phone result.
                    openServiceValidationOTPConfirm(
                        phone = null,
                        phoneMask = validationData.phoneMask,
                        validationSid = validationData.sid,
                        isAuth = validationData.isAuth,
                        initialCodeState = CodeStateUtils.getCodeStateFromValidatePhone(validationData.validatePhoneResult),
                        isFromDialog = validationData.fromDialog
                    )
                }
            }
        }
    }

    /**
     * Only reports the user count to the funnel without navigating; does nothing when there is no
     * users store.
     */
    protected fun sendOnStartWithProceedAsEvent() {
        val usersStore = AuthLibBridge.usersStore
        if (usersStore != null) {
            usersStore
                .loadUsersAsync(activity, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeSuccess { users ->
                    RegistrationFunnel.onStartWithProceedAs(users.size)
                }
        }
    }

    companion object {
        @JvmStatic
        protected val TAG: String = "[AuthScreenOpenerDelegate]"

        /**
         * A null sender skips only the stats event; the funnel event and navigation still happen.
         */
        private fun openLandingScreen(sender: AuthStatSender?, router: SignUpRouter) {
            VKCLogger.d("$TAG open landing")
            RegistrationFunnel.onStartWithLanding()
            sender?.onStartWithLanding()
            router.openEnterLogin(true)
        }

        private fun openExchangeUsers(sender: AuthStatSender?, router: SignUpRouter, usersSize: Int) {
            VKCLogger.d("$TAG open exchange users")
            RegistrationFunnel.onStartWithProceedAs(usersSize)
            sender?.onStartWithProceedAs()
            router.openExchangeLogin()
        }

        /**
         * The multi-account variants report only to RegistrationFunnel, not AuthStatSender.
         */
        private fun openLandingFromMultiAccount(router: SignUpRouter) {
            VKCLogger.d("$TAG open landing from MultiAccount")
            RegistrationFunnel.onStartWithLanding()
            router.openEnterLogin(true)
        }

        /**
         * Passes multiAccountData to openExchangeLogin2, unlike openExchangeLogin on the default
         * path.
         */
        private fun openExchangeUsersFromMultiAccount(router: SignUpRouter, multiAccountData: MultiAccountData, usersSize: Int) {
            VKCLogger.d("$TAG open exchange users from MultiAccount")
            RegistrationFunnel.onStartWithProceedAs(usersSize)
            router.openExchangeLogin2(multiAccountData)
        }
    }

}
