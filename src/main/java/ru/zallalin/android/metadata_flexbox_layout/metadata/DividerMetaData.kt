/*
 * Produces a single image view showing the drawable resource res, themed through a
 * ContextThemeWrapper built from style; unlike the text items it has no empty check and always
 * yields one view.
 */
package ru.zallalin.android.metadata_flexbox_layout.metadata

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

/**
 * Метаданные о разделителе.
 *
 * @property res Ресурс отдельный графический разделитель.
 */
internal class DividerMetaData(val res: Int, style: Int) : FlexboxMetaData(style) {

    override fun getViews(context: Context): List<View> {
        val view = AppCompatImageView(ContextThemeWrapper(context, style))
        view.setImageResource(res)
        return listOf(view)
    }
}
