package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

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
}
