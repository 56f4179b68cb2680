/*
 * Text input layout that logs focus changes as the start and end of input, and password visibility
 * toggles as button clicks, each within the nearest parent block. Gaining focus sends an input
 * start; losing focus sends an input finish with the field's validity and, except for email,
 * password, numeric password and phone inputs, its text. The main constructor, which every
 * constructor reaches, installs both logging listeners. Any focus listener set later is wrapped so
 * logging runs before it. Validity comes from an optional Validator.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.android.textinputlayoutcustom.listeners.IPasswordVisibilityChangeListener
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.Validator

open class TextInputLoggerable : TextInputLayoutCustom {
    private lateinit var lElement: LoggerableElement

    private var validator: Validator<TextInputLoggerable>? = null

    /**
     * This constructor delegates with null attributes, so lElement and the logging listeners are
     * set up as well.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        lElement = LoggerableElement.fromView(this, context, attrs)
        // Wraps a null listener so focus logging works even without a caller listener.
        setOnFocusChangeListener(null)
        setOnPasswordVisibilityChangeListener()
    }

    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        super.setOnFocusChangeListener { v, hasFocus ->
            val block = getParentWithBlock(this)

            if (hasFocus) {
                analytics.sendInputStart("manual", lElement, block)
            } else {
                // Text of email, password and phone inputs is not reported
                var text: String? = null
                // Each check masks inputType: a text field with the password variation has that
                // bit set, so its text stays null. A number field is excluded only when its
                // variation equals TYPE_NUMBER_VARIATION_PASSWORD, and the phone case matches only
                // when inputType is exactly TYPE_CLASS_PHONE.
                if ((this.inputType and InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) <= 0
                    && (this.inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD) <= 0
                    && ((this.inputType and InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_NUMBER
                        || (this.inputType and InputType.TYPE_MASK_VARIATION) != InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                    && this.inputType != InputType.TYPE_CLASS_PHONE) {
                    text = this.text
                }

                // Validity is computed afresh here, since isValid runs the validator again.
                analytics.sendInputFinish(text, this.isValid, lElement, block)
            }

            listener?.onFocusChange(v, hasFocus)
        }
    }

    private fun setOnPasswordVisibilityChangeListener() {
        setOnPasswordVisibilityChangeListener(object : IPasswordVisibilityChangeListener {
            override fun onPasswordVisibilityChanged(isPasswordVisible: Boolean) {
                val state = if (isPasswordVisible) "show" else "hide"

                // Each toggle creates a view-less element named "show" or "hide", with its type
                // taken from a string resource.
                val genElement = LoggerableElement(null,
                    context.getString(R.string.custom_element_type_button),
                    state,
                    null,
                    null)
                analytics.sendClick(genElement, getParentWithBlock(this@TextInputLoggerable))
            }
        })
    }

    fun setValidator(validator: Validator<TextInputLoggerable>?) {
        this.validator = validator
    }

    fun validate(): Int {
        // Without a validator the result is ValidationResult.Valid.
        return validator?.validate(this) ?: ValidationResult.Valid
    }

    // Bit 0 of the validation result marks a valid value
    val isValid: Boolean
        get() {
            // Runs the validator on every read; with no validator the field counts as valid.
            val validation = validator?.validate(this)

            return (validation == null || (validation and ValidationResult.Valid) > 0)
        }
}
