/*
 * Password restore callbacks that ask for code confirmation with PhoneCodeConfirmData or report
 * success; it has no onClose.
 */
package ru.zallalin.androidmobile.ui.listeners

import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData

interface IRestorePasswordListener {
    fun onRestorePassNeedConfirmCode(data: PhoneCodeConfirmData)
    fun onRestorePassSuccess()
}
