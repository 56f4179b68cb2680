/*
 * Builds views for a list of genres: each genre becomes a text view followed by a plain image view
 * themed with the same style, and a null or empty list yields nothing.
 */
package ru.zallalin.android.metadata_flexbox_layout.metadata

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView

import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * Метаданные о жанрах.
 *
 * @property genres Жанры.
 */
internal class GenresMetaData(
    private val genres: List<String>?,
    @StyleRes style: Int,
    private val contentDescription: String? = null
) : FlexboxMetaData(style) {

    override fun getViews(context: Context): List<View> {
        if (genres.isNullOrEmpty()) return emptyList()

        val views = mutableListOf<View>()
        // Each index adds two views, so three genres give six: "A, ", image, "B, ", image, "C",
        // image.
        repeat(genres.size) {
            val view = AppCompatTextView(ContextThemeWrapper(context, style))
            // Запятая после всех жанров, кроме последнего.
            val suffix = if (it != genres.lastIndex) ", " else ""
            view.text = genres[it] + suffix
            view.contentDescription = contentDescription
            views.add(view)
            views.add(ImageView(ContextThemeWrapper(context, style)))
        }
        return views
    }
}
