package com.vk.auth.main

import android.net.Uri
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthExchangeLoginData
import io.reactivex.rxjava3.core.Observable

/**
 * What the sign-in and sign-up screens ask of the service: its verification settings,
 * its legal links, and what is done after a successful sign-in.
 */
interface AuthModel {

    val libverifyInfo: VkClientLibverifyInfo

    val useEsiaTestDomain: Boolean

    val customTermsLinks: () -> List<TermsLink>

    fun getEmailAdsAcceptance(): EmailAdsAcceptance

    fun setEmailAdsAcceptance(value: EmailAdsAcceptance)

    fun getTermsLink(countryIsoCode: String = ""): String

    fun getPrivacyLink(countryIsoCode: String = ""): String

    fun isNeedCookiesForService(): Boolean

    /** The profile type a sign-up asks for; null leaves it to the server. */
    fun getSignUpProfileType(): String? = null

    /** The access scope a sign-in through an outside service asks for; null leaves it to the server. */
    val scopeForAuth: String? get() = null

    /**
     * Stores what the sign-in gave and answers the service's login data.
     */
    fun afterSuccessAuth(authResult: AuthResult): Observable<VkAuthExchangeLoginData>

    fun uploadAvatar(authResult: AuthResult, avatarFileUri: Uri)

    fun uploadAvatar(uid: UserId, avatarFileUri: String, additionalQueryParams: Map<String, Int>?): Observable<Unit>

    /**
     * Whether the user agreed to get ads by e-mail.
     */
    enum class EmailAdsAcceptance {
        UNKNOWN, ACCEPTED, DECLINED
    }
}
