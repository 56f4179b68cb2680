package com.vk.auth.verification.checkaccess

import com.vk.auth.verification.base.CheckContract

/**
 * The access check by SMS code: the presenter checks the code, the view closes on success.
 */
interface SmsCheckAccessContract : CheckContract {

    interface SmsCheckPresenter : CheckContract.CheckPresenter<SmsCheckAccessView>

    interface SmsCheckAccessView : CheckContract.CheckView {
        fun onSuccess()
    }
}
