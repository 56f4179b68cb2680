/*
 * Drives the password-entry screen in one of two modes, chosen by a feature flag. With strong
 * checking on, each debounced edit goes to the model, and the server's security level sets the
 * view state and the button. With it off, the button follows non-blank input, and continue checks
 * length and the repeated password locally. On success both modes hand the password to the sign-up
 * strategy and report the result to stats. One disposable holds the pending server check, and each
 * new edit or detach cancels it.
 */
package com.vk.auth.enterpassword

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.main.AuthStatSender
import com.vk.core.extensions.addTo
import com.vk.core.extensions.isAlive
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.rx.TextViewTextChangeEvent
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.superapp.core.utils.VKCLogger
import com.vk.toggle.anonymous.SakFeatures
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

open class EnterPasswordPresenter : BaseAuthPresenter<EnterPasswordContract.View>() {

    /**
     * The setter updates the button before it stores the value. With strong checking on it always
     * disables the button; otherwise "  " disables it and "a" enables it.
     */
    var password = signUpData.password.orEmpty()
        set(value) {
            view?.setButtonState(!isStrongPasswordEnabled && value.isNotBlank())
            field = value
        }
    /**
     * Starts equal to the saved password, so a restored password passes the equality check until
     * either value is edited.
     */
    var repeatedPassword = password

    private val model = EnterPasswordModel(signUpData)
    internal var passwordCheckPending = false
    /**
     * Holds only the latest server check; it is disposed before each replacement, so an older
     * response cannot override a newer one.
     */
    private var passwordCheckDisposable: Disposable? = null
    /**
     * Возвращает минимально допустимую длину пароля
     */
    val minPasswordLength = signUpData.singUpParams?.passwordMinLength ?: 8

    override fun attachView(view: EnterPasswordContract.View) {
        super.attachView(view)

        view?.updatePasswords(password, repeatedPassword)

        signUpData.signUpSid?.let { signUpSid ->
            statSender.onOpenCreatePasswordScreen(
                signUpSid = signUpSid,
                hasUserPhoto = signUpData.avatarUri != null
            )
        }
        if (isStrongPasswordEnabled) {
            // Waits for 300 ms of quiet, so typing "abc" quickly sends one check, for "abc";
            // results are delivered on the main thread.
            view.passwordChangeEvents()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onPasswordTextChanged(it) }
                .addTo(onDetachDisposables)
        }
        // Starts disabled whatever password is stored; the password setter or a successful check
        // enables it later.
        view.setButtonState(false)
    }

    override fun detachView() {
        super.detachView()
        // Cancels an in-flight check so its result never reaches the detached view.
        passwordCheckDisposable?.dispose()
    }

    override fun getAuthScreen() = AuthStatSender.Screen.PASSWORD

    fun onContinueClick() {
        // With strong checking on, the local length and equality checks are skipped; the server
        // check gates the button instead.
        if (isStrongPasswordEnabled) {
            signUpStrategy.onPasswordEnteredInternal(password, authActionsDelegate)
            statSender.onScreenSuccess(getAuthScreen())
            return
        }
        // Length is checked before equality, so with a minimum of 8, "abc" against "xyz" reports
        // only too-short.
        if (password.length < minPasswordLength) {
            val minLength = minPasswordLength
            view?.showPasswordIsTooShortError(minLength)
            RegistrationFunnel.onInvalidPassword()
            statSender.onScreenFail(getAuthScreen(), PasswordIsTooShortException(minLength))
        } else if (password != repeatedPassword) {
            view?.showPasswordsEqualityError()
            RegistrationFunnel.onInvalidPassword()
            statSender.onScreenFail(getAuthScreen(), PasswordEqualityException())
        } else {
            signUpStrategy.onPasswordEnteredInternal(password, authActionsDelegate)
            statSender.onScreenSuccess(getAuthScreen())
        }
    }

    private fun onPasswordTextChanged(event: TextViewTextChangeEvent) {
        val password = event.text.toString()

        // The local value shadows the property. A check runs when the text differs from the stored
        // password or when isAlive is false for the current check; the stored password is not
        // updated here.
        if (this.password != password || passwordCheckDisposable.isAlive.not()) {
            when {
                // Clearing the field cancels any pending check and shows the empty state without
                // sending a request.
                password.isEmpty() -> {
                    passwordCheckDisposable?.dispose()
                    view?.showPasswordComplexityEmpty()
                }
                else -> {
                    passwordCheckDisposable?.dispose()
                    passwordCheckDisposable = model.checkPassword(password)
                        .subscribeWithApiErrorHandle(
                            onNext = { onSuccessCheckPassword(it) },
                            onCommonError = { onErrorCheckPassword(it) }
                        )
                }
            }
        }
    }

    private fun onSuccessCheckPassword(response: AccountCheckPasswordResponse) {
        passwordCheckPending = false
        // ERROR and INVALID return before the button is enabled; NORMAL, OK and any other level
        // enable it. A missing message is shown as empty text.
        when (response.securityLevel) {
            AccountCheckPasswordResponse.SecurityLevel.ERROR -> {
                view?.showPasswordComplexityError(response.securityMessage ?: "")
                return
            }
            AccountCheckPasswordResponse.SecurityLevel.INVALID -> {
                view?.showPasswordComplexityInvalid(response.securityMessage ?: "")
                return
            }
            AccountCheckPasswordResponse.SecurityLevel.NORMAL ->
                view?.showPasswordComplexityNormal(response.securityMessage ?: "")
            AccountCheckPasswordResponse.SecurityLevel.OK ->
                view?.showPasswordComplexityOk()
            else -> Unit
        }
        view?.setButtonState(true)
    }

    private fun onErrorCheckPassword(commonError: CommonApiError) {
        val error = commonError.error
        VKCLogger.e(error)
        // The lambda, if show runs it, passes the error message to the view, or empty text when
        // the error has no message.
        commonError.show {
            view?.showNetworkError(error.message.orEmpty())
        }
    }

    val isStrongPasswordEnabled: Boolean
        get() = SakFeatures.Type.FEATURE_STRONG_PASSWORD.hasFeatureEnabled()

    /**
     * Used only as a failure reason passed to the stats sender.
     */
    class PasswordIsTooShortException(minLength: Int) : IllegalStateException()

    class PasswordEqualityException : IllegalStateException()

    companion object
}
