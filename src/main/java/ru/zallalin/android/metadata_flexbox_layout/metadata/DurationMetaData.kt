/*
 * Turns a duration string into one styled text view with an optional content description, or into
 * no view at all when the string is null or empty.
 */
package ru.zallalin.android.metadata_flexbox_layout.metadata

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View

import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * Метаданные о продолжительности.
 *
 * @property duration Продолжительность.
 */
internal class DurationMetaData(
    private val duration: String?,
    @StyleRes style: Int,
    private val contentDescription: String? = null
) : FlexboxMetaData(style) {

    override fun getViews(context: Context): List<View> {
        // Only null and empty values are skipped; a string of spaces still produces a view.
        if (duration.isNullOrEmpty()) return emptyList()

        val view = AppCompatTextView(ContextThemeWrapper(context, style))
        view.text = duration
        view.contentDescription = contentDescription
        return listOf(view)
    }
}
