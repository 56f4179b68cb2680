package com.vk.auth.enterphone

import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.utils.CodeStateUtils
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/** The phone entry's screen. */
interface EnterPhoneView : AuthView {
    fun showIncorrectPhone()
}

/**
 * The phone entry's presenter: the typed phone goes to auth.validatePhone with the flow's sid, and
 * the code check opens for it: the validation's, the sign-in's, or the sign-up's (through the
 * sign-up strategy).
 */
class EnterPhonePresenter(private val info: EnterPhonePresenterInfo) : BaseAuthPresenter<EnterPhoneView>() {

    val preFilledPhone: String
        get() = (info as? EnterPhonePresenterInfo.SignUp)?.let { signUp ->
            signUp.preFillCountry?.let { "+${it.phoneCode}" }.orEmpty() + signUp.preFillPhoneWithoutCode.orEmpty()
        }.orEmpty()

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.PHONE

    fun onContinueClick(phone: String) {
        if (phone.count(Char::isDigit) < MIN_PHONE_DIGITS) {
            view?.showIncorrectPhone()
            return
        }
        val sid = when (info) {
            is EnterPhonePresenterInfo.SignUp -> info.sid
            is EnterPhonePresenterInfo.Auth -> info.validationSid
            is EnterPhonePresenterInfo.Validate -> info.sid
        }
        ValidatePhoneHelper.validatePhone(ValidatePhoneHelper.ValidationInfo(sid, phone, authModel.libverifyInfo.useLibverify))
            .observeOn(AndroidSchedulers.mainThread())
            .withProgress()
            .subscribeWithApiErrorHandle({ onPhoneValidated(phone, it) }, { it.show() })
            .disposeOnDestroy()
    }

    private fun onPhoneValidated(phone: String, result: VkAuthValidatePhoneResult) {
        val codeState = CodeStateUtils.getCodeStateFromValidatePhone(result)
        val phoneMask = result.maskedPhone ?: phone
        when (info) {
            is EnterPhonePresenterInfo.Validate -> authRouter.openServiceValidationOTPConfirm(
                phone, phoneMask, result.sid, info.isAuth, codeState, false
            )
            is EnterPhonePresenterInfo.Auth -> authRouter.openBaseCheck(info.authState, phoneMask, result.sid, codeState, false)
            is EnterPhonePresenterInfo.SignUp -> signUpStrategy.onPhoneEnteredInternal(info.preFillCountry, phone, result)
        }
    }

    private companion object {
        const val MIN_PHONE_DIGITS = 10
    }
}
