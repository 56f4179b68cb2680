package com.vk.auth.terms

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows an HTML text with `<a href=...>` links in a TextView; a tap on a link hands its href to
 * [urlClickListener] instead of opening it.
 */
class TermsTextController(
    private val underlineLinks: Boolean,
    private val linkColor: Int,
    private val urlClickListener: (link: String) -> Unit
) {

    private var textView: TextView? = null

    fun onAttachView(textView: TextView) {
        this.textView = textView
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun onDetachView() {
        textView = null
    }

    fun setText(text: String) {
        val spanned = SpannableStringBuilder(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
        spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { urlSpan ->
            val start = spanned.getSpanStart(urlSpan)
            val end = spanned.getSpanEnd(urlSpan)
            spanned.removeSpan(urlSpan)
            spanned.setSpan(LinkSpan(urlSpan.url), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView?.text = spanned
    }

    private inner class LinkSpan(private val link: String) : ClickableSpan() {
        override fun onClick(widget: View) = urlClickListener(link)

        override fun updateDrawState(ds: TextPaint) {
            ds.color = linkColor
            ds.isUnderlineText = underlineLinks
        }
    }
}
