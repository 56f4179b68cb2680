package com.vk.superapp.api.contract

import com.vk.api.generated.auth.dto.AuthRefreshTokensResponseDto
import com.vk.api.generated.auth.dto.AuthSignupSexDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.restore.dto.RestoreConfirmInstantAuthByNotifyIsConfirmedDto
import com.vk.api.generated.utils.dto.UtilsGuessUserSexResponseDto
import com.vk.superapp.api.contract.mappers.RestoreMapper
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.GetUserInfoByPhone
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.dto.auth.VkAuthSignUpResult
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import com.vk.superapp.api.dto.auth.VkAuthValidateLoginResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneInfo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.VkAuthValidateSuperappTokenResponse
import com.vk.superapp.api.dto.auth.VkConnectRemoteConfig
import com.vk.superapp.api.dto.restore.VkRestoreConfirmInstantResult
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth
import com.vk.superapp.api.generated.auth.AuthService
import com.vk.superapp.api.generated.restore.RestoreService
import com.vk.superapp.api.generated.settings.SettingsService
import com.vk.superapp.api.generated.utils.UtilsService
import com.vk.superapp.api.internal.extensions.addBaseAuthParams
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.extensions.toWebApiRequest
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeToken
import com.vk.superapp.api.internal.oauthrequests.AuthGetVkConnectRemoteConfig
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhoneCancel
import com.vk.superapp.core.api.models.VkGender
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

open class GeneratedSuperappApi : SuperappApi {

    class VkAuth : SuperappApi.VkAuth {
        /**
         * The stream is converted to a Single. It must emit exactly one item, otherwise
         * subscribers get an error.
         */
        override fun getVkConnectConfig(appId: Int): Single<VkConnectRemoteConfig> =
                AuthGetVkConnectRemoteConfig(appId).toUiObservable(SuperappApiCore.apiManager).singleOrError()

        override fun getUserInfoByToken(token: String): Observable<GetUserInfoByPhone> {
            // The built request is not subscribed to; an empty stream is returned
            AuthService().authGetUserInfoByPhone(
                    superappToken = token
            ).toWebApiRequest().apply {
                superappToken = token
            }.toUiObservable()
            return Observable.empty()
        }

        override fun getValidatePhoneInfo(sid: String, phone: String, forceRemoveAccessToken: Boolean): Observable<VkAuthValidatePhoneInfo> {
            return Observable.empty()
        }

        /**
         * Only the sid from the response reaches subscribers. forceRemoveAccessToken is passed
         * through to the request unchanged.
         */
        override fun validateEmail(sid: String, forceRemoveAccessToken: Boolean): Observable<String> {
            return AuthService()
                    .authValidateEmail(
                            sid = sid,
                            appId = SuperappApiCore.apiAppId
                    )
                    .toWebApiRequest()
                    .apply {
                        forceRemoveAccessToken(forceRemoveAccessToken)
                    }
                    .toUiObservable()
                    .map { it.sid }
        }

        override fun validateEmailConfirm(sid: String, code: String, forceRemoveAccessToken: Boolean): Observable<VkAuthConfirmResponse> {
            // The built request is not subscribed to; an empty stream is returned
            AuthService()
                    .authValidateEmailConfirm(
                            sid = sid,
                            code = code,
                            appId = SuperappApiCore.apiAppId
                    ).toWebApiRequest()
                    .apply { forceRemoveAccessToken(forceRemoveAccessToken) }
                    .toUiObservable()
            return Observable.empty()
        }

        override fun validateLogin(login: String, sid: String?, source: String): Observable<VkAuthValidateLoginResponse> {
            // The built request is not subscribed to; an empty stream is returned
            AuthService()
                    .authValidateLogin(
                            login = login,
                            appId = SuperappApiCore.apiAppId,
                            sid = sid,
                            source = source
                    ).toWebApiRequest()
                    .toUiObservable()
            return Observable.empty()
        }

        override fun validatePhone(
            sid: String?,
            phone: String?,
            voice: Boolean,
            libverifySupport: Boolean,
            forceRemoveAccessToken: Boolean,
            disablePartial: Boolean,
            allowPush: Boolean,
            allowEmail: Boolean
        ): Observable<VkAuthValidatePhoneResult> {
            AuthService()
                    .authValidatePhone()
            return Observable.empty()
        }

        override fun validatePhoneCancel(sid: String, reason: AuthValidatePhoneCancel.Reason): Single<Void?> {
            // The response body is dropped and every success becomes a single null. Callers learn
            // only that the cancel completed or failed.
            return AuthService()
                    .authValidatePhoneCancel(sid, reason.reason)
                    .toWebApiRequest()
                    .toUiSingle()
                    .map { null }
        }

