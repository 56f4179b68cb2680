/*
 * Marks a text range as a clickable span that draws its text in the given color, white by default,
 * with no underline.
 */
package ru.zallalin.android.coloredspan

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColoredSpan @JvmOverloads constructor (val color: Int = Color.WHITE): ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        // ClickableSpan underlines its text by default.
        ds.isUnderlineText = false
        ds.color = color
    }

    override fun onClick(view: View) {

    }
}
