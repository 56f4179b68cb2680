package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable

class PromocodeValidator : Validator<TextInputLoggerable>() {
	override fun validate(view: TextInputLoggerable?): Int {
		return ValidationUitls.checkPromocode(view?.text)
	}
}
