/*
 * Host callbacks for password restore: pass on code data when confirmation is needed, then report
 * success, login or close.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData

interface IRestorePasswordListener : ICloseListener {
    fun onSwitchToLogin()
    fun onLoginSuccess()
    fun onRestorePassNeedConfirmCode(data: PhoneCodeConfirmData)
    fun onRestorePassSuccess()
}
