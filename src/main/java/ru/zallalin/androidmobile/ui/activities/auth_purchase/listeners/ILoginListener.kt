package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData

/**
 * Extends the Megafon and close callbacks, so login screens also handle Megafon entry.
 */
interface ILoginListener: IMegafonEnterListener, ICloseListener {
    fun onSwitchToRegistration()
    fun onSwitchToOtherWayPhone()
    fun onSwitchToOtherWayUnavailable()
    fun onLoginSuccess()
    fun onLanguageSelectionClick()

    /** Asked by the password login screen (LoginFragment); a host without the restore screen does nothing. */
    fun onSwitchToRestorePassword() {}

    /*
     * Asked by the older password and code screens (AuthorizationLogin*Fragment,
     * Authorization*OtpCode*Fragment); the hosts here open none of them and do nothing.
     */
    fun onSwitchToRestorePassword(login: String?, isPhone: Boolean) {}
    fun onSwitchToCodeRequest(email: String?) {}
    fun onSwitchToSmsRequest(phone: String?) {}
    fun onSwitchToCodeConfirm(email: String?, codeData: PhoneCodeConfirmData?) {}
    fun onSwitchToSmsConfirm(phone: String?, codeData: PhoneCodeConfirmData?) {}
}
