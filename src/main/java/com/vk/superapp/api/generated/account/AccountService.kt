/*
 * Builds call objects for account API methods and pairs each one with the parser for its answer.
 * Every public method creates an InternalApiMethodCall with the method name and a reference to one
 * of the private parse functions. It adds required parameters directly and optional ones only when
 * they are non-null, then returns the call without sending anything. Each parser reads the JSON
 * through GsonHolder.gson into RootResponseDto of its result type and returns only the response
 * field. These are the same steps the parse extension in GsonExt performs.
 */
package com.vk.superapp.api.generated.account

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.account.dto.AccountCheckPasswordResponseDto
import com.vk.api.generated.account.dto.AccountGetEmailResponseDto
import com.vk.api.generated.account.dto.AccountGetInfoFieldsDto
import com.vk.api.generated.account.dto.AccountGetMultiResponseDto
import com.vk.api.generated.account.dto.AccountGetPhoneResponseDto
import com.vk.api.generated.account.dto.AccountGetProfileNavigationInfoResponseDto
import com.vk.api.generated.account.dto.AccountGetProfileShortInfoResponseDto
import com.vk.api.generated.account.dto.AccountGetProfilesSwitcherInfoResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesResponseDto
import com.vk.api.generated.account.dto.AccountInfoDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Account methods of the API, built as calls that the superapp sends and parses.
 */
interface AccountService {
    /**
     * Only the password is always sent. Each of the other four values is added under its
     * snake_case key only when it is given, so nulls never reach paramsMap.
     */
    fun accountCheckPassword(password: String, firstName: String? = null, lastName: String? = null, birthday: String? = null, phone: String? = null): ApiMethodCall<AccountCheckPasswordResponseDto> {
        // The parser is bound here, so the returned call can turn the response JSON into
        // AccountCheckPasswordResponseDto.
        val call = InternalApiMethodCall("account.checkPassword", ::parseAccountCheckPasswordResponse)
        call.addParam("password", password)
        firstName?.let { call.addParam("first_name", it) }
        lastName?.let { call.addParam("last_name", it) }
        birthday?.let { call.addParam("birthday", it) }
        phone?.let { call.addParam("phone", it) }
        return call
    }

    fun accountGetEmail(superappAppId: Int? = null): ApiMethodCall<AccountGetEmailResponseDto> {
        val call = InternalApiMethodCall("account.getEmail", ::parseAccountGetEmailResponse)
        // The let is needed because the Int overload of addParam takes a non-null value, so a null
        // id has to be skipped before the call.
        superappAppId?.let { call.addParam("superapp_app_id", it) }
        return call
    }

    fun accountGetInfo(fields: List<AccountGetInfoFieldsDto>? = null): ApiMethodCall<AccountInfoDto> {
        val call = InternalApiMethodCall("account.getInfo", ::parseAccountGetInfoResponse)
        // Each field DTO is reduced to its value before joining, and the list goes through the
        // Iterable overload as one comma-separated string.
        fields?.let { call.addParam("fields", it.map { value -> value.value }) }
        return call
    }

    fun accountGetMulti(fields: List<String>? = null): ApiMethodCall<AccountGetMultiResponseDto> {
        val call = InternalApiMethodCall("account.getMulti", ::parseAccountGetMultiResponse)
        // The names are sent as one string joined with commas, so listOf("a", "b") becomes "a,b".
        fields?.let { call.addParam("fields", it) }
        return call
    }

    fun accountGetPhone(superappAppId: Int? = null): ApiMethodCall<AccountGetPhoneResponseDto> {
        val call = InternalApiMethodCall("account.getPhone", ::parseAccountGetPhoneResponse)
        superappAppId?.let { call.addParam("superapp_app_id", it) }
        return call
    }

    fun accountGetProfileNavigationInfo(): ApiMethodCall<AccountGetProfileNavigationInfoResponseDto> {
        val call = InternalApiMethodCall("account.getProfileNavigationInfo", ::parseAccountGetProfileNavigationInfoResponse)
        // No parameters are added, so the returned call has an empty paramsMap.
        return call
    }

    fun accountGetProfileShortInfo(superToken: String? = null): ApiMethodCall<AccountGetProfileShortInfoResponseDto> {
        val call = InternalApiMethodCall("account.getProfileShortInfo", ::parseAccountGetProfileShortInfoResponse)
        // super_token is added as a plain string with no real length limit, because the default
        // range 0..Int.MAX_VALUE applies.
        superToken?.let { call.addParam("super_token", it) }
        return call
    }

