package com.vk.auth.terms

/** What a terms text asks of its screen: whether the terms are accepted, and the two links' clicks. */
interface TermsPresenter {
    var termsAreConfirmed: Boolean

    fun onTermsLinkClick()

    fun onPrivacyLinkCLick()
}
