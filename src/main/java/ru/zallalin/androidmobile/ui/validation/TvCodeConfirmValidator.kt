/*
 * Validates a TV confirmation code after passing the field text through
 * UtilWithoutContext.formatCodeFromMask.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class TvCodeConfirmValidator : Validator<TextInputLoggerable>() {
	override fun validate(view: TextInputLoggerable?): Int {
		// The formatted code needs at least six characters and one digit, with no upper length
		// limit.
		return ValidationUitls.checkConfirmTvCode(UtilWithoutContext.formatCodeFromMask(view?.text))
	}
}
