/*
 * Input layout checked by an optional Validator that returns ValidationResult bit flags; without a
 * validator it reports Valid.
 */
package obdalix.samples.textinputlayoutcustom.validation

import android.content.Context
import android.util.AttributeSet

import obdalix.samples.textinputlayoutcustom.TextInputLayoutCustom

open class TextInputLayoutValidate: TextInputLayoutCustom {
    var validator: Validator<TextInputLayoutValidate>? = null

    /**
     * Elvis binds tighter than >, so this tests the Valid bit: a result of 10 (IsEmpty or
     * TooShort) and 1 is 0, so the layout is not valid.
     */
    val isValid:Boolean
        get() = validator?.validate(this)?.and(ValidationResult.Valid) ?: ValidationResult.Valid > 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    fun validate(): Int = validator?.validate(this) ?: ValidationResult.Valid
}
