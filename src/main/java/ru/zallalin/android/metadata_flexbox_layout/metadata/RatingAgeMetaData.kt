/*
 * Turns an age rating string into one styled text view carrying the optional content description,
 * or into no view when the rating is null, empty or only whitespace.
 */
package ru.zallalin.android.metadata_flexbox_layout.metadata

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View

import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * Метаданные о рейтинге по возрасту.
 *
 * @property ratingAge Рейтинг по возрасту.
 */
internal class RatingAgeMetaData(
    private val ratingAge: String?,
    @StyleRes style: Int,
    private val contentDescription: String? = null
) : FlexboxMetaData(style) {

    override fun getViews(context: Context): List<View> {
        // isNullOrBlank also rejects a value such as " ", which the duration and seasons items
        // would still show.
        if (ratingAge.isNullOrBlank()) return emptyList()

        val view = AppCompatTextView(ContextThemeWrapper(context, style))
        view.text = ratingAge
        view.contentDescription = contentDescription
        return listOf(view)
    }
}
