package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable

class PasswordValidator : Validator<TextInputLoggerable>() {
	override fun validate(view: TextInputLoggerable?): Int {
		return ValidationUitls.checkPassword(view?.text)
	}
}
