package com.vk.auth

import com.vk.auth.main.AuthRouter
import com.vk.auth.main.SignUpRouter
import android.content.Context
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.validation.AuthAfterPhoneConfirmation
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Observable

/**
 * Asks the server to send a phone's confirmation code (auth.validatePhone) and opens the screen
 * that checks it.
 */
object ValidatePhoneHelper {

    /**
     * The sign-in (sid) and phone to validate, and how the code may come: by libverify, SMS or
     * a call.
     */
    class ValidationInfo(
        val sid: String?,
        val phone: String? = null,
        val useLibverify: Boolean = false,
        val allowSms: Boolean = true,
        val allowCall: Boolean = false
    )

    /**
     * What the caller hears of the request: its start and end, the answer (with the phone) and
     * the error.
     */
    class ValidationCallback(
        val onSuccess: ((phone: String, result: VkAuthValidatePhoneResult) -> Unit)? = null,
        val onError: ((Throwable) -> Unit)? = null,
        val onStart: (() -> Unit)? = null,
        val onFinish: (() -> Unit)? = null
    )

    /**
     * What the code check screen of a sign-in needs.
     */
    class OpenBaseCheckData(
        val authState: VkAuthState,
        val phoneMask: String,
        val validationSid: String,
        val codeState: CodeState,
        val useLoginInRestore: Boolean,
        val deviceName: String
    )

    fun validatePhone(info: ValidationInfo, callback: ValidationCallback = ValidationCallback()): Observable<VkAuthValidatePhoneResult> =
        superappApi.auth.validatePhone(
            sid = info.sid,
            phone = info.phone,
            voice = info.allowCall && !info.allowSms,
            libverifySupport = info.useLibverify,
            forceRemoveAccessToken = false,
            disablePartial = false,
            allowPush = false,
            allowEmail = false
        )
            .doOnSubscribe { callback.onStart?.invoke() }
            .doFinally { callback.onFinish?.invoke() }
            .doOnNext { callback.onSuccess?.invoke(info.phone.orEmpty(), it) }
            .doOnError { callback.onError?.invoke(it) }

    /**
     * Opens the SMS code check of a phone.
     */
    fun routing(signUpRouter: SignUpRouter, phoneScreenData: VerificationScreenData.Phone) {
        signUpRouter.openSmsConfirmNumber(phoneScreenData)
    }

    /**
     * Opens the code check of a login whose phone is known by its mask.
     */
    fun routing(signUpRouter: SignUpRouter, loginData: VerificationScreenData.Login) {
        signUpRouter.openSmsConfirmNumber(loginData)
    }

    /**
     * Opens the code check of a sign-in that asked for validation.
     */
    fun routing(router: AuthRouter, data: OpenBaseCheckData) {
        router.openBaseCheck(
            authState = data.authState,
            phoneMask = data.phoneMask,
            validationSid = data.validationSid,
            initialCodeState = data.codeState,
            useLoginInRestore = data.useLoginInRestore,
            deviceName = data.deviceName
        )
    }

    /**
     * The libverify check's data when the answer says libverify takes the code, else null.
     */
    fun getLibverifyData(
        context: Context,
        phone: String,
        validatePhoneResult: VkAuthValidatePhoneResult,
        autoLogin: Boolean = false,
        useFlowWithoutPassword: Boolean = false,
        availableLoginByPassword: Boolean = false
    ): LibverifyScreenData? = LibverifyScreenData.fromApiResponse(
        context, phone, validatePhoneResult, autoLogin, useFlowWithoutPassword, availableLoginByPassword
    )

    /**
     * Opens the libverify check of a phone.
     */
    fun routing(signUpRouter: SignUpRouter, data: LibverifyScreenData) {
        signUpRouter.openLibverifyConfirmNumber(data)
    }

    /**
     * Hands the validation to the router that goes on with the sign-in.
     */
    fun routing(router: AuthAfterPhoneConfirmation, routerInfo: VkValidatePhoneRouterInfo) {
        router.openAuthAfterPhoneConfirmation(routerInfo)
    }

    /**
     * Opens the code check of a validation on the sign-up router: libverify's when it takes the code.
     */
    fun routing(signUpRouter: SignUpRouter, routerInfo: VkValidatePhoneRouterInfo) {
        val libverifyData = routerInfo.libverifyScreenData
        if (libverifyData != null) signUpRouter.openLibverifyConfirmNumber(libverifyData) else signUpRouter.openSmsConfirmNumber(routerInfo.verificationScreenData)
    }
}
