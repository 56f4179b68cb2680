package com.vk.superapp.api.contract

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.base.dto.BaseUserGroupFieldsDto
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthAppCredentials
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.dto.auth.VkAuthExchangeTokenInfo
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import com.vk.superapp.api.dto.auth.VkAuthGetContinuationForServiceResponse
import com.vk.superapp.api.dto.auth.VkAuthHashes
import com.vk.superapp.api.dto.auth.VkAuthServiceCredentials
import com.vk.superapp.api.dto.auth.VkAuthSilentAuthProvider
import com.vk.superapp.api.dto.auth.VkAuthSubAppInfo
import com.vk.superapp.api.dto.auth.VkEsiaSignature
import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.superapp.api.dto.widgets.actions.WebActionCallback
import com.vk.superapp.api.generated.auth.AuthService
import com.vk.superapp.api.generated.explore.ExploreService
import com.vk.superapp.api.generated.widgetsKit.WidgetsKitService
import com.vk.superapp.api.internal.extensions.toJsonWebApiRequest
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.extensions.toWebApiRequest
import com.vk.superapp.api.internal.oauthrequests.AuthByAccessToken
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeToken
import com.vk.superapp.api.internal.oauthrequests.AuthExtendProvidedTokenCommand
import com.vk.superapp.api.internal.oauthrequests.AuthExtendSilentTokenCommand
import com.vk.superapp.api.internal.oauthrequests.AuthExtendTokenCommand
import com.vk.superapp.api.internal.oauthrequests.AuthGetEsiaSignature
import com.vk.superapp.api.internal.oauthrequests.AuthGetHashes
import com.vk.superapp.api.internal.oauthrequests.AuthRequest
import com.vk.superapp.api.internal.oauthrequests.CheckSilentTokenRequest
import com.vk.superapp.api.internal.requests.qr.ProcessAuthCode
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

// Handlers for the advertisement, widgets and VK auth parts of the generated
// superapp API: they build requests and expose them as observables and singles.
class GeneratedSuperappApi : SuperappApi {

    /**
     * Ad requests go straight through the configured HTTP client instead of the web API request
     * pipeline used by the other handlers.
     */
    class Advertisement : SuperappApi.Advertisement {
        // Sends the ad request with the given query parameters and forwards the raw response body to the emitter.
        private fun enqueueAdRequest(params: Map<String, String>, emitter: ObservableEmitter<String>) {
            // Each entry of params becomes one query parameter appended to the base ad URL; an
            // empty map sends the base URL unchanged, and a repeated key is appended once per
            // entry rather than replaced.
            val httpUrl = SuperappApiCore.adUrl.newBuilder()
                .apply {
                    params.forEach { (key, value) -> addQueryParameter(key, value) }
                }
                .build()
            val okRequest = Request.Builder()
                .url(httpUrl)
                .build()
            // enqueue runs the call asynchronously, so the emitter is signalled from the HTTP
            // client's callback thread, not from the subscribing thread.
            SuperappApiCore.apiConfig.okHttpProvider.client.newCall(okRequest).enqueue(
                object : Callback {
                    // Network-level failures arrive here instead of in onResponse and end the
                    // stream with the IOException as the error.
                    override fun onFailure(call: Call, e: IOException) {
                        emitter.onError(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // Reading the body can throw after the call succeeded at the transport
                        // level; catching Throwable here keeps every outcome of onResponse ending
                        // in exactly one terminal event on the emitter.
                        try {
                            val responseString = response.body?.string()
                            // A missing body makes the !! throw, and the catch below turns that
                            // into onError, so the emitter never gets a null item.
                            emitter.onNext(responseString!!)
                            emitter.onComplete()
                        } catch (throwable: Throwable) {
                            emitter.onError(throwable)
                        }
                    }
                }
            )
        }
    }

    class Widgets : SuperappApi.Widgets {
        override fun getUniWidgets(): Observable<JSONObject> {
            // Only the three photo sizes listed below are requested for users and groups in the
            // widget payload.
            return ExploreService().exploreGetWidgetsTest(
                fields = listOf(
                    BaseUserGroupFieldsDto.PHOTO_50,
                    BaseUserGroupFieldsDto.PHOTO_100,
                    BaseUserGroupFieldsDto.PHOTO_200
                )
            ).toJsonWebApiRequest()
                .toUiObservable()
                .map { jsonObject -> jsonObject.extractResponse() }
        }

        override fun sendCallbackEvent(
            peerId: String,
            widgetId: Int,
            action: WebActionCallback
        ): Single<Boolean> {
            return WidgetsKitService().widgetsKitSendCallbackEvent(
                peerId = peerId,
                widgetId = widgetId,
                eventData = action.payload
            ).toWebApiRequest()
                .toUiSingle()
                .map { response: BaseOkResponseDto -> response.isOkResponse() }
        }

        /**
         * Identical helper exists in VkAuth because each nested class keeps its own private copy.
         */
        private fun BaseOkResponseDto.isOkResponse() = this == BaseOkResponseDto.OK

        private fun JSONObject.extractResponse(): JSONObject {
            return getJSONObject("response")
        }
    }

