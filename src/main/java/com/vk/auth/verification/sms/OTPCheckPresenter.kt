package com.vk.auth.verification.sms

import android.content.Intent
import android.os.Bundle
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.utils.CodeStateUtils
import com.vk.auth.verification.base.BaseCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhoneConfirm

/**
 * The SMS code check: resend asks for a new code for the validation sid, and a typed code is
 * confirmed with auth.validatePhoneConfirm against that sid; what follows is the base's
 * onConfirmSuccess for the flow the screen was opened for.
 */
internal class OTPCheckPresenter(
    codeState: CodeState?,
    savedInstanceState: Bundle?,
    private var validationSid: String,
    checkPresenterInfo: CheckPresenterInfo,
    private val startActivityForResult: (Intent, Int) -> Unit
) : BaseCheckPresenter<OTPCheckContract.OTPCheckView>(codeState, savedInstanceState, checkPresenterInfo),
    OTPCheckContract.OTPCheckPresenter {

    private val phone: String?
        get() = when (val info = info) {
            is CheckPresenterInfo.Validation -> info.phone
            is CheckPresenterInfo.SignUp -> info.verificationData.phoneForValidation
            is CheckPresenterInfo.PasswordLessAuth -> info.verificationData.phoneForValidation
            is CheckPresenterInfo.Auth -> null
        }

    override fun onResendClick(isConfirmAnotherWay: Boolean) {
        super.onResendClick(isConfirmAnotherWay)
        val validationInfo = ValidatePhoneHelper.ValidationInfo(
            sid = validationSid,
            phone = phone,
            allowSms = !isConfirmAnotherWay,
            allowCall = isConfirmAnotherWay
        )
        disposeOnDestroy(
            ValidatePhoneHelper.validatePhone(validationInfo).withProgress().subscribeWithApiErrorHandle(
                {
                    // Later codes are confirmed against the sid of the newest request.
                    validationSid = it.sid
                    setCodeState(CodeStateUtils.getCodeStateFromValidatePhone(it))
                    trackCodeState()
                },
                { it.show() }
            )
        )
    }

    override fun useCode(code: String) {
        super.useCode(code)
        val sid = validationSid
        val request = AuthValidatePhoneConfirm(
            phone = phone,
            sid = sid,
            code = code,
            session = null,
            token = null,
            canSkipPassword = info is CheckPresenterInfo.PasswordLessAuth,
            isCodeAutocomplete = false
        )
        disposeOnDestroy(
            request.toUiObservable().withProgress().subscribeWithApiErrorHandle(
                ::onConfirmSuccess,
                { onConfirmError(sid, it) }
            )
        )
    }
}