        override fun validateAccount(login: String, forcePassword: Boolean): Observable<VkAuthValidateAccountResponse> {
            // The built request is not subscribed to; an empty stream is returned
            AuthService()
                    .authValidateAccount(
                            login = login,
                            forcePassword = forcePassword
                    ).toWebApiRequest()
                    .toUiObservable()
            return Observable.empty()
        }

        override fun validateSuperappToken(token: String): Single<VkAuthValidateSuperappTokenResponse> {
            return Single.never()
        }

        /**
         * The appId is narrowed from Long to Int. Values outside the Int range wrap around instead
         * of failing.
         */
        override fun validatePhoneCheck(isAuth: Boolean, appId: Long?): Single<VkAuthValidatePhoneCheckResponse> {
            return AuthService().authValidatePhoneCheck(
                    isAuth = isAuth,
                    appId = appId?.toInt()
            ).toWebApiRequest()
                    .toUiSingle().run {
                        // run discards the Single built above and returns Single.never() in its
                        // place, so subscribers get neither a value nor an error.
                        Single.never()
                    }
        }

        override fun validatePhoneCheckSkip(): Single<ConfirmResult> {
            return Single.never()
        }

        override fun signUp(
            firstName: String?,
            lastName: String?,
            fullName: String?,
            gender: VkGender,
            birthday: String?,
            phone: String?,
            sid: String,
            password: String?,
            extendedAuth: Boolean,
            profileType: String?,
            email: String?,
            canSkipPassword: Boolean
        ): Observable<VkAuthSignUpResult> {
            // AuthSignupSexDto.valueOf matches by constant name. If a VkGender name has no
            // same-named constant in AuthSignupSexDto, this throws IllegalArgumentException while
            // the call is being built, before any stream is returned.
            AuthService().authSignup(
                    clientId = SuperappApiCore.apiAppId,
                    clientSecret = SuperappApiCore.apiAppSecret,
                    firstName = firstName,
                    lastName = lastName,
                    bdate = birthday,
                    phone = phone,
                    password = password,
                    sid = sid,
                    userSex = AuthSignupSexDto.valueOf(gender.name),
                    displayName = fullName,
                    uniqueDeviceId = SuperappApiCore.deviceId,
                    extendedAuth = extendedAuth
            )
            return Observable.empty()
        }

        /**
         * The result is true only when the server answers with BaseOkResponseDto.OK. Any other
         * enum value becomes false rather than an error.
         */
        override fun logout(): Observable<Boolean> =
                AuthService().authLogout(SuperappApiCore.apiAppId).toWebApiRequest()
                        .toUiObservable()
                        .map(::isOkResult)

        /**
         * The scope argument is sent as the device parameter and the initiator's value as the
         * refresh reason. activeIndex is passed as activeIdx, so it indexes into exchangeTokens.
         */
        override fun refreshTokens(
                exchangeTokens: List<String>,
                initiator: AuthByExchangeToken.Initiator,
                activeIndex: Int,
                scope: String
        ): Single<AuthRefreshTokensResponseDto> =
            AuthService().authRefreshTokens(
                    clientId = SuperappApiCore.apiAppId,
                    clientSecret = SuperappApiCore.apiAppSecret,
                    exchangeTokens = exchangeTokens,
                    activeIdx = activeIndex,
                    device = scope,
                    refreshReason = initiator.value
            )
                    .toWebApiRequest()
                    .apply {
                        // Token refresh runs without a current access token: the request is
                        // allowed to go out unauthenticated, marked anonymous and has any auth
                        // removed. That way a stale or revoked token cannot be attached to, or
                        // block, the exchange that replaces it.
                        allowNoAuth()
                        anonymous = true
                        forceRemoveAuth(true)
                    }
                    .toUiSingle()
    }

    class VkRestore : SuperappApi.VkRestore {

        /**
         * The mapper is built on first use and then reused by this instance, so an instance that
         * never fetches instant-auth info never creates one.
         */
        private val restoreMapper = lazy { RestoreMapper() }

