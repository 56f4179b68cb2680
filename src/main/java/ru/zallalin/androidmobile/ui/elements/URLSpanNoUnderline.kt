package ru.zallalin.androidmobile.ui.elements

import android.content.Context
import android.text.TextPaint
import android.text.style.URLSpan

/** A link drawn without its underline. */
class URLSpanNoUnderline(url: String?, private val context: Context?) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
