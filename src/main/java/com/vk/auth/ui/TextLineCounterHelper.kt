package com.vk.auth.ui

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/**
 * Counts the lines a text takes at a width with a paint.
 */
object TextLineCounterHelper {

    fun isTextFitsInLines(text: CharSequence, lines: Int, width: Float, paint: TextPaint): Boolean {
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width.toInt().coerceAtLeast(0))
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        return layout.lineCount <= lines
    }
}
