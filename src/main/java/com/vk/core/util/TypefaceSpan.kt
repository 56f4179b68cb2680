/*
 * Span that sets the given typeface on the paint both when drawing and when measuring, so the
 * measured width matches the drawn text. A null typeface keeps the paint's own typeface but still
 * turns on subpixel text.
 */
package com.vk.core.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        if (typeface != null) {
            textPaint.typeface = typeface
        }

        textPaint.flags = textPaint.flags or Paint.SUBPIXEL_TEXT_FLAG
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        if (typeface != null) {
            textPaint.typeface = typeface
        }

        textPaint.flags = textPaint.flags or Paint.SUBPIXEL_TEXT_FLAG
    }
}
