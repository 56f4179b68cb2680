/*
 * Turns the season count, held as a string, into one styled text view with an optional content
 * description; a null or empty value gives an empty list, so no view is added to the layout.
 */
package ru.zallalin.android.metadata_flexbox_layout.metadata

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View

import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * Метаданные о количестве сезонов.
 *
 * @property seasons Количество сезонов.
 */
internal class SeasonsMetaData(
    private val seasons: String?,
    @StyleRes style: Int,
    private val contentDescription: String? = null
) : FlexboxMetaData(style) {

    override fun getViews(context: Context): List<View> {
        if (seasons.isNullOrEmpty()) return emptyList()

        val view = AppCompatTextView(ContextThemeWrapper(context, style))
        view.text = seasons
        view.contentDescription = contentDescription
        return listOf(view)
    }
}
