/*
 * Callbacks an OTP sign-in screen sends to its host: success, moves to email, phone, limit or
 * captcha screens, and returns to login. It also inherits enter and close callbacks.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.models.api_models.ErrorData

interface IAuthOtpListener: IMegafonEnterListener, IYandexEnterListener, ICloseListener {
    fun onAuthOtpSuccess(isPhoneOtp: Boolean)
    fun onAuthEmailOtpClick(login: String)
    fun onAuthPhoneOtpClick(login: String, providerType: AuthManager.ProvidersPhoneOtp,
                            withResendSmsCode: Boolean, withoutButtonBack: Boolean)
    /**
     * The limit may be null, so implementers must cope with a missing error payload.
     */
    fun onAuthLimitOtpClick(login: String, limit: ErrorData?)
    fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse)
    fun onReturnToLogin()
    fun onSwitchToTelegramErrorUnavailable(login: String)
    fun onLanguageSelectionClick()
    fun onSwitchToLoginOtherWay()
    fun onSwitchToLogin()
}
