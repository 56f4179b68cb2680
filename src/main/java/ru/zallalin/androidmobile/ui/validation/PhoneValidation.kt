/*
 * Checks a phone input by passing its text, or null for a null view, to
 * ValidationUitls.checkPhoneAuth.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable

class PhoneValidation : Validator<TextInputLoggerable>() {
    override fun validate(view: TextInputLoggerable?): Int {
        return ValidationUitls.checkPhoneAuth(view?.getText())
    }
}
