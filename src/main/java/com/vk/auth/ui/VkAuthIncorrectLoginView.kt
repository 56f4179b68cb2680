/*
 * Shows a vertical error box, inflated from a layout and given padding and an error background,
 * whose subtitle ends in a clickable reset link. The subtitle is built once during init. The link
 * calls whichever listener was last passed to setResetClickListener, which it reads at click time,
 * so the listener may be set after construction.
 */
package com.vk.auth.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.auth.common.R
import com.vk.core.extensions.resolveColor
import com.vk.core.util.Screen

class VkAuthIncorrectLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var subtitleView: TextView? = null
    private var resetClickListener: (() -> Unit)? = null

    init {
        orientation = LinearLayout.VERTICAL
        View.inflate(context, R.layout.vk_auth_incorrect_login_view, this)
        findViewById<TextView>(R.id.login_error_title)
        subtitleView = findViewById(R.id.login_error_subtitle)
        val padding = Screen.dp(12)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.vk_auth_bg_error)
        setErrorSpannable()
    }

    fun setResetClickListener(listener: () -> Unit) {
        resetClickListener = listener
    }

    private fun setErrorSpannable() {
        val linkText = context.getString(R.string.vk_auth_incorrect_login_subtitle_reset)
        // The localized link text is substituted into the subtitle format. For a 40-character
        // result with a 10-character link, the span below covers indices 30 to 40.
        val text = context.getString(R.string.vk_auth_incorrect_login_subtitle, linkText)

        val vkLink = context.resolveColor(R.attr.vk_link_alternate)
        val spannable = Spannable.Factory.getInstance().newSpannable(text)
        // The reset link is the trailing part of the subtitle
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Before any listener is set, a click does nothing.
                    resetClickListener?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    // The link color is resolved from the theme attribute once, when the subtitle
                    // is built.
                    ds.color = vkLink
                }
            },
            text.length - linkText.length,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        subtitleView?.text = spannable
        // A transparent highlight hides the selection color that a tapped link would otherwise
        // show.
        subtitleView?.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod, the TextView would not dispatch touches to the
        // ClickableSpan.
        subtitleView?.movementMethod = LinkMovementMethod.getInstance()
    }
}
