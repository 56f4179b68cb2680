/*
 * Adds a replaceable validator to TextInputLayoutCustom. validate returns the validator's
 * ValidationResult bit flags, and isValid reduces them to a boolean. With no validator set, both
 * report valid.
 */
package ru.zallalin.android.textinputlayoutcustom.validation

import android.content.Context
import android.util.AttributeSet

import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom

open class TextInputLayoutValidate : TextInputLayoutCustom {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var validator: Validator<TextInputLayoutValidate>? = null

    fun setValidator(validator: Validator<TextInputLayoutValidate>?) {
        this.validator = validator
    }

    fun isValid(): Boolean {
        val result = validator?.validate(this)
        // Valid only when the Valid bit is set: 0x01 or 0x05 pass, while 0x02 (IsEmpty) fails.
        return result == null || ((result and ValidationResult.Valid) > 0)
    }

    fun validate(): Int {
        return validator?.validate(this) ?: return ValidationResult.Valid
    }
}
