package com.vk.typography

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

/**
 * Sets the line height of the lines it covers to [height] pixels, scaling ascent and descent alike.
 */
class StandardLineHeightSpan(private val height: Int) : LineHeightSpan {

    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt) {
        val originHeight = fm.descent - fm.ascent
        if (originHeight <= 0) return
        val ratio = height * 1.0f / originHeight
        fm.descent = (fm.descent * ratio).roundToInt()
        fm.ascent = fm.descent - height
    }
}
