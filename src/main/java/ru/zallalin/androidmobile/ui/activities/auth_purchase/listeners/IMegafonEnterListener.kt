package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.settings.TermsType

/**
 * Shared by the login and OTP listeners; isLogin tells login apart from registration.
 */
interface IMegafonEnterListener {
    fun onSwitchToMegafonAll(isLogin: Boolean)
    fun onSwitchToLoginMF()
    fun onSwitchToRegistrationMF()
    fun onMegafonAuthSuccess()
    fun onSwitchToMegafonAllCodeConfirm(phone: PhoneCodeConfirmData, isLogin: Boolean)

    fun onTermsItemSelected(itemMenu: TermsType)
}
