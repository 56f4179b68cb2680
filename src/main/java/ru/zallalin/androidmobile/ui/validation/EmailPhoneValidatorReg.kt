/*
 * Accepts a registration field holding either an e-mail or a number passing
 * PhoneNumberUtils.isGlobalPhoneNumber.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable

class EmailPhoneValidatorReg : Validator<TextInputLoggerable>() {
	override fun validate(view: TextInputLoggerable?): Int {
		val emailScore = ValidationUitls.checkEmail(view?.text)
		val phoneScore = ValidationUitls.checkPhoneReg(view?.text)
		// The OR can set several bits; a valid phone gives InvalidFormat or Valid = 0x05.
		return emailScore or phoneScore
	}
}
