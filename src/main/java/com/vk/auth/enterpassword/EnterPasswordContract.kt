/*
 * Declares the two sides of the password-entry screen. The model sends a candidate password to be
 * checked by the server. The view shows complexity states, length, equality and network errors,
 * and the continue button state. It also emits edits of the password field.
 */
package com.vk.auth.enterpassword

import com.vk.auth.base.AuthView
import com.vk.rx.TextViewTextChangeEvent
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface EnterPasswordContract {

    interface Model {
        fun checkPassword(password: String): Single<AccountCheckPasswordResponse>
    }

    interface View : AuthView {
        fun showPasswordComplexityOk()
        fun showPasswordComplexityError(errorText: String)
        fun showPasswordComplexityNormal(normalText: String)
        fun showPasswordComplexityEmpty()
        fun showPasswordComplexityInvalid(invalidText: String)
        fun showPasswordIsTooShortError(minLength: Int)
        fun showPasswordsEqualityError()
        fun updatePasswords(password: String, repeatedPassword: String)
        /**
         * The presenter subscribes to these edits only while strong-password checking is on.
         */
        fun passwordChangeEvents(): Observable<TextViewTextChangeEvent>
        fun setButtonState(isEnabled: Boolean)
        fun showNetworkError(errorText: String)
    }
}
