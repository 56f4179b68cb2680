/*
 * Edit text on the logging base class whose hint attribute is read as a resource id and replaced
 * with the string the localization helper returns for it.
 */
package ru.zallalin.androidmobile.localization.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import ru.zallalin.androidmobile.analytics.loggerable.EditTextLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper

class EditTextCustomLocalized: EditTextLoggerable {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        // There is no edit-mode check here, so the helper is called in the layout preview too. A
        // literal hint string arrives as resource id -1.
        UtilWithoutContext.setupCustomViewAttrs(
            context, attrs, mapOf(
                android.R.attr.hint to { typedArray: TypedArray, i: Int ->
                    setHintLocalized(typedArray.getResourceId(i, -1))
                }
            )
        )
    }

    fun setHintLocalized(resId: Int) {
        // Calls super.setHint directly, and can also be called at runtime to change the hint by
        // resource id.
        super.setHint(localizationHelper.getStringByResId(resId))
    }
}
