package com.vk.auth.main

/**
 * Links to legal documents.
 */
open class VkClientLegalInfo {
    private val userAgreementLink: String
    private val privacyPolicyLink: String
    /**
     * Null when no support link was given to the primary constructor.
     */
    private val supportServiceLink: String?

    var customLinks: () -> List<TermsLink> = { emptyList() }

    /**
     * @param clientUserAgreementLink url to user agreement
     * @param clientPrivacyPolicyLink url to privacy policy
     * @param clientSupportServiceLink url to support service (optional)
     */
    constructor(
        clientUserAgreementLink: String,
        clientPrivacyPolicyLink: String,
        clientSupportServiceLink: String? = null
    ) {
        this.userAgreementLink = clientUserAgreementLink
        this.privacyPolicyLink = clientPrivacyPolicyLink
        this.supportServiceLink = clientSupportServiceLink
    }

    /**
     * @param linksProvider custom terms links provider implementation
     */
    constructor(linksProvider: () -> List<TermsLink>) : this("", "", "") {
        // Assigned after delegation, so it overrides the empty default list.
        customLinks = linksProvider
    }

    /**
     * User agreement link
     */
    open fun getClientUserAgreementLink(): String = userAgreementLink

    /**
     * Privacy policy link
     */
    open fun getClientPrivacyPolicyLink(): String = privacyPolicyLink

    /** Support service link
     * Optional.
     */
    open fun getClientSupportServiceLink(): String? = supportServiceLink
}
