/*
 * Login callbacks: switch to registration or password restore, report login success, plus the
 * inherited onClose.
 */
package ru.zallalin.androidmobile.ui.listeners

interface ILoginListener: ICloseListener {
    fun onSwitchToRegistration()
    fun onSwitchToRestorePassword()
    fun onLoginSuccess()

}
