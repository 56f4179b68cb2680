/*
 * Registration callbacks: switch to login, go to code confirmation with PhoneCodeConfirmData,
 * report success, plus the inherited onClose.
 */
package ru.zallalin.androidmobile.ui.listeners

import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData

interface IRegistrationListener : ICloseListener {
    fun onSwitchToLogin()
    fun onSwitchToConfirmCodeView(data: PhoneCodeConfirmData)
    fun onRegistrationSuccess()
}
