package ru.zallalin.androidmobile.localization.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper

/**
 * An input whose hint set in XML is resolved through the localization helper once, at
 * construction.
 */
open class TextInputLayoutLocalized : TextInputLoggerable {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) UtilWithoutContext.setupCustomViewAttrs(
            context, attrs, mapOf(
                android.R.attr.hint to { typedArray: TypedArray, i: Int ->
                    val resId = typedArray.getResourceId(i, -1)
                    if (resId != -1) setHintLocalized(resId)
                }
            )
        )
    }

    /**
     * Takes a string resource id; on-device the hint comes from the localization helper.
     */
    fun setHintLocalized(resId: Int) {
        super.setHint(localizationHelper.getStringByResId(resId))
    }
}
