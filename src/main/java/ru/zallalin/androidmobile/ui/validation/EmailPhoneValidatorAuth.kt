/*
 * Accepts a login field holding either an e-mail or a phone number that starts with +79, 79, 89 or
 * "+7 9".
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable

class EmailPhoneValidatorAuth : Validator<TextInputLoggerable>() {
	override fun validate(view: TextInputLoggerable?): Int {
		val emailScore = ValidationUitls.checkEmail(view?.text)
		val phoneScore = ValidationUitls.checkPhoneAuth(view?.text)
		// Each check returns one flag, so the OR can carry two bits: a valid phone such as
		// +79123456789 gives InvalidFormat or Valid = 0x05.
		return emailScore or phoneScore
	}
}
