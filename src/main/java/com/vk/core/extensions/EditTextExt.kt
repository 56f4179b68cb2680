/*
 * Extension functions for EditText: one wraps a text-change callback, one colours the text cursor
 * and one appends a line-limit filter. The listener helper returns the watcher it registers, so
 * the caller can later pass it to removeTextChangedListener. Cursor colouring on API 29 and above
 * assigns a drawable directly. Below that it swaps private TextView and editor fields by
 * reflection, then restores the text and selection it saved beforehand.
 */
package com.vk.core.extensions

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import java.lang.reflect.Field

/**
 * Analog for addTextChangedListener that reports only the changed text
 *
 * @return Watcher that added to text changing.
 * To remove call TextView.removeTextChangedListener(TextWatcher)
 */
inline fun EditText.addOnTextChangedListener(crossinline listener: (text: CharSequence) -> Unit): TextWatcher =
    object : SimpleTextWatcher() {
        // Only the current text is forwarded; start, before and count are dropped.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            listener(s)
        }
    }.also { addTextChangedListener(it) }

fun EditText.setCursorColor(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        textCursorDrawable =
            GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(color, color))
                .apply {
                    // The cursor is 2sp wide, converted to pixels, and as tall as textSize, which
                    // is already in pixels; at 2x density and font scale 1, the width is 4px.
                    setSize(spToPx(2, this@setCursorColor).toInt(), textSize.toInt())
                }
    } else {
        // Older platforms: tint the cursor through private TextView fields
        val text = text.toString()
        // The selection is captured before reflection, so that the setText below cannot lose it.
        val (selectionStart, selectionEnd) = Pair(selectionStart, selectionEnd)
        try {
            val cursorDrawableRes =
                TextView::class.java.getDeclaredField("mCursorDrawableRes").apply { isAccessible = true }

            val mEditor: Field = TextView::class.java.getDeclaredField("mEditor").apply { isAccessible = true }
            val editor = mEditor.get(this@setCursorColor) as Any
            // The cursor resource id comes from the private field, and the drawable is tinted with
            // SRC_IN so only its shape keeps the colour; a null drawable makes !! throw, which the
            // catch swallows.
            val drawable = context.getDrawableCompat(cursorDrawableRes.getInt(this@setCursorColor))!!.apply {
                setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }

            // The editor field holds an array of drawables, and both slots get the same tinted
            // instance.
            val cursorDrawable = arrayOf(drawable, drawable)
            editor.javaClass.getDeclaredField("mCursorDrawable").apply {
                isAccessible = true
                set(editor, cursorDrawable)
            }
        } catch (e: Exception) {
            // Missing private fields leave the default cursor
        }
        setText(text)
        // setText resets the cursor, so the saved range is reapplied; the indices still fit
        // because the text is unchanged.
        setSelection(selectionStart, selectionEnd)
    }
}

private fun spToPx(number: Number, text: EditText): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    number.toFloat(),
    text.context.resources.displayMetrics
)

fun EditText.setMaxLinesNumber(maxLines: Int) {
    // Existing filters are copied and kept, and each call appends another filter.
    filters = filters.toMutableList()
        .apply {
            add(MaxLinesInputFilter(maxLines))
        }.toTypedArray()
}
