/*
 * Validates an InputCustomLoggerable's text as an e-mail of at most 60 characters, returning one
 * ValidationResult flag.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable

class EmailInputCustomValidator : Validator<InputCustomLoggerable>() {
	override fun validate(view: InputCustomLoggerable?): Int {
		return ValidationUitls.checkEmail(view?.text)
	}
}
