package ru.zallalin.analytics.views.loggerable

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import ru.zallalin.analytics.analytics
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.android.textinputlayoutcustom.validation.ValidationResult
import ru.zallalin.android.textinputlayoutcustom.validation.Validator

@Suppress("unused")
open class TextInputLayoutLoggerable : TextInputLayoutCustom, ILoggerable {

    final override var element: LoggerableElement?

    private var validator: Validator<TextInputLayoutCustom>? = null

    constructor(context: Context) : super(context) {
        element = null
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (isInEditMode.not()) {
            element = LoggerableElement.fromView(this, context, attrs)
            setOnFocusChangeListener(null)
        } else {
            element = null
        }
    }

    fun removeOnFocusChangeListener() {
        super.setOnFocusChangeListener(null)
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        if (isInEditMode) return
        super.setOnFocusChangeListener { v, hasFocus ->

            val block = getParentWithBlock(this)

            if (hasFocus) {
                analytics.onInputStart(element = element, block = block)
            } else {
                // Text of sensitive inputs is not sent to analytics
                val text =
                    when {
                        inputType and InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS > 0 -> null
                        inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD > 0 -> null
                        inputType and InputType.TYPE_NUMBER_VARIATION_PASSWORD > 0 -> null
                        inputType == InputType.TYPE_CLASS_PHONE -> null
                        else -> getText()
                    }

                analytics.onInputFinish(actionResult = text, isValid = isValid(), element = element, block = block)
            }

            listener?.onFocusChange(v, hasFocus)
        }
    }

    fun setValidator(validator: Validator<TextInputLayoutCustom>?) {
        this.validator = validator
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun isValid(): Boolean {
        val validation = validator?.validate(this)
        return validation == null || (validation and ValidationResult.Valid) > 0
    }

    fun validate():Int {
        return validator?.validate(this) ?: ValidationResult.Valid
    }
}
