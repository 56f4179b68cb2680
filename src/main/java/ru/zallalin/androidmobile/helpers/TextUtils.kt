/*
 * Builds spanned text for text views: formatted strings whose inserted labels become clickable
 * colored links, numbered lists mixing plain and linked items, plus text height measuring and
 * inline image insertion. The link builders format a template with the labels of the (label, url)
 * pairs, locate each label in the result, attach a ColoredClickableUrlSpan there, and enable
 * LinkMovementMethod so taps reach the spans.
 */
package ru.zallalin.androidmobile.helpers

import android.graphics.Color
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import androidx.appcompat.widget.AppCompatTextView
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan
import ru.zallalin.androidmobile.ui.elements.NumberIndentSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.zallalin.androidmobile.ui.views.VerticalImageSpan

object TextUtils {

    fun createLinkClickableText(
        textView: AppCompatTextView,
        listener: ColoredClickableUrlSpan.ISpanUrlClick,
        str: String,
        values: ArrayList<Pair<String, String>>,
        color: Int,
        isUnderline: Boolean,
    ) {
        // Labels fill the format arguments in order; e.g. "Read %s and %s" with ("Terms", u1),
        // ("Policy", u2) gives "Read Terms and Policy", and Terms is spanned over 5..10. Each
        // label is matched at its first occurrence, so it must appear in the formatted text.
        val text = String.format(str, *values.map { it.first }.toTypedArray())
        val spanText = SpannableStringBuilder(text)
        values.forEach {
            val start = text.indexOf(it.first)
            spanText.setSpan(
                ColoredClickableUrlSpan(it.second, listener, color, isUnderline),
                start,
                start + it.first.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        textView.text = spanText
        // Without this movement method the spans render but taps are not dispatched to them.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun createLinkClickableText(
        textView: AppCompatTextView,
        listener: ColoredClickableUrlSpan.ISpanUrlClick,
        resId: Int,
        values: ArrayList<Pair<String, String>>,
        color: Int,
        isUnderline: Boolean,
    ) {
        // Does nothing when the resource lookup yields null.
        localizationHelper.getStringByResId(resId)?.let {
            createLinkClickableText(textView, listener, it, values, color, isUnderline)
        }
    }

    fun createNumberedListWithLinkClickableText(
        textView: AppCompatTextView,
        listener: ColoredClickableUrlSpan.ISpanUrlClick,
        arr: List<String?>,
        values: ArrayList<Pair<String, String>>,
        color: Int,
        isUnderline: Boolean,
    ) {
        val spanText = SpannableStringBuilder()
        for (i in arr.indices) {
            val text = arr[i] ?: ""
            // Only entries with a %s placeholder are formatted and get link spans; every label is
            // passed to each such entry.
            if (text.contains("%s")) {
                val linkText =
                    SpannableStringBuilder(
                        String.format(
                            text, *values.map { it.first }.toTypedArray()
                        )
                    )
                values.forEach {
                    val start =
                        String.format(text, *values.map { it.first }.toTypedArray()).indexOf(it.first)
                    linkText.setSpan(
                        ColoredClickableUrlSpan(it.second, listener, color, isUnderline),
                        start,
                        start + it.first.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // The indent span covers the unformatted template length, which can differ from
                // the formatted text.
                linkText.setSpan(NumberIndentSpan(20, 30, i + 1), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanText.append(linkText)
            } else {
                val plainText = SpannableString(text)
                // Numbers start at 1, taken from the item's position in arr; null entries become
                // empty numbered lines.
                plainText.setSpan(NumberIndentSpan(20, 30, i + 1), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanText.append(plainText)
            }
            // Separators go between items only, none after the last.
            if (i + 1 < arr.size) {
                spanText.append("\n")
            }
        }
        textView.text = spanText
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Measures the height text would take at viewWidth by laying it out with StaticLayout using
     * the given size and typeface, normal alignment, no extra spacing and no font padding; the
     * result matches a view only if the view uses the same settings.
     */
    fun getTextViewHeight(text: String?, viewWidth: Int, textSize: Float, textFont: Typeface): Int {
        val textPaint = TextPaint().apply {
            isAntiAlias = true
            this.textSize = textSize
            color = Color.BLACK
            typeface = textFont
        }

        val alignment = Layout.Alignment.ALIGN_NORMAL
        val spacingMultiplier = 1f
        val spacingAddition = 0f
        val includePadding = false
        return StaticLayout(
            text,
            textPaint,
            viewWidth,
            alignment,
            spacingMultiplier,
            spacingAddition,
            includePadding
        ).height
    }
}

/** Чтобы вставить картинку в текст */
fun TextView.addDrawableAt(index: Int, imgSrc: Int, imgWidth: Int, imgHeight: Int) {
    val spannable = SpannableStringBuilder(text)
    // Leaves the text unchanged if the drawable resource cannot be loaded.
    val drawable = ContextCompat.getDrawable(context, imgSrc) ?: return
    // Gives this drawable its own state so changes here don't reach other drawables loaded from
    // the same resource.
    drawable.mutate()
    drawable.setBounds(0, 0, imgWidth, imgHeight)
    val span = VerticalImageSpan(drawable)
    // The span covers the character just before index, so index 1 places the image over the first
    // character; index must lie between 1 and the text length.
    spannable.setSpan(span, index - 1, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    setText(spannable, TextView.BufferType.SPANNABLE)
}
