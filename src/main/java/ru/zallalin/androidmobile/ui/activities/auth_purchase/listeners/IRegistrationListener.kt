package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData

/**
 * Callbacks of the registration screens; a phone registration goes on to the code check with the
 * data of the code sent.
 */
interface IRegistrationListener : IMegafonEnterListener, ICloseListener {
    fun onSwitchToLogin()
    fun onSwitchToConfirmCodeView(data: PhoneCodeConfirmData?)
    fun onRegistrationSuccess()
}
