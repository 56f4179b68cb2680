/*
 * Callbacks the missing-phone fragments use to drive AuthMissingPhoneActivity: finish, go to code
 * entry, open terms, or log out.
 */
package ru.zallalin.androidmobile.ui.activities.settings.missing_phone.listeners

import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.ui.activities.settings.TermsType

interface IMissingPhoneListener {

    fun onSetPhoneSuccess()

    fun onSetPhoneNeedConfirmCode(data: ResponseAuthPhoneSet?)

    fun onTermsItemSelected(itemMenu: TermsType)

    fun onLoginOtherWay()
}
