/*
 * Subclass of the collapsable description view that reads its expand and collapse tag texts from
 * layout attributes and resolves them through the localization helper. The constructor hands the
 * attribute-setup helper a map from each attribute to a setter lambda, and getLocalizedText picks
 * the string.
 */
package ru.zallalin.androidmobile.localization.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.views.CollapsableDescriptionView

open class CollapsableDescriptionLocalized : CollapsableDescriptionView {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(
        context,
        attrs,
        defStyle
    ) {
        UtilWithoutContext.setupCustomViewAttrs(
            context,
            attrs,
            mapOf(
                R.attr.collapsableTagTextExpand to { a: TypedArray, i: Int ->
                    setTagExpand(getLocalizedText(a, i))
                },
                R.attr.collapsableTagTextCollapse to { a: TypedArray, i: Int ->
                    setTagCollapse(getLocalizedText(a, i))
                }
            )
        )
    }

    private fun getLocalizedText(
        a: TypedArray,
        i: Int
    ): String? {
        // A value that is not a resource reference yields -1, which is then passed to the helper
        // unchanged.
        val resId = a.getResourceId(i, -1)
        // In the layout preview the helper is skipped and the literal attribute text is shown
        // instead.
        return if (!isInEditMode) localizationHelper.getStringByResId(resId) else a.getString(i)
    }
}
