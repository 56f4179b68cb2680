/*
 * Checks a text input's value with the confirm-PIN check in ValidationUitls; a null view passes
 * null text.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable

class PinCodeValidator : Validator<TextInputLoggerable>() {
    override fun validate(view: TextInputLoggerable?): Int =
        ValidationUitls.checkConfirmPinCode(
            pinCode = view?.text,
        )
}
