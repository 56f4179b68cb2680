package com.vk.auth

import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.superappApi

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkSilentTokenExchanger
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.superapp.api.exceptions.AuthException
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The sign-in steps the SDK's screens share. */
object AuthHelper {

    /**
     * Signs in with the user's silent token as it is (its expiry is not checked): the service's
     * [VkSilentTokenExchanger] exchanges it off the main thread, and its token is the sign-in's.
     */
    fun authBySilentTokenWithoutCheck(
        context: Context,
        silentAuthInfo: SilentAuthInfo,
        metaInfo: VkAuthMetaInfo
    ): Observable<AuthResult> = Observable.fromCallable<AuthResult> {
        // A sign-in that names no source (the external web one) counts as a fast login.
        val source = metaInfo.silentAuthSource ?: SilentAuthSource.FAST_LOGIN
        when (val result = AuthLibBridge.silentTokenExchanger.exchangeSilentToken(silentAuthInfo, null, source)) {
            is VkSilentTokenExchanger.Result.Success -> AuthResult(result.userToken, null, UserId(result.userId))
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Signs in with what VK's sign-in in code flow returned: its silent token, which comes with the
     * code, goes to the service's exchanger as in the silent flow.
     */
    fun authByOauth(context: Context, success: VkExternalOauthResult.Success, metaInfo: VkAuthMetaInfo): Observable<AuthResult> =
        authBySilentTokenWithoutCheck(
            context,
            SilentAuthInfo(success.userId, success.uuid, success.token, success.expireTime, success.firstName,
                success.avatar, success.avatar, success.avatar, success.lastName, success.phone, null),
            metaInfo
        )

    /**
     * A sign-in whose phone validation the host put off goes on with the silent token the host gave
     * for meanwhile: the host checks it and signs the user in.
     */
    fun Observable<AuthResult>.checkSilentToken(): Observable<AuthResult> = onErrorResumeNext { e ->
        val required = e as? AuthException.PhoneValidationRequiredException
        val optional = required?.optional ?: return@onErrorResumeNext Observable.error(e)
        superappApi.auth.checkSilentToken(required.authState, optional.silentToken, optional.silentTokenUuid, required.sid)
    }

    /**
     * The host's answers carry no silent sign-in of their own to ask for (no refusal names one), so
     * the sign-in passes on as it is; [authMetaInfo] would be the one it is made with.
     */
    @Suppress("UNUSED_PARAMETER")
    fun Observable<AuthResult>.handleNeedSilentAuthException(authMetaInfo: VkAuthMetaInfo): Observable<AuthResult> = this

    /**
     * Signs in with [state] again by the silent token [silentAuthInfo] the host gave with it: the
     * host checks the token and skips the steps [state] put off.
     */
    fun auth(context: Context, state: VkAuthState, silentAuthInfo: SilentAuthInfo, authMetaInfo: VkAuthMetaInfo): Observable<AuthResult> =
        superappApi.auth.checkSilentToken(state, silentAuthInfo.token, silentAuthInfo.uuid, null)

    /**
     * Signs in with [state] on the OAuth host, with the device's trusted hash and the service's
     * libverify and cookie settings.
     */
    fun auth(context: Context, state: VkAuthState, authMetaInfo: VkAuthMetaInfo = VkAuthMetaInfo.EMPTY): Observable<AuthResult> {
        val signUpModel = AuthLibBridge.signUpModel
        return superappApi.auth.auth(
            state,
            AuthLibBridge.trustedHashProvider.get(),
            signUpModel.libverifyInfo.useLibverify,
            null,
            signUpModel.isNeedCookiesForService()
        )
    }

    /**
     * A sign-in whose token the server already gave (a check that ended with a new token).
     */
    fun auth(context: Context, authResult: AuthResult, metaInfo: VkAuthMetaInfo): Observable<AuthResult> = Observable.just(authResult)

    /**
     * Signs the user [userId] in again with the exchange token an earlier sign-in left.
     */
    fun auth(context: Context, exchangeToken: String, userId: UserId, authMetaInfo: VkAuthMetaInfo): Observable<AuthResult> =
        superappApi.auth.authByExchangeToken(userId, exchangeToken).toObservable()
}
