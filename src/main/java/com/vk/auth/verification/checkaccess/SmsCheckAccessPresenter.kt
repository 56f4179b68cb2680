/*
 * Presenter behind the SMS access-check screens, built on BaseCheckPresenter. A resend asks the
 * account API to start a password check with the constructor's satToken and, on success, sets a
 * fresh CheckAccess code state. Entering a code calls checkAccess and, on success, passes the
 * result to the auth callbacks before telling the view. Each handler calls its base method first,
 * and both requests are wrapped in disposeOnDestroy.
 */
package com.vk.auth.verification.checkaccess

import android.os.Bundle
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.main.AuthLib
import com.vk.auth.verification.base.BaseCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.auth.verification.checkaccess.SmsCheckAccessContract.SmsCheckAccessView
import com.vk.auth.verification.checkaccess.SmsCheckAccessContract.SmsCheckPresenter
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.utils.VKCLogger

internal class SmsCheckAccessPresenter(
    initialCodeState: CodeState?,
    savedState: Bundle?,
    val sid: String,
    info: CheckPresenterInfo,
    private val satToken: String? = null
) : BaseCheckPresenter<SmsCheckAccessView>(
    initialCodeState = initialCodeState,
    savedState = savedState,
    info = info
), SmsCheckPresenter {

    /**
     * Shared error handler for code checks: it shows the error with no extra action.
     */
    private object ErrorDisplayAction : Function1<CommonApiError, Unit> {
        override fun invoke(error: CommonApiError) = error.show()
    }

    override fun onResendClick(isConfirmAnotherWay: Boolean) {
        super.onResendClick(isConfirmAnotherWay)

        disposeOnDestroy(
            superappApi.account.initPasswordCheck(satToken).subscribeWithApiErrorHandle(
                {
                    // The new CheckAccess state stores the current time together with
                    // CodeState.DEFAULT_DELAY.
                    setCodeState(CodeState.CheckAccess(System.currentTimeMillis(), CodeState.DEFAULT_DELAY))
                },
                {
                    it.show(AccessErrorAction(this, it.error))
                }
            )
        )
    }

    override fun useCode(code: String) {
        super.useCode(code)

        VKCLogger.d("useCode, info=$info")

        // The token comes from info, not from the satToken field. For any other info type it is
        // null.
        val token = (info as? CheckPresenterInfo.Validation)?.satToken
        disposeOnDestroy(
            superappApi.account.checkAccess(smsCode = code, password = null, satToken = token).subscribeWithApiErrorHandle(
                {
                    AuthLib.forEachCallback(CheckAccessResultAction(it))
                    // The view may be null once detached; in that case only the callbacks run.
                    view?.onSuccess()
                },
                ErrorDisplayAction
            )
        )
    }

}
