package ru.zallalin.androidmobile.ui.validation

import android.view.View
import ru.zallalin.android.inputcustom.InputCustom
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom

/**
 * Checks the captcha answer of either captcha field: the text input layout or the custom input.
 */
class CaptchaValidator : Validator<View>() {
	override fun validate(view: View?): Int {
		val text = when (view) {
			is TextInputLayoutCustom -> view.text
			is InputCustom -> view.text
			else -> null
		}
		return ValidationUitls.checkCaptcha(text)
	}
}
