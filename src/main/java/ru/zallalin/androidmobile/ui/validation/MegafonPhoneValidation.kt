/*
 * Checks a text input's value with the phone-auth check in ValidationUitls; a null view passes
 * null text.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable

class MegafonPhoneValidation : Validator<TextInputLoggerable>() {
    override fun validate(view: TextInputLoggerable?): Int =
        ValidationUitls.checkMegafonPhoneAuth(
            phone = view?.text,
        )
}
