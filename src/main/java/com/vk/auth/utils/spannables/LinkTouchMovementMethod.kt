/*
 * Draws a TouchableSpan as pressed and selects its text while a finger rests on it. On ACTION_DOWN
 * the span under the touch point is stored in pressedSpan and selected. On ACTION_MOVE, leaving
 * that span clears the press and the selection. Any other action releases the span and passes the
 * event to LinkMovementMethod.
 */
package com.vk.auth.utils.spannables

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

internal class LinkTouchMovementMethod : LinkMovementMethod() {

    /**
     * Span pressed by the current gesture; null when the touch began outside every TouchableSpan
     * or has since left it.
     */
    private var pressedSpan: TouchableSpan? = null

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Moves view coordinates into layout space by removing padding and adding scroll;
                // for example, x 120 with left padding 16 and scroll 0 gives 104.
                val posX = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
                val posY = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
                val layout = textView.layout
                // Start and end are the same offset, so only spans covering the touched character
                // are found, and the first one is used.
                val span = spannable.getSpans(
                    layout.getOffsetForHorizontal(layout.getLineForVertical(posY), posX.toFloat()),
                    layout.getOffsetForHorizontal(layout.getLineForVertical(posY), posX.toFloat()),
                    TouchableSpan::class.java
                ).firstOrNull()
                pressedSpan = span
                if (span != null) {
                    span.setPressed(true)
                    Selection.setSelection(spannable, spannable.getSpanStart(span), spannable.getSpanEnd(span))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val posX = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
                val posY = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
                val layout = textView.layout
                val span = spannable.getSpans(
                    layout.getOffsetForHorizontal(layout.getLineForVertical(posY), posX.toFloat()),
                    layout.getOffsetForHorizontal(layout.getLineForVertical(posY), posX.toFloat()),
                    TouchableSpan::class.java
                ).firstOrNull()
                // The finger left the pressed span: release it
                if (pressedSpan != null && span != pressedSpan) {
                    pressedSpan?.setPressed(false)
                    pressedSpan = null
                    Selection.removeSelection(spannable)
                }
            }
            else -> {
                pressedSpan?.setPressed(false)
                // LinkMovementMethod dispatches a link click on ACTION_UP, so the parent gets the
                // event before the stored span is dropped.
                super.onTouchEvent(textView, spannable, event)
                pressedSpan = null
                Selection.removeSelection(spannable)
            }
        }
        // Every event is reported as consumed, including touches on plain text.
        return true
    }

}