    fun accountGetProfilesSwitcherInfo(profilePhotoSizes: List<Int>? = null): ApiMethodCall<AccountGetProfilesSwitcherInfoResponseDto> {
        val call = InternalApiMethodCall("account.getProfilesSwitcherInfo", ::parseAccountGetProfilesSwitcherInfoResponse)
        // Sizes are joined in list order, so listOf(50, 100) is sent as "50,100". An empty list
        // sends an empty value instead of leaving the key out.
        profilePhotoSizes?.let { call.addParam("profile_photo_sizes", it) }
        return call
    }

    fun accountGetToggles(toggles: List<String>): ApiMethodCall<AccountGetTogglesResponseDto> {
        val call = InternalApiMethodCall("account.getToggles", ::parseAccountGetTogglesResponse)
        // The list is required. An empty list still adds the toggles key with an empty string,
        // because joinToString returns "" and that length passes the check.
        call.addParam("toggles", toggles)
        return call
    }

    fun accountNeedServicePolicy(appId: Int, superappToken: String? = null): ApiMethodCall<BaseBoolIntDto> {
        val call = InternalApiMethodCall("account.needServicePolicy", ::parseAccountNeedServicePolicyResponse)
        // appId has no range limits, so any Int is accepted and written as its decimal text.
        call.addParam("app_id", appId)
        superappToken?.let { call.addParam("superapp_token", it) }
        return call
    }

    fun accountValidateBirthday(birthday: String): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall("account.validateBirthday", ::parseAccountValidateBirthdayResponse)
        // The birthday text is passed as given, with no format or length check on the client.
        call.addParam("birthday", birthday)
        return call
    }

    /**
     * getParameterized builds RootResponseDto<AccountCheckPasswordResponseDto> at runtime, because
     * a bare class literal would lose the type argument and Gson could not know the type of
     * response. These private parsers are reached only through the function references handed to
     * InternalApiMethodCall above.
     */
    private fun parseAccountCheckPasswordResponse(reader: JsonReader): AccountCheckPasswordResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AccountCheckPasswordResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AccountCheckPasswordResponseDto::class.java).type).response

    /**
     * Like every parser here, this reads one JSON value from the reader's current position, so the
     * reader must stand at the start of the top-level envelope object.
     */
    private fun parseAccountGetEmailResponse(reader: JsonReader): AccountGetEmailResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AccountGetEmailResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AccountGetEmailResponseDto::class.java).type).response

    private fun parseAccountGetInfoResponse(reader: JsonReader): AccountInfoDto =
        GsonHolder.gson.fromJson<RootResponseDto<AccountInfoDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AccountInfoDto::class.java).type).response

    private fun parseAccountGetMultiResponse(reader: JsonReader): AccountGetMultiResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AccountGetMultiResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AccountGetMultiResponseDto::class.java).type).response

    private fun parseAccountGetPhoneResponse(reader: JsonReader): AccountGetPhoneResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AccountGetPhoneResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AccountGetPhoneResponseDto::class.java).type).response

    private fun parseAccountGetProfileNavigationInfoResponse(reader: JsonReader): AccountGetProfileNavigationInfoResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AccountGetProfileNavigationInfoResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AccountGetProfileNavigationInfoResponseDto::class.java).type).response

    private fun parseAccountGetProfileShortInfoResponse(reader: JsonReader): AccountGetProfileShortInfoResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AccountGetProfileShortInfoResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AccountGetProfileShortInfoResponseDto::class.java).type).response

    private fun parseAccountGetProfilesSwitcherInfoResponse(reader: JsonReader): AccountGetProfilesSwitcherInfoResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AccountGetProfilesSwitcherInfoResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AccountGetProfilesSwitcherInfoResponseDto::class.java).type).response

    private fun parseAccountGetTogglesResponse(reader: JsonReader): AccountGetTogglesResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<AccountGetTogglesResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, AccountGetTogglesResponseDto::class.java).type).response

    private fun parseAccountNeedServicePolicyResponse(reader: JsonReader): BaseBoolIntDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type).response

    private fun parseAccountValidateBirthdayResponse(reader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response
}
