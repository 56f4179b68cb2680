/*
 * Validates the text of a custom input layout as either an email or a phone number, merging both
 * check codes into one result.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.android.textinputlayoutcustom.validation.Validator
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class EmailPhoneValidator : Validator<TextInputLayoutCustom>() {
    override fun validate(view: TextInputLayoutCustom): Int {
        val emailResult = ValidationUitls.checkEmail(view.text)
        val phoneResult = ValidationUitls.checkPhoneAuth(view.text)

        // Unless isUnico is true, the two Int codes are combined with a bitwise or; otherwise the
        // phone check is ignored.
        return if (!UtilWithoutContext.isUnico()) emailResult or phoneResult
        else emailResult
    }
}
