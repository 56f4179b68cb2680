package ru.zallalin.androidmobile.ui.elements

import android.content.Context
import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A link that opens its url as URLSpan does, drawn without the underline.
 */
class URLSpanNoUnderline(url: String?, context: Context) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
