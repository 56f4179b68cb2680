/*
 * Builds sign-up terms text, either from a default string resource or from custom links rendered
 * as HTML anchors. The link provider is called anew on each use, so setCustomLinkProvider changes
 * every later result.
 */
package com.vk.auth.main

import android.content.Context
import com.vk.auth.common.R
import com.vk.auth.internal.AuthLibBridge

class TermsTextDelegate(
    private val termsCustomRes: Int = 0,
    private val termsCustomSingleRes: Int = 0,
    private val defaultTermsRes: Int = 0
) {

    private var customLinkProvider: (() -> List<TermsLink>) = AuthLibBridge.signUpModel.customTermsLinks

    /**
     * Each link becomes an anchor to its url, labelled with the nominative or accusative name that
     * nameSelector picks.
     */
    private fun buildLinks(nameSelector: TermsLink.() -> String): List<String> =
        customLinkProvider().map { """<a href=${it.url}>${nameSelector(it)}</a>""" }

    fun createTermsHtmlLinks(): List<String> =
        buildLinks(TermsLink::nominativeCaseName)

    fun createTermsText(context: Context, buttonText: String): String = if (hasCustomLinks()) {
        val termsLinks = buildLinks(TermsLink::accusativeCaseName)
        // With three links, the first two are joined with ", " into one format argument and the
        // last is passed separately.
        if (termsLinks.size > 1) {
            val leading = termsLinks.dropLast(1).joinToString()
            context.getString(termsCustomRes, buttonText, leading, termsLinks.last())
        } else {
            context.getString(termsCustomSingleRes, buttonText, termsLinks.first())
        }
    } else context.getString(defaultTermsRes, buttonText)

    /**
     * The provider runs again here, so createTermsText calls it twice.
     */
    fun hasCustomLinks(): Boolean = customLinkProvider().isNotEmpty()

    fun setCustomLinkProvider(customLinkProvider: () -> List<TermsLink>) {
        this.customLinkProvider = customLinkProvider
    }

    companion object {
        fun forEnterPhone() = TermsTextDelegate(
            termsCustomRes = R.string.vk_auth_sign_up_terms_new_custom,
            termsCustomSingleRes = R.string.vk_auth_sign_up_terms_new_custom_single,
            defaultTermsRes = R.string.vk_auth_sign_up_terms_new
        )
    }
}
