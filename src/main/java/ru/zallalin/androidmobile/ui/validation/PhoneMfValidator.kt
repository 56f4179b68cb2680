/*
 * Accepts only text starting "+7 9" then exactly 12 digits, spaces or hyphens, e.g. "+7 912
 * 345-67-89".
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable

class PhoneMfValidator : Validator<InputCustomLoggerable>() {
	override fun validate(view: InputCustomLoggerable?): Int {
		return ValidationUitls.checkMegafonPhoneAuth(view?.text)
	}
}
