package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.android.textinputlayoutcustom.validation.Validator
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.ui.utils.ValidationUtils

class EmailPhoneValidator : Validator<TextInputLayoutCustom>() {
    override fun validate(view: TextInputLayoutCustom?): Int {
        val emailResult = ValidationUtils.checkEmail(view?.text)
        val phoneResult = ValidationUtils.checkPhone(view?.text)

        // When isUnico is false, the email and phone check results are bitwise OR-ed together;
        // otherwise only the email check counts.
        return if (!CommonHelper.isUnico()) emailResult or phoneResult
        else emailResult
    }
}
