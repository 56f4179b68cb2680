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

    /**
     * The operator's own sign-in by SMS code (MegafonPhoneFragment, then MegafonPhoneCodeConfirmFragment),
     * asked by the login and registration screens; a host without those screens does nothing.
     */
    fun onSwitchToMegafonEnter() {}
    fun onSwitchToMegafonConfirm(phone: PhoneCodeConfirmData) {}
}
