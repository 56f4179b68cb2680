package ru.zallalin.androidmobile.helpers

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.zallalin.androidmobile.ui.views.VerticalImageSpan

/** Чтобы вставить картинку в текст */
fun TextView.addDrawableAt(index: Int, imgSrc: Int, imgWidth: Int, imgHeight: Int) {
    // The span covers the one character just before index, so index must be at least 1 and no more
    // than the text length; that character is drawn as the image.
    val spannable = SpannableStringBuilder(text)
    val drawable = ContextCompat.getDrawable(context, imgSrc) ?: return
    // Mutated so that setting bounds does not change other users of the same drawable's shared
    // state.
    drawable.mutate()
    drawable.setBounds(0, 0, imgWidth, imgHeight)
    val span = VerticalImageSpan(drawable)
    spannable.setSpan(span, index - 1, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    setText(spannable, TextView.BufferType.SPANNABLE)
}
