package com.vk.core.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that cuts its text at the end (with "…") when it does not fit, and can show a
 * postfix after the text.
 */
open class TextViewEllipsizeEnd @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Shows [text] followed by [postfix]; with no text the postfix shows only if
     * [showPostfixWithoutText].
     */
    fun setText(text: CharSequence?, postfix: CharSequence?, showPostfixWithoutText: Boolean) {
        this.text = if (postfix == null || (text.isNullOrEmpty() && !showPostfixWithoutText)) {
            text
        } else {
            TextUtils.concat(text ?: "", postfix)
        }
    }
}
