/*
 * Checks a name input by passing its text, or null for a null view, to ValidationUitls.checkName.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable

class NameInputCustomValidator : Validator<InputCustomLoggerable>() {
    override fun validate(view: InputCustomLoggerable?): Int {
        return ValidationUitls.checkName(view?.text)
    }
}
