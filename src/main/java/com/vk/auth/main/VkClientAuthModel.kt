/*
 * Adapts DefaultAuthModel for the client library, taking its settings from the AuthModelData it is
 * built with and its legal links and storage from VkClientAuthLib. After a login, afterSuccessAuth
 * puts the new credentials into both the superapp API manager and the VK SDK. It then loads the
 * short profile, saves it to client storage, adds the account to the system account manager when a
 * repository exists, and finally marks the bad access token as removed. Avatar uploads run
 * UploadAvatarCommand and then reload the profile, either blocking the caller or in the
 * background, as the config flag chooses. The ads acceptance choice is kept as an enum name under
 * one key-value storage key.
 */
package com.vk.auth.main

import android.content.Context
import android.net.Uri
import android.util.Log
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCredentials
import com.vk.auth.DefaultAuthModel
import com.vk.auth.accountmanager.AccountManagerData
import com.vk.auth.accountmanager.AccountManagerFactory
import com.vk.auth.accountmanager.AccountManagerRepository
import com.vk.auth.api.commands.UploadAvatarCommand
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthModel.EmailAdsAcceptance
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.api.dto.auth.VkAuthExchangeLoginData
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

open class VkClientAuthModel(
    context: Context,
    data: VkClientAuthLibConfig.AuthModelData
) : DefaultAuthModel(context) {

    override val libverifyInfo: VkClientLibverifyInfo = data.libverifyInfo
    override val useEsiaTestDomain: Boolean = data.useEsiaTestDomain
    internal val clientSecret: String = data.clientSecret
    private val ignoreSuccessAuth: Boolean = data.ignoreSuccessAuth
    private val isAvatarUploadBlocking: Boolean = data.isAvatarUploadBlocking
    /**
     * The repository is built on the first read of accountManagerRepository, not in the
     * constructor. A null repository makes storeAccountData skip adding the account.
     */
    private val accountRepositoryProvider: Lazy<AccountManagerRepository?> = lazy {
        AccountManagerFactory().repository()
    }

    override val customTermsLinks: (() -> List<TermsLink>)
        get() = VkClientAuthLib.legalInfo.customLinks

    internal val accountManagerRepository
        get() = accountRepositoryProvider.value

    /**
     * setEmailAdsAcceptance stores value.name, so a stored name reads back as the same constant. A
     * missing key, or a string that matches no constant, gives UNKNOWN instead of throwing.
     */
    override fun getEmailAdsAcceptance(): EmailAdsAcceptance {
        val value = VkClientAuthLib.apiConfig.keyValueStorage.get(PREF_ADS_ACCEPTANCE)
        return value?.let {
            try {
                // Locale.US keeps upper-casing independent of the device locale, where rules such
                // as Turkish dotted i would change letters.
                enumValueOf<EmailAdsAcceptance>(it.uppercase(Locale.US))
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: EmailAdsAcceptance.UNKNOWN
    }

    /**
     * countryIsoCode is not used, so every country gets the same client privacy link.
     */
    override fun getPrivacyLink(countryIsoCode: String): String {
        return VkClientAuthLib.legalInfo.getClientPrivacyPolicyLink()
    }

    /**
     * The country code is not used here either; the same user agreement link is returned for every
     * country.
     */
    override fun getTermsLink(countryIsoCode: String): String {
        return VkClientAuthLib.legalInfo.getClientUserAgreementLink()
    }

    override fun isNeedCookiesForService(): Boolean {
        return VkClientAuthLib.isNeedCookiesForService
    }

    override fun setEmailAdsAcceptance(value: EmailAdsAcceptance) {
        VkClientAuthLib.apiConfig.keyValueStorage.put(PREF_ADS_ACCEPTANCE, value.name)
    }

    override fun uploadAvatar(authResult: AuthResult, avatarFileUri: Uri) {
        val observable = uploadAvatarFromUri(authResult, avatarFileUri)
        // blockingSubscribe holds the calling thread until the upload and profile reload finish.
        // Errors there go to logUploadError. The other branch returns at once and does not keep
        // the subscription.
        if (isAvatarUploadBlocking) {
            observable.blockingSubscribe(::onAvatarUploaded, ::logUploadError)
        } else {
            observable.subscribe(::onAvatarUploadedAsync, ::logError)
        }
    }

    override fun afterSuccessAuth(authResult: AuthResult): Observable<VkAuthExchangeLoginData> {
        // With this flag set, no credentials are installed and no account data is stored. Only
        // INVALID is emitted, on the main thread.
        if (ignoreSuccessAuth) {
            return Observable.just(VkAuthExchangeLoginData.INVALID)
                .observeOn(AndroidSchedulers.mainThread())
        }
        // The same token, secret and expiry go to the superapp API manager here and to the VK SDK
        // below. Both are stamped with the current time.
        SuperappApiCore.apiManager.setCredentials(
            listOf(
                VKApiCredentials(
                    authResult.accessToken,
                    authResult.secret,
                    authResult.expiresIn,
                    System.currentTimeMillis(),
                    authResult.uid
                )
            )
        )
        VK.setCredentials(authResult.uid, authResult.accessToken, authResult.secret, authResult.expiresIn, System.currentTimeMillis(), true)
        // storeAccountData runs before the map, on the loaded profile. clearBadAccessToken runs
        // only once the profile load completes, so a failed load leaves the bad-token state
        // untouched. The emitted value comes from toLoginData.
        return loadUserInfo()
            .toObservable()
            .doOnNext { storeAccountData(this, authResult, it) }
            .map(::toLoginData)
            .doOnComplete { clearBadAccessToken(this) }
    }

    /**
     * saveProfileInfo runs on the computation scheduler, which keeps the storage write off the
     * main thread. The subscriber then receives the profile on the main thread.
     */
    fun loadUserInfo(): Single<ProfileShortInfo> {
        return superappApi.account
            .sendGetProfileShortInfo()
            .observeOn(Schedulers.computation())
            .doOnSuccess(::saveProfileInfo)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun logout(): Observable<Boolean> {
        return superappApi.auth.logout()
    }

    /**
     * After the upload, the profile is loaded again through loadUserInfo, so client storage
     * receives the fresh profile.
     */
    private fun uploadAvatarFromUri(result: AuthResult, uri: Uri): Observable<ProfileShortInfo> {
        return UploadAvatarCommand(result.uid, uri.toString(), cacheDir = appContext.cacheDir)
            .toUiObservable(SuperappApiCore.apiManager)
            .flatMap { loadUserInfoAfterUpload(this, it) }
    }

    /**
     * Unlike the private variant, this overload does not reload the profile. Nothing happens until
     * the caller subscribes.
     */
    override fun uploadAvatar(
        uid: UserId,
        avatarFileUri: String,
        additionalQueryParams: Map<String, Int>?,
    ): Observable<Unit> {
        return UploadAvatarCommand(
            currentUserId = uid,
            fileUri = avatarFileUri,
            additionalQueryParams = additionalQueryParams,
            cacheDir = appContext.cacheDir,
        ).toUiObservable(SuperappApiCore.apiManager)
    }

    companion object {

        private const val PREF_ADS_ACCEPTANCE = "__VkConnect_AdsAcceptance__"

        @JvmStatic
        private fun logError(e: Throwable) {
            Log.e("AuthLib", "", e)
        }

        @JvmStatic
        private fun toLoginData(info: ProfileShortInfo): VkAuthExchangeLoginData {
            return VkAuthExchangeLoginData.INVALID
        }

        @JvmStatic
        private fun storeAccountData(
            model: VkClientAuthModel,
            authResult: AuthResult,
            info: ProfileShortInfo
        ) {
            // A null fullName is stored as an empty string, and the issue time is taken now.
            // Nothing is added when the repository is null.
            model.accountManagerRepository?.addAccountToAccountManager(
                AccountManagerData(
                    authResult.uid,
                    info.fullName.orEmpty(),
                    authResult.accessToken,
                    authResult.secret,
                    authResult.expiresIn,
                    authResult.trustedHash,
                    System.currentTimeMillis(),
                    0
                )
            )
        }

        @JvmStatic
        private fun onAvatarUploaded(info: ProfileShortInfo) {
        }

        @JvmStatic
        private fun logUploadError(e: Throwable) {
            Log.e("AuthLib", "", e)
        }

        @JvmStatic
        private fun saveProfileInfo(info: ProfileShortInfo) {
            VkClientAuthLib.clientStorage.saveProfileInfo(info)
        }

        @JvmStatic
        private fun onAvatarUploadedAsync(info: ProfileShortInfo) {

        }

        @JvmStatic
        private fun clearBadAccessToken(model: VkClientAuthModel) {
            // Called from doOnComplete in afterSuccessAuth, after the account data has been
            // stored.
            VkClientAuthLib.setBadAccessTokenRemoved(model.appContext)
        }

        @JvmStatic
        private fun loadUserInfoAfterUpload(
            model: VkClientAuthModel,
            unit: Unit
        ): ObservableSource<ProfileShortInfo> = model.loadUserInfo().toObservable()
    }
}
