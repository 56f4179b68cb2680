package com.vk.auth.terms

import android.widget.TextView
import com.vk.auth.common.R
import com.vk.core.extensions.resolveColor

/**
 * The legal notes under a screen's button ("By pressing «button» you accept the terms and the
 * privacy policy"); their links call the presenter's [TermsPresenter.onTermsLinkClick] and
 * [TermsPresenter.onPrivacyLinkCLick]. [isShortLinks] shows the two links alone.
 */
class TermsControllerNew(
    private val presenter: TermsPresenter,
    private val termsTextView: TextView,
    buttonText: String,
    private val isShortLinks: Boolean = false,
    linkColor: Int = termsTextView.context.resolveColor(R.attr.vk_link_alternate)
) {

    private val textController = TermsTextController(false, linkColor) { link ->
        when (link) {
            LINK_TERMS -> presenter.onTermsLinkClick()
            LINK_PRIVACY -> presenter.onPrivacyLinkCLick()
        }
    }

    init {
        textController.onAttachView(termsTextView)
        updateText(buttonText)
    }

    fun updateText(buttonText: String) {
        val context = termsTextView.context
        textController.setText(
            if (isShortLinks) context.getString(R.string.vk_auth_terms_short)
            else context.getString(R.string.vk_auth_terms_agreement, buttonText)
        )
    }

    fun onDestroyView() = textController.onDetachView()

    companion object {
        const val LINK_TERMS = "terms"
        const val LINK_PRIVACY = "privacy"
    }
}
