package com.vk.auth

import android.content.Context
import android.net.Uri
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthModel
import com.vk.auth.main.TermsLink
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthExchangeLoginData
import io.reactivex.rxjava3.core.Observable

/**
 * The auth model's base: holds the application context; a service without an avatar upload,
 * custom terms or e-mail ads keeps these defaults.
 */
abstract class DefaultAuthModel(context: Context) : AuthModel {

    val appContext: Context = context.applicationContext

    override val useEsiaTestDomain: Boolean = false

    override val customTermsLinks: () -> List<TermsLink> = { emptyList() }

    override fun getEmailAdsAcceptance(): AuthModel.EmailAdsAcceptance = AuthModel.EmailAdsAcceptance.UNKNOWN

    override fun setEmailAdsAcceptance(value: AuthModel.EmailAdsAcceptance) = Unit

    override fun isNeedCookiesForService(): Boolean = false

    override fun afterSuccessAuth(authResult: AuthResult): Observable<VkAuthExchangeLoginData> =
        Observable.just(VkAuthExchangeLoginData.INVALID)

    override fun uploadAvatar(authResult: AuthResult, avatarFileUri: Uri) = Unit

    override fun uploadAvatar(uid: UserId, avatarFileUri: String, additionalQueryParams: Map<String, Int>?): Observable<Unit> =
        Observable.error(UnsupportedOperationException("This service uploads no avatars"))
}
