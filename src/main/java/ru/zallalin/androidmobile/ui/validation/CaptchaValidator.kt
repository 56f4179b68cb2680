package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable

class CaptchaValidator : Validator<TextInputLoggerable>() {
	override fun validate(view: TextInputLoggerable?): Int {
		return ValidationUitls.checkCaptcha(view?.text)
	}
}
