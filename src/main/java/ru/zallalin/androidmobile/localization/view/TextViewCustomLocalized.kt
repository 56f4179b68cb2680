package ru.zallalin.androidmobile.localization.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper

/**
 * A text view whose text and hint set in XML are resolved through the localization helper once,
 * at construction.
 */
open class TextViewCustomLocalized : AppCompatTextView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) UtilWithoutContext.setupCustomViewAttrs(
            context, attrs, mapOf(
                android.R.attr.text to { typedArray: TypedArray, i: Int ->
                    val resId = typedArray.getResourceId(i, -1)
                    if (resId != -1) setTextLocalized(resId)
                },
                android.R.attr.hint to { typedArray: TypedArray, i: Int ->
                    val resId = typedArray.getResourceId(i, -1)
                    if (resId != -1) setHintLocalized(resId)
                }
            )
        )
    }

    /**
     * Takes a string resource id; on-device the text comes from the localization helper, so
     * runtime texts should use this instead of setText.
     */
    fun setTextLocalized(resId: Int, vararg args: Any?) {
        super.setText(localizationHelper.getStringByResId(resId, *args))
    }

    fun setHintLocalized(resId: Int) {
        super.setHint(localizationHelper.getStringByResId(resId))
    }
}
