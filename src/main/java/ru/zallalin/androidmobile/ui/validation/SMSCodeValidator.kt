/*
 * Validates an SMS code; only null or blank text fails with IsEmpty, anything else is Valid.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable

open class SMSCodeValidator : Validator<TextInputLoggerable>() {
	override fun validate(view: TextInputLoggerable?): Int {
		return ValidationUitls.checkSMSCode(view?.text)
	}
}