        override fun confirmInstantAuthByNotify(code: Int, isConfirmed: Boolean): Single<VkRestoreConfirmInstantResult> {
            return RestoreService().restoreConfirmInstantAuthByNotify(
                    code = code,
                    isConfirmed = if(isConfirmed) {
                        // A true flag maps to TYPE_1 and a false flag to TYPE_0. There is no third
                        // state, because isConfirmed is a non-null Boolean.
                        RestoreConfirmInstantAuthByNotifyIsConfirmedDto.TYPE_1
                    } else {
                        RestoreConfirmInstantAuthByNotifyIsConfirmedDto.TYPE_0
                    }
            ).toWebApiRequest()
                    .toUiSingle()
                    .map { VkRestoreConfirmInstantResult.parse(it) }
        }

        override fun getInstantAuthByNotifyInfo(code: Int): Single<VkRestoreInstantAuth> {
            return RestoreService().restoreGetInstantAuthByNotifyInfo(
                    code = code
            ).toWebApiRequest()
                    .toUiSingle()
                    .map { restoreMapper.value.mapToVkRestoreInstantAuth(it) }
        }
    }

    class VkUtils : SuperappApi.VkUtils {
        override fun checkName(firstName: String, lastName: String): Observable<Boolean> {
            return UtilsService().utilsCheckUserName(
                    firstName = firstName,
                    lastName = lastName
            ).toWebApiRequest().apply {
                // Base auth parameters are added to the request before it is turned into a stream,
                // because apply runs before toUiObservable.
                addBaseAuthParams()
            }.toUiObservable().map(::isOk)
        }

        override fun checkName(fullName: String): Observable<Boolean> {
            return UtilsService().utilsCheckUserName(
                    displayName = fullName
            ).toWebApiRequest().apply {
                addBaseAuthParams()
            }.toUiObservable().map(::isOkResult)
        }

        override fun guessUserSex(firstName: String, lastName: String): Observable<VkGender> {
            return UtilsService().utilsGuessUserSex(
                    firstName = firstName,
                    lastName = lastName
            ).toWebApiRequest()
                    .apply {
                        addBaseAuthParams()
                    }
                    .toUiObservable()
                    .map(::sexToGender)
        }

        override fun guessUserSex(fullName: String): Observable<VkGender> {
            return UtilsService().utilsGuessUserSex(
                    displayName = fullName
            ).toWebApiRequest()
                    .apply {
                        addBaseAuthParams()
                    }
                    .toUiObservable()
                    .map(::guessedSexToGender)
        }

        /**
         * Both sex mappers map the response the same way, through VkGender.fromValue on the raw
         * sex value. An unknown value is handled however fromValue handles it.
         */
        private fun sexToGender(dto: UtilsGuessUserSexResponseDto): VkGender = VkGender.fromValue(dto.sex.value)
        private fun guessedSexToGender(dto: UtilsGuessUserSexResponseDto):
                VkGender = VkGender.fromValue(dto.sex.value)

        /**
         * isOk and isOkResult are equivalent: both compare against BaseOkResponseDto.OK.
         */
        private fun isOk(dto: BaseOkResponseDto): Boolean =
                dto == BaseOkResponseDto.OK

        private fun isOkResult(dto: BaseOkResponseDto): Boolean =
                dto == BaseOkResponseDto.OK
    }

    class Settings : SuperappApi.Settings {
        /**
         * The provider object is wrapped in lazy, so it is first referenced only when the value is
         * read.
         */
        private val mapper = lazy { SettingsMapperProvider }

        private fun isOk(dto: BaseOkResponseDto): Boolean =
                dto == BaseOkResponseDto.OK

        private fun isOkResult(dto: BaseOkResponseDto): Boolean =
                dto == BaseOkResponseDto.OK

        override fun sendActivateExternalOAuthService(
                externalCode: String,
                vkExternalClient: String,
                redirectUri: String,
                service: String,
                codeVerifier: String?
        ): Observable<Boolean> {
            // The fifth argument is passed as null. The order of these positional arguments must
            // match the settingsActivateExternalOAuthService signature.
            return SettingsService().settingsActivateExternalOAuthService(
                    externalCode,
                    vkExternalClient,
                    redirectUri,
                    service,
                    null,
                    codeVerifier
            ).toWebApiRequest().toUiObservable().map(::isOk)
        }

        override fun sendDeactivateExternalOAuthService(
                service: String,
                authLabel: String?,
                isDeactivateAllAuthLabels: Boolean?
        ): Observable<Boolean> {
            // authLabel and isDeactivateAllAuthLabels may be null and are forwarded as they are.
            // The result is true only for an OK response.
            return SettingsService().settingsDeactivateExternalOAuthService(
                    service = service,
                    authLabel = authLabel,
                    isDeactivateAllAuthLabels = isDeactivateAllAuthLabels
            ).toWebApiRequest().toUiObservable().map(::isOkResult)
        }
    }
}
