/*
 * Logs the start and finish of input in a code entry field, and holds an optional validator that
 * the finish event and callers both use. The constructor installs a wrapping focus listener. Every
 * listener a caller sets later is wrapped the same way and is still called after the logging step.
 * A repeated focus change of the same kind within a second is not logged again.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet

import java.lang.System.currentTimeMillis

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * класс для отправки событий для полей ввода кода
 * также производит валидацию введеного кода
 */
class CodeConfirmEditTextLoggerable : CodeConfirmEditText {
    private val lElement: LoggerableElement
    private val DELAY_FOR_FOCUS_MILLIS = 1000

    private var validator: Validator<CodeConfirmEditText>? = null
    private var lastTimeFocusStart: Long? = null
    private var lastTimeFocusEnd: Long? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.lElement = LoggerableElement.fromView(this, context, attrs)
        this.onFocusChangeListener = null
    }

    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        super.setOnFocusChangeListener(OnFocusChangeListener { view, hasFocus ->
            val block = parentWithBlock
            val composeStart = lastTimeFocusStart
            val composeEnd = lastTimeFocusEnd
            if (hasFocus) {
                // Example: a logged focus gain at 5000 ms makes a regain at 5800 ms skip the event
                // (6000 >= 5800), while a regain at 6200 ms is logged. The timestamp moves only
                // when an event is sent, so skipped changes never extend the window.
                if (composeStart != null && composeStart + DELAY_FOR_FOCUS_MILLIS >= currentTimeMillis()) {
                    onFocusChangeListener?.onFocusChange(view, hasFocus)
                    return@OnFocusChangeListener
                }
                analytics.sendInputStart("manual", lElement, block)
                lastTimeFocusStart = currentTimeMillis()
            } else {
                if (composeEnd != null && composeEnd + DELAY_FOR_FOCUS_MILLIS >= currentTimeMillis()) {
                    onFocusChangeListener?.onFocusChange(view, hasFocus)
                    return@OnFocusChangeListener
                }
                // Sends the full current text together with the isValid result, which calls the
                // validator again on every logged focus loss.
                analytics.sendInputFinish(text.toString(), isValid(), lElement, block)
                lastTimeFocusEnd = currentTimeMillis()
            }
            onFocusChangeListener?.onFocusChange(view, hasFocus)
        })
    }

    fun setValidator(validator: Validator<CodeConfirmEditText>?) {
        this.validator = validator
    }

    // младший бит результата валидации означает успешную проверку
    fun isValid() = (validator?.validate(this) ?: ValidationResult.Valid) and ValidationResult.Valid > 0

    /**
     * Returns the validator's raw result, or Valid when no validator is set.
     */
    fun validate() = validator?.validate(this) ?: ValidationResult.Valid
}
