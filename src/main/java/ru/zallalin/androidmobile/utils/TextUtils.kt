/*
 * Builds clickable link text in a TextView from a format resource and pairs of shown text and span
 * target.
 */
package ru.zallalin.androidmobile.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod

import androidx.appcompat.widget.AppCompatTextView

import ru.zallalin.androidmobile.spans.ColoredClickableUrlSpan

object TextUtils {

    fun createLinkClickableText(textView: AppCompatTextView, listener: ColoredClickableUrlSpan.ISpanUrlClick, resId: Int, values: ArrayList<Pair<String, String>>, color: Int) {
        val strings = values.map { it.first }.toTypedArray()
        val text = String.format(textView.context.getString(resId), *strings)
        val spannableString: SpannableStringBuilder = SpannableStringBuilder(text)
        values.forEach {
            // Each span covers the first occurrence of its shown text in the formatted string.
            // Example: the resource "Accept %1$s and %2$s" with "terms" and "policy" gives spans
            // 7..12 and 17..23.
            val start = text.indexOf(it.first)
            spannableString.setSpan(ColoredClickableUrlSpan(it.second, listener, color), start, start + it.first.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannableString
        // Without LinkMovementMethod the TextView does not pass taps to its spans, so the links
        // would not respond.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

}
