package com.vk.superapp.api.generated.auth

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.auth.dto.AuthValidatePhoneCheckResponseDto
import com.vk.api.generated.auth.dto.AuthCheckAccessResponseDto
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.generated.auth.dto.AuthGetContinuationForServiceResponseDto
import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.auth.dto.AuthInitPasswordCheckResponseDto
import com.vk.api.generated.auth.dto.AuthRefreshTokensResponseDto
import com.vk.api.generated.auth.dto.AuthSignupSexDto
import com.vk.api.generated.auth.dto.AuthValidateEmailResponseDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Auth methods of the API, built as calls that the superapp sends and parses.
 */
interface AuthService {
    fun authCheckAccess(satToken: String? = null, password: String? = null, smsCode: String? = null): ApiMethodCall<AuthCheckAccessResponseDto> {
        val call = InternalApiMethodCall("auth.checkAccess", ::parseAuthCheckAccessResponse)
        satToken?.let { call.addParam("sat_token", it) }
        password?.let { call.addParam("password", it) }
        smsCode?.let { call.addParam("sms_code", it) }
        return call
    }

    fun authCheckPhone(phone: String): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.checkPhone", ::parseAuthCheckPhoneResponse)
        call.addParam("phone", phone)
        return call
    }

    fun authGetAppScopes(): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.getAppScopes", ::parseAuthGetAppScopesResponse)
        return call
    }

    fun authGetContinuationForService(sign: String? = null, authServiceAppId: Int? = null, silentToken: String? = null, authSilentTokenUuid: String? = null, validatePhoneSid: String? = null): ApiMethodCall<AuthGetContinuationForServiceResponseDto> {
        val call = InternalApiMethodCall("auth.getContinuationForService", ::parseAuthGetContinuationForServiceResponse)
        sign?.let { call.addParam("sign", it) }
        authServiceAppId?.let { call.addParam("auth_service_app_id", it) }
        silentToken?.let { call.addParam("silent_token", it) }
        authSilentTokenUuid?.let { call.addParam("auth_silent_token_uuid", it) }
        validatePhoneSid?.let { call.addParam("validate_phone_sid", it) }
        return call
    }

    fun authGetCredentialsForApp(appId: Int): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.getCredentialsForApp", ::parseAuthGetCredentialsForAppResponse)
        call.addParam("app_id", appId)
        return call
    }

    fun authGetCredentialsForService(uuid: String, appId: Int, packageName: String, timestamp: String, digestHash: String, clientDeviceId: String? = null, clientExternalDeviceId: String? = null): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.getCredentialsForService", ::parseAuthGetCredentialsForServiceResponse)
        call.addParam("uuid", uuid)
        call.addParam("app_id", appId)
        call.addParam("package_name", packageName)
        call.addParam("timestamp", timestamp)
        call.addParam("digest_hash", digestHash)
        clientDeviceId?.let { call.addParam("client_device_id", it) }
        clientExternalDeviceId?.let { call.addParam("client_external_device_id", it) }
        return call
    }

    fun authGetExchangeToken(): ApiMethodCall<AuthGetExchangeTokenResponseDto> {
        val call = InternalApiMethodCall("auth.getExchangeToken", ::parseAuthGetExchangeTokenResponse)
        return call
    }

    fun authGetExchangeTokenInfo(exchangeToken: String): ApiMethodCall<AuthExchangeTokenInfoDto> {
        val call = InternalApiMethodCall("auth.getExchangeTokenInfo", ::parseAuthGetExchangeTokenInfoResponse)
        call.addParam("exchange_token", exchangeToken)
        return call
    }

    fun authGetExchangeTokensInfo(exchangeTokens: List<String>, authServiceAppId: Int? = null): ApiMethodCall<List<AuthExchangeTokenInfoDto>> {
        val call = InternalApiMethodCall("auth.getExchangeTokensInfo", ::parseAuthGetExchangeTokensInfoResponse)
        call.addParam("exchange_tokens", exchangeTokens)
        authServiceAppId?.let { call.addParam("auth_service_app_id", it) }
        return call
    }

    fun authGetSilentAuthProviders(): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.getSilentAuthProviders", ::parseAuthGetSilentAuthProvidersResponse)
        return call
    }

    fun authGetSubAppInfo(sign: String? = null, authServiceId: Int? = null, authSubappId: Int? = null): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.getSubAppInfo", ::parseAuthGetSubAppInfoResponse)
        sign?.let { call.addParam("sign", it) }
        authServiceId?.let { call.addParam("auth_service_id", it) }
        authSubappId?.let { call.addParam("auth_subapp_id", it) }
        return call
    }

    fun authGetUserInfoByPhone(superappToken: String? = null): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.getUserInfoByPhone", ::parseAuthGetUserInfoByPhoneResponse)
        superappToken?.let { call.addParam("superapp_token", it) }
        return call
    }

    fun authInitPasswordCheck(anonymousToken: String? = null): ApiMethodCall<AuthInitPasswordCheckResponseDto> {
        val call = InternalApiMethodCall("auth.initPasswordCheck", ::parseAuthInitPasswordCheckResponse)
        anonymousToken?.let { call.addParam("anonymous_token", it) }
        return call
    }

    fun authLogout(clientId: Int? = null): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.logout", ::parseAuthLogoutResponse)
        clientId?.let { call.addParam("client_id", it) }
        return call
    }

    fun authRefreshTokens(clientId: Int, clientSecret: String, exchangeTokens: List<String>, activeIdx: Int? = null, device: String? = null, refreshReason: String? = null): ApiMethodCall<AuthRefreshTokensResponseDto> {
        val call = InternalApiMethodCall("auth.refreshTokens", ::parseAuthRefreshTokensResponse)
        call.addParam("client_id", clientId)
        call.addParam("client_secret", clientSecret)
        call.addParam("exchange_tokens", exchangeTokens)
        activeIdx?.let { call.addParam("active_idx", it) }
        device?.let { call.addParam("device", it) }
        refreshReason?.let { call.addParam("refresh_reason", it) }
        return call
    }

    fun authSignup(clientId: Int, clientSecret: String, firstName: String? = null, lastName: String? = null, bdate: String? = null, phone: String? = null, password: String? = null, sid: String, userSex: AuthSignupSexDto? = null, displayName: String? = null, uniqueDeviceId: String? = null, extendedAuth: Boolean? = null): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.signup", ::parseAuthSignupResponse)
        call.addParam("client_id", clientId)
        call.addParam("client_secret", clientSecret)
        firstName?.let { call.addParam("first_name", it) }
        lastName?.let { call.addParam("last_name", it) }
        bdate?.let { call.addParam("bdate", it) }
        phone?.let { call.addParam("phone", it) }
        password?.let { call.addParam("password", it) }
        call.addParam("sid", sid)
        userSex?.let { call.addParam("user_sex", it.value) }
        displayName?.let { call.addParam("display_name", it) }
        uniqueDeviceId?.let { call.addParam("unique_device_id", it) }
        extendedAuth?.let { call.addParam("extended_auth", it) }
        return call
    }

    fun authValidateAccount(login: String, forcePassword: Boolean? = null): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.validateAccount", ::parseAuthValidateAccountResponse)
        call.addParam("login", login)
        forcePassword?.let { call.addParam("force_password", it) }
        return call
    }

    fun authValidateEmail(sid: String, appId: Int? = null): ApiMethodCall<AuthValidateEmailResponseDto> {
        val call = InternalApiMethodCall("auth.validateEmail", ::parseAuthValidateEmailResponse)
        call.addParam("sid", sid)
        appId?.let { call.addParam("app_id", it) }
        return call
    }

    fun authValidateEmailConfirm(sid: String, code: String, appId: Int? = null): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.validateEmailConfirm", ::parseAuthValidateEmailConfirmResponse)
        call.addParam("sid", sid)
        call.addParam("code", code)
        appId?.let { call.addParam("app_id", it) }
        return call
    }

    fun authValidateLogin(login: String, appId: Int? = null, sid: String? = null, source: String? = null): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.validateLogin", ::parseAuthValidateLoginResponse)
        call.addParam("login", login)
        appId?.let { call.addParam("app_id", it) }
        sid?.let { call.addParam("sid", it) }
        source?.let { call.addParam("source", it) }
        return call
    }

    fun authValidatePhone(): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.validatePhone", ::parseAuthValidatePhoneResponse)
        return call
    }

    fun authValidatePhoneCancel(sid: String, reason: String? = null): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.validatePhoneCancel", ::parseAuthValidatePhoneCancelResponse)
        call.addParam("sid", sid)
        reason?.let { call.addParam("reason", it) }
        return call
    }

    fun authValidatePhoneCheck(isAuth: Boolean? = null, appId: Int? = null): ApiMethodCall<AuthValidatePhoneCheckResponseDto> {
        val call = InternalApiMethodCall("auth.validatePhoneCheck", ::parseAuthValidatePhoneCheckResponse)
        isAuth?.let { call.addParam("is_auth", it) }
        appId?.let { call.addParam("app_id", it) }
        return call
    }

    fun authValidatePhoneConfirm(sid: String, authPhone: String? = null, code: String? = null, authAnonymousClaim: String? = null, authWidgetToken: String? = null, service: String? = null, clientId: String? = null, isCodeAutocomplete: Boolean? = null): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("auth.validatePhoneConfirm", ::parseAuthValidatePhoneConfirmResponse)
        call.addParam("sid", sid)
        authPhone?.let { call.addParam("phone", it) }
        code?.let { call.addParam("code", it) }
        authAnonymousClaim?.let { call.addParam("validate_session", it) }
        authWidgetToken?.let { call.addParam("validate_token", it) }
        service?.let { call.addParam("service", it) }
        clientId?.let { call.addParam("client_id", it) }
        isCodeAutocomplete?.let { call.addParam("is_code_autocomplete", it) }
        return call
    }

    private fun parseAuthCheckAccessResponse(reader: JsonReader): AuthCheckAccessResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AuthCheckAccessResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AuthCheckAccessResponseDto::class.java).type).response

    private fun parseAuthCheckPhoneResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthGetAppScopesResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthGetContinuationForServiceResponse(reader: JsonReader): AuthGetContinuationForServiceResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AuthGetContinuationForServiceResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AuthGetContinuationForServiceResponseDto::class.java).type).response

    private fun parseAuthGetCredentialsForAppResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthGetCredentialsForServiceResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthGetExchangeTokenResponse(reader: JsonReader): AuthGetExchangeTokenResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AuthGetExchangeTokenResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AuthGetExchangeTokenResponseDto::class.java).type).response

    private fun parseAuthGetExchangeTokenInfoResponse(reader: JsonReader): AuthExchangeTokenInfoDto =
        GsonHolder.gson.fromJson<RootResponseDto<AuthExchangeTokenInfoDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AuthExchangeTokenInfoDto::class.java).type).response

    private fun parseAuthGetExchangeTokensInfoResponse(reader: JsonReader): List<AuthExchangeTokenInfoDto> =
        GsonHolder.gson.fromJson<RootResponseDto<List<AuthExchangeTokenInfoDto>>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, TypeToken.getParameterized(List::class.java, AuthExchangeTokenInfoDto::class.java).type).type).response

    private fun parseAuthGetSilentAuthProvidersResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthGetSubAppInfoResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthGetUserInfoByPhoneResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthInitPasswordCheckResponse(reader: JsonReader): AuthInitPasswordCheckResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AuthInitPasswordCheckResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AuthInitPasswordCheckResponseDto::class.java).type).response

    private fun parseAuthLogoutResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthRefreshTokensResponse(reader: JsonReader): AuthRefreshTokensResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AuthRefreshTokensResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AuthRefreshTokensResponseDto::class.java).type).response

    private fun parseAuthSignupResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthValidateAccountResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthValidateEmailResponse(reader: JsonReader): AuthValidateEmailResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AuthValidateEmailResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AuthValidateEmailResponseDto::class.java).type).response

    private fun parseAuthValidateEmailConfirmResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthValidateLoginResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthValidatePhoneResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthValidatePhoneCancelResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAuthValidatePhoneCheckResponse(reader: JsonReader): AuthValidatePhoneCheckResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AuthValidatePhoneCheckResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AuthValidatePhoneCheckResponseDto::class.java).type).response

    private fun parseAuthValidatePhoneConfirmResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response
}
