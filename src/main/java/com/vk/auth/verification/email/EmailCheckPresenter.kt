/*
 * Resends and confirms email verification codes through superappApi.auth, and tracks the current
 * validation sid, which each successful resend replaces. A resend stores the new sid, moves to
 * EmailWait and refreshes the view. A flood error is treated as success when the previous state
 * was already EmailWait. A confirmation sends the code with the current sid, and on success writes
 * the email and sign-up params into AuthLib.signUpDataHolder.
 */
package com.vk.auth.verification.email

import android.content.Context
import android.os.Bundle
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.commonerror.helper.ShowInputErrorHelper
import com.vk.auth.main.AuthLib
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.uierrors.UiErrorData
import com.vk.auth.utils.isFloodError
import com.vk.auth.verification.base.BaseCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Observable

internal class EmailCheckPresenter(
    val context: Context,
    initialCodeState: CodeState?,
    savedState: Bundle?,
    private var sid: String,
    info: CheckPresenterInfo
) : BaseCheckPresenter<EmailCheckContract.EmailCheckView>(initialCodeState, savedState, info),
    EmailCheckContract.EmailCheckPresenter {

    /**
     * A single handler object for resend errors that lets each CommonApiError show itself.
     */
    private object CommonErrorShower : (CommonApiError) -> Unit {
        override fun invoke(error: CommonApiError) {
            error.show()
        }
    }

    /**
     * Only a flood error with a previous state of EmailWait becomes a fresh EmailWait, so the
     * subscriber takes its success path. Any other error is passed on unchanged.
     */
    private fun recoverFromFlood(throwable: Throwable): Observable<CodeState.EmailWait> {
        return if (throwable is VKApiExecutionException && throwable.isFloodError && codeState.prev() is CodeState.EmailWait) {
            Observable.just(CodeState.EmailWait()) // We already has sent a code
        } else {
            Observable.error(throwable)
        }
    }

    private fun showInputError(data: UiErrorData.Input) {
        view?.showCustomError(data.message, isErrorCodeError = true)
    }

    /**
     * Maps each emitted sid to a new EmailWait, which turns the sid response into a code state.
     */
    private fun createEmailWaitObservable(sid: String?): Observable<CodeState.EmailWait> {
        return Observable.just(CodeState.EmailWait())
    }

    private fun setSid(sid: String) {
        this.sid = sid
    }

    /**
     * The email is set only when info is SignUp carrying Email data; otherwise null is written.
     */
    override fun onConfirmSuccess(vkAuthConfirmResponse: VkAuthConfirmResponse) {
        super.onConfirmSuccess(vkAuthConfirmResponse)
        val verificationData = (info as? CheckPresenterInfo.SignUp)?.verificationData
        AuthLib.signUpDataHolder.apply {
            email = (verificationData as? VerificationScreenData.Email)?.login
            singUpParams = vkAuthConfirmResponse.signUpParams
        }
    }

    override fun onResendClick(isConfirmAnotherWay: Boolean) {
        super.onResendClick(isConfirmAnotherWay)
        // doOnNext runs before flatMap, so the new sid is stored before the state changes and any
        // later useCode sends it.
        val validateObs = superappApi.auth.validateEmail(sid, true)
            .doOnNext { setSid(it) }
            .flatMap(::createEmailWaitObservable)
            .onErrorResumeNext(::recoverFromFlood)
        disposeOnDestroy(
            validateObs.withProgress().subscribeWithApiErrorHandle(
                {
                    // On success the presenter sets the state, records it through trackCodeState
                    // and then redraws the view.
                    codeState = CodeState.EmailWait()
                    trackCodeState()
                    updateViewByState()
                },
                CommonErrorShower
            )
        )
    }

    override fun useCode(code: String) {
        super.useCode(code)
        val confirmObs = superappApi.auth.validateEmailConfirm(sid, code, true).withProgress()
        disposeOnDestroy(
            confirmObs.subscribeWithApiErrorHandle(
                ::onConfirmSuccess,
                { catchedError -> onConfirmError(sid, catchedError) },
                ShowInputErrorHelper(onInputCommonMessage = ::showInputError)
            )
        )
    }
}
