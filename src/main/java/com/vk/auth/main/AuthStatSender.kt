package com.vk.auth.main

/**
 * The service's own statistics of the sign-in screens (the SDK reports to RegistrationFunnel
 * itself); [DUMMY] sends nothing.
 */
interface AuthStatSender {

    enum class Screen {
        UNKNOWN, LOGIN, LOGIN_PASSWORD, EXCHANGE_LOGIN, EXISTING_PROFILE, NAME, PASSWORD, PHONE, PHONE_CODE, URL_CHECK, EMAIL
    }

    enum class Status {
        DEFAULT, LOGIN, EXCHANGE_LOGIN
    }

    enum class Element {
        LOGIN_BUTTON, SIGN_UP_BUTTON, CONTINUE_BUTTON, FORGOT_PASSWORD_BUTTON, AVATAR_BUTTON
    }

    fun onClick(screen: Screen, status: Status, element: Element)

    fun onAuthSuccess(screen: Screen)

    fun onAuthFail(screen: Screen, throwable: Throwable)

    fun onScreenSuccess(screen: Screen)

    fun onScreenFail(screen: Screen, throwable: Throwable)

    fun onGenderPredictionSuccess(screen: Screen)

    fun onGenderPredictionFail(screen: Screen, throwable: Throwable)

    fun onHasAccountDialogAnswer(hasAccount: Boolean, sid: String?)

    fun onSignUpSuccess()

    fun onSignUpError(throwable: Throwable)

    fun onStartWithLanding()

    fun onStartWithProceedAs()

    fun onNotMyAccountClick(signUpSid: String)

    fun onOpenCreatePasswordScreen(signUpSid: String, hasUserPhoto: Boolean)

    companion object {
        val DUMMY: AuthStatSender = object : AuthStatSender {
            override fun onClick(screen: Screen, status: Status, element: Element) = Unit
            override fun onAuthSuccess(screen: Screen) = Unit
            override fun onAuthFail(screen: Screen, throwable: Throwable) = Unit
            override fun onScreenSuccess(screen: Screen) = Unit
            override fun onScreenFail(screen: Screen, throwable: Throwable) = Unit
            override fun onGenderPredictionSuccess(screen: Screen) = Unit
            override fun onGenderPredictionFail(screen: Screen, throwable: Throwable) = Unit
            override fun onHasAccountDialogAnswer(hasAccount: Boolean, sid: String?) = Unit
            override fun onSignUpSuccess() = Unit
            override fun onSignUpError(throwable: Throwable) = Unit
            override fun onStartWithLanding() = Unit
            override fun onStartWithProceedAs() = Unit
            override fun onNotMyAccountClick(signUpSid: String) = Unit
            override fun onOpenCreatePasswordScreen(signUpSid: String, hasUserPhoto: Boolean) = Unit
        }
    }
}
