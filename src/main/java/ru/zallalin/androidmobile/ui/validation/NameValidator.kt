/*
 * Validates a name: non-blank, at most 50 characters, containing at least one Cyrillic or Latin
 * letter.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable

class NameValidator : Validator<TextInputLoggerable>() {
	override fun validate(view: TextInputLoggerable?): Int {
		return ValidationUitls.checkName(view?.text)
	}
}