    class VkAuth : SuperappApi.VkAuth {
        override fun checkPhone(phone: String, forceRemoveAccessToken: Boolean): Single<Boolean> {
            return AuthService().authCheckPhone(
                phone = phone
            )
                .toWebApiRequest()
                .apply {
                    // apply is used so the flag is set on the request while the chain keeps the
                    // request itself as its value, whatever forceRemoveAccessToken returns.
                    this.forceRemoveAccessToken(forceRemoveAccessToken)
                }
                .toUiSingle()
                .map { response: BaseOkResponseDto -> response.isOkResponse() }
        }

        override fun confirmPhone(
            phone: String?,
            sid: String,
            code: String?,
            session: String?,
            token: String?,
            forceRemoveAccessToken: Boolean,
            canSkipPassword: Boolean,
            isCodeAutocomplete: Boolean
        ): Observable<VkAuthConfirmResponse> {
            // The device id is sent as the client id, and service is always null here.
            AuthService().authValidatePhoneConfirm(
                sid = sid,
                authPhone = phone,
                code = code,
                authAnonymousClaim = session,
                authWidgetToken = token,
                service = null,
                clientId = SuperappApiCore.deviceId,
                isCodeAutocomplete = isCodeAutocomplete
            ).toWebApiRequest()
                .apply {
                    this.forceRemoveAccessToken(forceRemoveAccessToken)
                }
                .toUiObservable()
            // The request is built but not subscribed; the caller gets an empty result.
            return Observable.empty()
        }

