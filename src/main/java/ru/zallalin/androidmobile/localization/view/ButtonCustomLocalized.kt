package ru.zallalin.androidmobile.localization.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import ru.zallalin.android.buttoncustom.ButtonCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ILoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper

/**
 * A button whose text, set in XML or by resource id, is resolved through the localization helper.
 */
open class ButtonCustomLocalized : ButtonCustom {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) UtilWithoutContext.setupCustomViewAttrs(
            context, attrs, mapOf(
                R.attr.text to { typedArray: TypedArray, i: Int ->
                    val resId = typedArray.getResourceId(i, -1)
                    if (resId != -1) setText(resId)
                }
            )
        )
    }

    override fun setText(resId: Int) {
        if (resId == -1) super.setText(resId) else text = localizationHelper.getStringByResId(resId)
    }

    fun setTextLocalized(resId: Int) {
        setText(resId)
    }
}

/**
 * The analytics element of a localized button that is loggerable (ButtonCustomLocalizedLoggerable,
 * as the confirmation screen's layout declares its buttons); a plain one has none.
 */
val ButtonCustomLocalized.element: LoggerableElement?
    get() = (this as? ILoggerable)?.element
