package ru.zallalin.androidmobile.ui.elements

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/** A numbered list line: "number." drawn leadGap pixels in, the text indented by leadGap + gapWidth. */
class NumberIndentSpan(private val leadGap: Int, private val gapWidth: Int, private val number: Int) :
    LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = leadGap + gapWidth

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, l: Layout?
    ) {
        if (first && (text as? Spanned)?.getSpanStart(this) == start) {
            val style = p.style
            p.style = Paint.Style.FILL
            c.drawText("$number.", (x + dir * leadGap).toFloat(), baseline.toFloat(), p)
            p.style = style
        }
    }
}
