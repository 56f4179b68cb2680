/*
 * Formats a rating to one decimal place and shows it in a gradient-capable text view, hiding the
 * view when the rating is absent or out of range.
 */
package ru.zallalin.androidmobile.helpers

import android.view.View

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import ru.zallalin.android.gradientable_textview.GradientableTextView

object RatingStartHelper {
    fun getRatingStartString(rating: Double?): String? {
        // US symbols keep the decimal separator a dot whatever the device locale, so 8 becomes
        // "8.0", never "8,0".
        val decimalFormat = DecimalFormat("0.0",DecimalFormatSymbols(Locale.US))
        return if (rating == null) null else decimalFormat.format(rating)
    }

    fun displayRatingStartByContent(ratingTextView: GradientableTextView, rating: String?) {
        val ratingDouble = rating?.toDoubleOrNull() ?: 0.0
        when {
            // Null or unparsable input becomes 0.0 and is hidden; e.g. "7.5" shows with the
            // diagonal gradient, "6" shows plain as "6.0", "10" is hidden.
            ratingDouble in 1.0..9.9 -> {
                if (ratingDouble >= 7) {
                    ratingTextView.apply {
                        visibility = View.VISIBLE
                        text = getRatingStartString(ratingDouble)
                        setGradientDirection(GradientableTextView.GradientDirection.DIAGONAL_START_BOTTOM_LEFT)
                    }
                } else {
                    ratingTextView.apply {
                        visibility = View.VISIBLE
                        text = getRatingStartString(ratingDouble)
                        setGradientDirection(GradientableTextView.GradientDirection.NO_GRADIENT)
                    }
                }
            }
            else -> {
                ratingTextView.visibility = View.GONE
            }
        }
    }
}
