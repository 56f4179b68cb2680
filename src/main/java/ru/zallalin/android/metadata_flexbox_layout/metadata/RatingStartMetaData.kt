/*
 * Shows a star rating as one GradientableTextView only when the string parses to a number from 1
 * to 9.9 inclusive. Values at or above HIGH_RATING_BORDER_VALUE get a diagonal gradient on the
 * text, and lower ones get none.
 */
package ru.zallalin.android.metadata_flexbox_layout.metadata

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView

import androidx.annotation.StyleRes

import ru.zallalin.android.gradientable_textview.GradientableTextView

/**
 * Метаданные о звёздном рейтинге.
 *
 * @property ratingStart Рейтинг звёздами.
 */
internal class RatingStartMetaData(
    private val ratingStart: String?,
    @StyleRes style: Int,
    private val contentDescription: String? = null
) : FlexboxMetaData(style) {

    override fun getViews(context: Context): List<View> =
        if (!ratingStart.isNullOrEmpty() &&
            (ratingStart.toDoubleOrNull() ?: 0.0) >= 1 &&
            ratingStart.toDouble() <= 9.9
        ) listOf(generateStartRatingTextView(ratingStart, context, style))
        else emptyList()

    private fun generateStartRatingTextView(ratingStart: String, context: Context, style: Int): TextView =
        GradientableTextView(ContextThemeWrapper(context, style)).apply {
            text = ratingStart
            setApplyGradientTo(GradientableTextView.ApplyGradientTo.TEXT)
            contentDescription = this@RatingStartMetaData.contentDescription
            // With a border of 7, "7.0" and "9.9" get the gradient while "6.9" does not.
            if (ratingStart.toDouble() >= HIGH_RATING_BORDER_VALUE)
                setGradientDirection(GradientableTextView.GradientDirection.DIAGONAL_START_BOTTOM_LEFT)
            else
                setGradientDirection(GradientableTextView.GradientDirection.NO_GRADIENT)
        }

    companion object {
        /** Начиная с этого значения рейтинг отображается с градиентом. */
        const val HIGH_RATING_BORDER_VALUE = 7
    }
}
