/*
 * Input view whose label and placeholder come from custom attributes and are resolved through the
 * localization helper. The constructor maps each attribute to a setter lambda, and
 * getLocalizedText chooses between the localized string and the raw attribute text by edit mode.
 * The two public setters set the label and placeholder later by resource id.
 */
package ru.zallalin.androidmobile.localization.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import ru.zallalin.android.inputcustom.InputCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper

open class InputCustomLocalized : InputCustom {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context, attrs, defStyleAttr
    ) {
        UtilWithoutContext.setupCustomViewAttrs(
            context, attrs, mapOf(
                R.attr.label to { typedArray: TypedArray, i: Int ->
                    setLabel(getLocalizedText(typedArray, i))
                },
                R.attr.placeholder to { typedArray: TypedArray, i: Int ->
                    setPlaceholder(getLocalizedText(typedArray, i))
                }
            )
        )
    }

    private fun getLocalizedText(
        a: TypedArray,
        i: Int
    ): String? {
        val resId = a.getResourceId(i, -1)
        // Only at runtime is the helper used. A value that is not a resource reference reaches it
        // as -1.
        return if (!isInEditMode) localizationHelper.getStringByResId(resId) else a.getString(i)
    }

    /**
     * The super call is non-virtual, so an override of setLabel in a further subclass is not
     * invoked.
     */
    public fun setLabelLocalized(resId: Int) {
        super.setLabel(localizationHelper.getStringByResId(resId))
    }

    public fun setPlaceholderLocalized(resId: Int) {
        super.setPlaceholder(localizationHelper.getStringByResId(resId))
    }
}
