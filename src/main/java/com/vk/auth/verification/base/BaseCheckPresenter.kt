package com.vk.auth.verification.base

import android.content.Intent
import android.os.Bundle
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.VkAuthActionsDelegate
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The code check shared by the SMS, e-mail and access screens: it keeps the code state (saved
 * with the screen), shows it and moves it on when its wait runs out, unlocks the continue button
 * once a code is typed, and hands the typed code to [useCode]. Its requests end with the screen;
 * API errors are shown through the view's delegate.
 */
abstract class BaseCheckPresenter<V : CheckContract.CheckView>(
    initialCodeState: CodeState?,
    savedState: Bundle?,
    protected val info: CheckPresenterInfo
) : CheckContract.CheckPresenter<V>, CommonApiErrorHandler {

    var view: V? = null
        private set

    private val onDestroyDisposables = CompositeDisposable()

    private var onDetachDisposables = CompositeDisposable()

    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate? by lazy {
        view?.createCommonApiErrorViewDelegate()
    }

    protected var codeState: CodeState =
        savedState?.getParcelable(KEY_CODE_STATE) ?: initialCodeState ?: CodeState.SmsWait(System.currentTimeMillis())

    private var code: String = ""

    override fun attachView(view: V) {
        this.view = view
        onDetachDisposables = CompositeDisposable()
        view.createTitleController(info is CheckPresenterInfo.SignUp)
        updateViewByState()
        view.codeChangeEvents()
            .subscribe { event ->
                code = event.text.toString()
                if (code.isBlank()) view.lockContinueButton() else view.unlockContinueButton()
            }
            .let(onDetachDisposables::add)
        // The wait's countdown: once a timed state runs out, the next state (a resend offer) is
        // shown.
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe { onTimerTick() }
            .let(onDetachDisposables::add)
    }

    override fun detachView() {
        onDetachDisposables.dispose()
        view = null
    }

    override fun onStart() = Unit

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onStop() = Unit

    override fun onDestroy() {
        onDestroyDisposables.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    private fun onTimerTick() {
        val state = codeState
        if (state is CodeState.WithTime && state.initTime + state.delay <= System.currentTimeMillis()) {
            setCodeState(state.next())
        } else if (state is CodeState.WithTime) {
            updateViewByState()
        }
    }

    override fun onSaveState(outState: Bundle) {
        outState.putParcelable(KEY_CODE_STATE, codeState)
    }

    @JvmName("applyCodeState")
    protected fun setCodeState(state: CodeState) {
        codeState = state
        updateViewByState()
    }

    protected fun updateViewByState() {
        view?.showByCodeState(codeState)
    }

    protected fun disposeOnDestroy(disposable: Disposable) {
        onDestroyDisposables.add(disposable)
    }

    protected fun <T : Any> Observable<T>.withProgress(): Observable<T> =
        doOnSubscribe { view?.showProgress(true) }.doFinally { view?.showProgress(false) }

    protected fun trackCodeState() {
        VKCLogger.d("[CheckPresenter] code state ${codeState.javaClass.simpleName}")
    }

    /**
     * The code was accepted: a validation reports its phone to the auth callbacks; a sign-up goes
     * on in the flow's sign-up strategy.
     */
    protected open fun onConfirmSuccess(vkAuthConfirmResponse: VkAuthConfirmResponse) {
        AuthLibBridge.authStatSender?.onScreenSuccess(getAuthScreen())
        val info = info
        if (info is CheckPresenterInfo.Validation) {
            val result = VkPhoneValidationCompleteResult.Public(info.phone)
            AuthLib.forEachCallback { it.onPhoneValidationCompleted(result) }
        } else if (info is CheckPresenterInfo.SignUp) {
            AuthLib.signUpStrategy.onPhoneConfirmedInternal(info.verificationData, vkAuthConfirmResponse, VkAuthActionsDelegate.SIMPLE)
        }
    }

    protected fun onConfirmError(sid: String, error: CommonApiError) {
        VKCLogger.e("[CheckPresenter] code not accepted, sid=$sid", error.error)
        AuthLibBridge.authStatSender?.onScreenFail(getAuthScreen(), error.error)
        error.show()
    }

    override fun onContinueClick() {
        useCode(code)
    }

    /**
     * Checks [code]; the base hides a previous wrong-code error.
     */
    protected open fun useCode(code: String) {
        view?.hideErrorCodeState()
    }

    override fun onResendClick(isConfirmAnotherWay: Boolean) {
        view?.hideErrorCodeState()
        view?.setCode("")
    }

    override fun onLoginByPasswordClicked() {
        AuthLib.signUpRouter.openEnterLoginPassword(true)
    }

    override fun onAnotherPhoneClick(sid: String) {
        AuthLib.signUpRouter.openServiceValidationEnterPhone(sid, (info as? CheckPresenterInfo.Validation)?.isAuth ?: true)
    }

    override fun onRestoreClicked(login: String) {
        AuthLib.signUpRouter.openRestore(RestoreReason.ForgetPassword(login, null))
    }

    override fun onClipboardProcess(): Boolean = false

    override fun onConfirmError() {
        view?.showCustomError(null, isErrorCodeError = true)
    }

    companion object {
        private const val KEY_CODE_STATE = "VkAuthLib_codeState"
    }
}