        override fun getHashes(): Observable<VkAuthHashes> {
            // The anonymous token is optional: when no provider is set, the safe call passes null.
            return AuthGetHashes(
                oauthHost = SuperappApiCore.oauthHost,
                apiAppId = SuperappApiCore.apiAppId,
                apiAppSecret = SuperappApiCore.apiAppSecret,
                anonymousToken = SuperappApiCore.anonymousTokenProvider?.token
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun getEsiaSignature(): Observable<VkEsiaSignature> {
            return AuthGetEsiaSignature(
                oauthHost = SuperappApiCore.oauthHost,
                apiAppId = SuperappApiCore.apiAppId,
                apiAppSecret = SuperappApiCore.apiAppSecret
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun auth(
            authState: VkAuthState,
            trustedHash: String?,
            libverifySupport: Boolean,
            scope: String?,
            receiveCookiesSupport: Boolean
        ): Observable<AuthResult> {
            // Unlike the other OAuth requests in this class, auth uses the token host rather than
            // the general OAuth host.
            return AuthRequest(
                state = authState,
                oauthHost = SuperappApiCore.oauthTokenHost,
                trustedHash = trustedHash,
                clientId = SuperappApiCore.apiAppId,
                libverifySupport = libverifySupport,
                scope = scope,
                receiveCookiesSupport = receiveCookiesSupport
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun extendProvidedToken(
            accessToken: String,
            providedHash: String,
            providedUuid: String,
            clientDeviceId: String,
            clientExternalDeviceId: String?
        ): Observable<AuthResult> {
            return AuthExtendProvidedTokenCommand(
                oauthHost = SuperappApiCore.oauthHost,
                apiAppId = SuperappApiCore.apiAppId,
                accessToken = accessToken,
                providedHash = providedHash,
                providedUuid = providedUuid,
                clientDeviceId = clientDeviceId,
                clientExternalDeviceId = clientExternalDeviceId
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun authByAccessToken(accessToken: String): Observable<AuthResult> {
            return AuthByAccessToken(
                oauthHost = SuperappApiCore.oauthHost,
                apiAppId = SuperappApiCore.apiAppId,
                accessToken = accessToken
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun extendPartialToken(
            partialToken: String,
            password: String,
            extendHash: String,
            appId: Int
        ): Observable<AuthResult> {
            // The app id comes from the caller as partialAppId, not from the core configuration,
            // so the extended token belongs to the app that issued the partial token.
            return AuthExtendTokenCommand(
                oauthHost = SuperappApiCore.oauthHost,
                partialAppId = appId,
                partialToken = partialToken,
                password = password,
                extendHash = extendHash
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun extendSilentToken(
            silentToken: String,
            password: String,
            silentTokenUuid: String,
            providedTokens: List<String>,
            providedUuids: List<String>
        ): Observable<VkAuthExtendedSilentToken> {
            return AuthExtendSilentTokenCommand(
                oauthHost = SuperappApiCore.oauthHost,
                apiAppId = SuperappApiCore.apiAppId,
                silentToken = silentToken,
                password = password,
                silentTokenUuid = silentTokenUuid,
                providedTokens = providedTokens,
                providedUuids = providedUuids
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun authByExchangeToken(userId: UserId, exchangeToken: String): Single<AuthResult> {
            return AuthByExchangeToken(
                oauthHost = SuperappApiCore.oauthHost,
                userId = userId,
                exchangeToken = exchangeToken,
                clientId = SuperappApiCore.apiAppId,
                initiator = AuthByExchangeToken.Initiator.NO_INITIATOR
            ).toUiObservable(SuperappApiCore.apiManager).singleOrError()
        }

        /**
         * This request is sent with the access token stripped, without requiring auth and marked
         * anonymous, so it works before the user is signed in.
         */
        override fun getExchangeTokensInfo(exchangeTokens: List<String>): Observable<List<AuthExchangeTokenInfoDto>> {
            return AuthService().authGetExchangeTokensInfo(
                exchangeTokens = exchangeTokens,
                authServiceAppId = SuperappApiCore.apiAppId
            )
                .toWebApiRequest()
                .forceRemoveAccessToken(true)
                .allowNoAuth()
                .setAnonymous(true)
                .toUiObservable()
        }

        override fun checkSilentToken(
            authState: VkAuthState,
            silentToken: String,
            uuid: String,
            sid: String?
        ): Observable<AuthResult> {
            return CheckSilentTokenRequest(
                oauthHost = SuperappApiCore.oauthHost,
                apiAppId = SuperappApiCore.apiAppId,
                silentToken = silentToken,
                uuid = uuid,
                serviceToken = sid,
                state = authState
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun getInfoByQrCode(mapHeightPx: Int, mapWidthPx: Int, authCode: String): Observable<QrInfoResponse> {
            // Map dimensions are in pixels and are sent only with the INFO action; the ALLOW
            // action below omits them.
            return ProcessAuthCode(
                action = ProcessAuthCode.Companion.Action.INFO,
                mapHeightPx = mapHeightPx,
                mapWidthPx = mapWidthPx,
                authCode = authCode
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun allowAuthByQrCode(authCode: String): Observable<QrInfoResponse> {
            return ProcessAuthCode(
                action = ProcessAuthCode.Companion.Action.ALLOW,
                authCode = authCode
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun getCredentialsForService(
            uuid: String,
            timestamp: Long,
            appId: Int,
            packageName: String,
            digestHash: String,
            sdkApiVersion: String?,
            clientDeviceId: String?,
            clientExternalDeviceId: String?
        ): Single<List<VkAuthServiceCredentials>> {
            // The timestamp is sent as its decimal string form, for example 1700000000 becomes
            // "1700000000".
            AuthService().authGetCredentialsForService(
                uuid,
                appId,
                packageName,
                timestamp.toString(),
                digestHash,
                clientDeviceId,
                clientExternalDeviceId
            ).toWebApiRequest()
                .toUiSingle()
            // The request is built but not subscribed; the returned single never emits.
            return Single.never()
        }

        override fun getCredentialsForApp(appId: Long): Single<List<VkAuthAppCredentials>> {
            AuthService().authGetCredentialsForApp(
                appId = appId.toInt()
            ).toWebApiRequest()
                .toUiSingle()
            // The request is built but not subscribed; the returned single never emits.
            return Single.never()
        }

        override fun getSilentAuthProviders(): Single<List<VkAuthSilentAuthProvider>> {
            AuthService().authGetSilentAuthProviders()
                .toWebApiRequest()
                .toUiSingle()
            // The request is built but not subscribed; the returned single never emits.
            return Single.never()
        }

        override fun getExchangeTokenInfo(exchangeToken: String): Single<VkAuthExchangeTokenInfo> {
            AuthService().authGetExchangeTokenInfo(
                exchangeToken = exchangeToken
            ).toWebApiRequest()
                .toUiSingle()
            // The request is built but not subscribed; the returned single never emits.
            return Single.never()
        }

        override fun getAppScopes(): Observable<List<VkAuthAppScope>> {
            AuthService().authGetAppScopes()
                .toWebApiRequest()
                .toUiSingle()
            // The request is built but not subscribed; the caller gets an empty result.
            return Observable.empty()
        }

        override fun getSubAppInfo(subappId: Int): Single<VkAuthSubAppInfo> {
            // sign and authServiceId are always null; only the sub-app id identifies the target.
            AuthService().authGetSubAppInfo(
                sign = null,
                authServiceId = null,
                authSubappId = subappId
            ).toWebApiRequest()
            .allowNoAuth()
            .toUiSingle()
            // The request is built but not subscribed; the returned single never emits.
            return Single.never()
        }

        override fun getContinuationForService(
            appId: Int,
            silentToken: String?,
            silentTokenUuid: String?,
            phoneValidationSid: String?,
            forceRemoveAccessToken: Boolean
        ): Single<VkAuthGetContinuationForServiceResponse> {
            AuthService().authGetContinuationForService(
                sign = null,
                authServiceAppId = appId,
                silentToken = silentToken,
                authSilentTokenUuid = silentTokenUuid,
                validatePhoneSid = phoneValidationSid
            ).toWebApiRequest()
                .allowNoAuth()
                .apply {
                    // The caller decides whether the access token is removed, while allowNoAuth
                    // above always lets the request go out without authorization.
                    this.forceRemoveAccessToken(forceRemoveAccessToken)
                }
                .toUiSingle()
            // The request is built but not subscribed; the returned single never emits.
            return Single.never()
        }

        /**
         * Duplicated from Widgets because that helper is private to its own nested class.
         */
        private fun BaseOkResponseDto.isOkResponse() = this == BaseOkResponseDto.OK
    }
}
