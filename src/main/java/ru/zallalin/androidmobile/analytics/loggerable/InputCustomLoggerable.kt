/*
 * Adds analytics to a localized custom input: focus gain and loss are logged as input start and
 * finish, and toggling password visibility is logged as a click. On focus loss, the text is sent
 * only when the view is not marked sensitive, together with the validator's verdict. The sensitive
 * flag is read from XML in the constructor, which also installs the focus wrapper and the password
 * listener.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import ru.zallalin.android.inputcustom.listeners.IPasswordVisibilityChangeListener
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.InputCustomLocalized
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.Validator

open class InputCustomLoggerable : InputCustomLocalized, ILoggerable {

    private var validator: Validator<InputCustomLoggerable>? = null
    /**
     * Its initializer runs before the constructor body, so the value read from attributes there is
     * not overwritten.
     */
    private var sensitiveInformation = false

    /**
     * This constructor delegates to the three-argument one, so lElement is set here as well.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        lElement = LoggerableElement.fromView(this, context, attrs)
        UtilWithoutContext.setupCustomViewAttrs(context, attrs, mapOf(R.attr.sensitiveInformation to { typedArr: TypedArray, index: Int ->
            sensitiveInformation = typedArr.getBoolean(index, false)
        }))
        setOnFocusChangeListener(null)

        setOnPasswordVisibilityChangeListener()
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        super.setOnFocusChangeListener { view, hasFocus ->
            val parent = LoggerableUtils.getParentWithBlock(this@InputCustomLoggerable)
            if (hasFocus) {
                analytics.sendInputStart("manual", lElement, parent)
            } else {
                val inputText = if (!sensitiveInformation) text else null
                val valid = isValid()

                analytics.sendInputFinish(inputText, valid, lElement, parent)
            }
            listener?.onFocusChange(view, hasFocus)
        }
    }

    private lateinit var lElement: LoggerableElement

    /**
     * Property initializers run before the secondary constructor body, so this object already
     * exists when the constructor registers it.
     */
    private val listenerPass = object : IPasswordVisibilityChangeListener {
        override fun onPasswordVisibilityChanged(isShown: Boolean) {
            val text = if (isShown) "show" else "hide"
            // Each toggle builds a fresh element with only a button type and show or hide text,
            // separate from lElement.
            val element = LoggerableElement(null, context.getString(R.string.custom_element_type_button), text, null, null)
            analytics.sendClick(element, LoggerableUtils.getParentWithBlock(this@InputCustomLoggerable))
        }
    }

    private fun setOnPasswordVisibilityChangeListener() {
        setOnPasswordVisibilityChangeListener(listenerPass)
    }

    fun setValidator(validator: Validator<InputCustomLoggerable>?) {
        this.validator = validator
    }

    fun isValid(): Boolean {
        // The inner return exits isValid directly. It gives true when the result shares at least
        // one bit with ValidationResult.Valid, and a null validator counts as valid.
        return validator?.validate(this)?.let { result ->
            return result and ValidationResult.Valid > 0
        } ?: true
    }

    fun validate(): Int {
        return validator?.validate(this) ?: ValidationResult.Valid
    }

    override fun getElement(): LoggerableElement {
        return lElement
    }
}
