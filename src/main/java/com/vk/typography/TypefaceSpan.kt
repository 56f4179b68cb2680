/*
 * Sets an optional typeface and an optional color on the paint for both drawing and measuring. It
 * always turns on subpixel text rendering.
 */
package com.vk.typography

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan constructor(private val typeface: Typeface?) : MetricAffectingSpan() {

    /**
     * Stays null with the one-argument constructor, so the paint's color is left unchanged.
     */
    private var color: Int? = null

    constructor(typeface: Typeface, color: Int): this(typeface) {
        this.color = color
    }

    override fun updateDrawState(tp: TextPaint) {
        typeface?.let { tp.typeface = it }
        color?.let { tp.color = it }
        tp.flags = tp.flags or TextPaint.SUBPIXEL_TEXT_FLAG
    }

    override fun updateMeasureState(p: TextPaint) {
        typeface?.let { p.typeface = it }
        color?.let { p.color = it }
        p.flags = p.flags or TextPaint.SUBPIXEL_TEXT_FLAG
    }
}
