/*
 * Checks a CodeConfirmEditText's text as a confirmation code of exactly six characters, returning
 * one ValidationResult flag.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText

open class CodeConfirmEditTextValidator : Validator<CodeConfirmEditText>() {
	override fun validate(view: CodeConfirmEditText?): Int {
		return ValidationUitls.checkConfirmCode(view?.text.toString())
	}
}
