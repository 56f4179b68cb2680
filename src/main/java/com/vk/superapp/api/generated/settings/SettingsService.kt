/*
 * Builds calls for managing third-party OAuth services through the settings API: activating one
 * with an external code, deactivating one by name, and listing them. Each interface default method
 * wraps an InternalApiMethodCall with its method name and a private file-level parser. It adds the
 * required parameters first and the optional ones only when they are non-null. The parsers share
 * one pattern: they capture the full RootResponseDto<T> type in a TypeToken, read it with
 * GsonHolder.gson and return the response field.
 */
package com.vk.superapp.api.generated.settings

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.settings.dto.SettingsOAuthServicesResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.RootResponseDto

interface SettingsService {
    /**
     * Activate 3rd-Party oauth service
     *
     * @return [com.vk.api.generated.base.dto.BaseOkResponseDto]
     */
    public fun settingsActivateExternalOAuthService(
        externalCode: String,
        vkExternalClient: String,
        redirectUri: String,
        service: String,
        externalToken: String? = null,
        codeVerifier: String? = null,
    ): ApiMethodCall<BaseOkResponseDto> = com.vk.superapp.api.generated.InternalApiMethodCall(
        methodName = "settings.activateExternalOAuthService",
        parser = ::parseActivateExternalOAuthServiceResponse,
    ).apply {
        // The four required strings are always added, in this order, before any optional
        // parameter.
        addParam("external_code", externalCode)
        addParam("vk_external_client", vkExternalClient)
        addParam("redirect_uri", redirectUri)
        addParam("service", service)
        // externalToken and codeVerifier are independent, so either, both or neither may be sent.
        // A null value produces no parameter at all, never an empty one.
        externalToken?.let {
            addParam("external_token", it)
        }
        codeVerifier?.let {
            addParam("code_verifier", it)
        }
    }

    /**
     * Deactivate 3rd-Party oauth service
     *
     * @return [com.vk.api.generated.base.dto.BaseOkResponseDto]
     */
    public fun settingsDeactivateExternalOAuthService(
        oauthServiceName: String,
        authLabel: String? = null,
        isDeactivateAllAuthLabels: Boolean? = null,
    ): ApiMethodCall<BaseOkResponseDto> = com.vk.superapp.api.generated.InternalApiMethodCall(
        methodName = "settings.deactivateExternalOAuthService",
        parser = ::parseDeactivateExternalOAuthServiceResponse,
    ).apply {
        addParam("oauth_service_name", oauthServiceName)
        authLabel?.let {
            addParam("auth_label", it)
        }
        // A null flag omits is_deactivate_all_auth_labels entirely, which is a different request
        // from sending false; authLabel above follows the same rule.
        isDeactivateAllAuthLabels?.let {
            addParam("is_deactivate_all_auth_labels", it)
        }
    }

    /**
     * Returns the user's 3rd-Party oauth services.
     *
     * @return [com.vk.api.generated.settings.dto.SettingsOAuthServicesResponseDto]
     */
    public fun settingsGetOAuthServices(): ApiMethodCall<SettingsOAuthServicesResponseDto> =
            com.vk.superapp.api.generated.InternalApiMethodCall(
        methodName = "settings.getOAuthServices",
        parser = ::parseGetOAuthServicesResponse,
    )
}

/**
 * Activate and deactivate parse identically into BaseOkResponseDto; only the method each parser is
 * bound to differs.
 */
private fun parseActivateExternalOAuthServiceResponse(reader: JsonReader): BaseOkResponseDto {
    val type = object : TypeToken<RootResponseDto<BaseOkResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, type)
    return wrapper.response
}
private fun parseDeactivateExternalOAuthServiceResponse(reader: JsonReader): BaseOkResponseDto {
    val type = object : TypeToken<RootResponseDto<BaseOkResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, type)
    return wrapper.response
}
/**
 * settingsGetOAuthServices adds no parameters, so this parser receives the response to a bare
 * method call.
 */
private fun parseGetOAuthServicesResponse(reader: JsonReader): SettingsOAuthServicesResponseDto {
    val type = object : TypeToken<RootResponseDto<SettingsOAuthServicesResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<SettingsOAuthServicesResponseDto>>(reader, type)
    return wrapper.response
}
