package com.vk.auth.main

import android.content.Context
import android.net.Uri
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.terms.TermsControllerNew
import com.vk.superapp.bridges.getSuperappLinksBridge

/**
 * Opens the links of a legal text: the terms and privacy links of [TermsControllerNew]'s texts go
 * to the service's own documents (the auth model's, unless [setServiceLinkProviders] names
 * others); any other link is opened as it is.
 */
open class LegalInfoOpenerDelegate(private val context: Context) {

    private var termsLinkProvider: () -> String = { AuthLibBridge.signUpModel.getTermsLink() }
    private var privacyLinkProvider: () -> String = { AuthLibBridge.signUpModel.getPrivacyLink() }

    fun setServiceLinkProviders(
        termsLinkProvider: () -> String,
        privacyLinkProvider: () -> String,
        @Suppress("UNUSED_PARAMETER") customLinksProvider: (() -> List<TermsLink>)? = null
    ) {
        this.termsLinkProvider = termsLinkProvider
        this.privacyLinkProvider = privacyLinkProvider
    }

    fun handleUrl(url: String) {
        val link = when (url) {
            TermsControllerNew.LINK_TERMS -> termsLinkProvider()
            TermsControllerNew.LINK_PRIVACY -> privacyLinkProvider()
            else -> url
        }
        getSuperappLinksBridge().openTermsUri(context, Uri.parse(link))
    }
}
