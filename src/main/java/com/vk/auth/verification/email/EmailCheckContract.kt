package com.vk.auth.verification.email

import com.vk.auth.verification.base.CheckContract

/**
 * Binds the shared check presenter and view to the e-mail screen.
 */
internal interface EmailCheckContract : CheckContract {

    interface EmailCheckPresenter : CheckContract.CheckPresenter<EmailCheckView>

    interface EmailCheckView : CheckContract.CheckView
}
