/*
 * Lays out legal terms as a vertical stack of text views, each driven by its own
 * TermsTextController that tints links with the accent color and forwards clicks to
 * urlClickListener. Custom links are used only when a provider yields some and the screen is not a
 * mini app; otherwise two standard strings for terms and privacy are shown. urlClickListener and
 * the custom link provider must be set before createLegalTerms. All controllers are detached when
 * the view leaves the window.
 */
package com.vk.auth.ui.consent

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.auth.common.R
import com.vk.auth.main.TermsLink
import com.vk.auth.main.TermsTextDelegate
import com.vk.auth.terms.TermsTextController
import com.vk.core.extensions.resolveColor
import com.vk.core.util.Screen
import com.vk.palette.VkThemeHelperBase
import com.vk.typography.FontFamily
import com.vk.typography.setFont

internal class VkConsentTermsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val termsDelegate = TermsTextDelegate()
    /**
     * Keeps every controller so they can all be detached; each createLegalTerms call adds more
     * views and controllers without clearing the old ones.
     */
    private val controllers = mutableSetOf<TermsTextController>()
    private val accentColor = VkThemeHelperBase.resolveColor(context, R.attr.vk_connect_accent)

    /**
     * Must be assigned before createLegalTerms, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var urlClickListener: (link: String) -> Unit

    init {
        orientation = VERTICAL
    }

    /**
     * Adds one TextView per string, in list order.
     */
    private fun addTermsViews(textList: List<String>) =
        textList.forEachIndexed { index, text ->
            val textView = TextView(context).apply {
                setFont(FontFamily.REGULAR, 14f)
                setTextColor(context.resolveColor(R.attr.vk_text_secondary))
            }
            TermsTextController(false, accentColor, urlClickListener = urlClickListener).apply {
                onAttachView(textView)
                setText(text)
                controllers += this
            }
            addView(textView, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Only items after the first get a gap; e.g. three texts get top margins of 0,
                // 12dp and 12dp.
                if (index > 0) {
                    topMargin = Screen.dp(12)
                }
            })
        }

    fun createLegalTerms(isMiniApp: Boolean) {
        // Custom links need both a provider that reports links and a screen that is not a mini
        // app.
        if (termsDelegate.hasCustomLinks() && !isMiniApp) {
            addTermsViews(termsDelegate.createTermsHtmlLinks())
        } else {
            addTermsViews(listOf(context.getString(R.string.vk_connect_service_terms_agreement), context.getString(R.string.vk_connect_service_terms_privacy)))
        }
    }

    override fun onDetachedFromWindow() {
        // Controllers are detached before the superclass handles the detach.
        controllers.forEach { it.onDetachView() }
        super.onDetachedFromWindow()
    }

    fun setCustomLinkProvider(customLinkProvider: () -> List<TermsLink>) = termsDelegate.setCustomLinkProvider(customLinkProvider)
}
