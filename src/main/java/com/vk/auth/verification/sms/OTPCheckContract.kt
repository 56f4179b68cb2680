/*
 * Specializes the shared check contract so the code-check presenter is typed to its matching view.
 */
package com.vk.auth.verification.sms

import com.vk.auth.verification.base.CheckContract

internal interface OTPCheckContract : CheckContract {

    interface OTPCheckPresenter : CheckContract.CheckPresenter<OTPCheckView>

    interface OTPCheckView : CheckContract.CheckView
}
