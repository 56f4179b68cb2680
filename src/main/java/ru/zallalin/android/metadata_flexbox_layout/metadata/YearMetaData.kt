/*
 * Turns a year string into one text view, themed by the styleAttr value passed to the base class
 * as style, with an optional content description; null, empty or whitespace-only years produce no
 * views.
 */
package ru.zallalin.android.metadata_flexbox_layout.metadata

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View

import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * Метаданные о годе.
 *
 * @property year Год.
 */
internal class YearMetaData(
    private val year: String?,
    @StyleRes styleAttr: Int,
    private val contentDescription: String? = null
) : FlexboxMetaData(styleAttr) {

    override fun getViews(context: Context): List<View> {
        if (year.isNullOrBlank()) return emptyList()

        val view = AppCompatTextView(ContextThemeWrapper(context, style))
        view.text = year
        view.contentDescription = contentDescription
        return listOf(view)
    }
}
