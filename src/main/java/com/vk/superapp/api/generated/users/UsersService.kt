/*
 * Builds calls for the users.get and users.search API methods and parses their replies. Each
 * public method creates an InternalApiMethodCall from a method name and a parser reference. It
 * adds a parameter only for each argument that is not null, then returns the call. The matching
 * private parser later reads a RootResponseDto through GsonHolder.gson and returns its response
 * field.
 */
package com.vk.superapp.api.generated.users

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersSearchResponseDto
import com.vk.api.generated.users.dto.UsersSearchSexDto
import com.vk.api.generated.users.dto.UsersSearchStatusDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Users methods of the API, built as calls that the superapp sends and parses.
 */
interface UsersService {
    /**
     * With both arguments null, the call carries no parameters. Fields are sent as the value of
     * each UsersFieldsDto, not as the enum objects.
     */
    fun usersGet(userIds: List<UserId>? = null, fields: List<UsersFieldsDto>? = null): ApiMethodCall<List<UsersUserFullDto>> {
        val call = InternalApiMethodCall("users.get", ::parseUsersGetResponse)
        userIds?.let { call.addParam("user_ids", it) }
        fields?.let { call.addParam("fields", it.map { value -> value.value }) }
        return call
    }

    /**
     * Like fields, the sex and status enums are sent through their value property, while numbers
     * such as ageFrom and ageTo are passed as given without range checks.
     */
    fun usersSearch(q: String? = null, offset: Int? = null, count: Int? = null, fields: List<UsersFieldsDto>? = null, city: Int? = null, country: Int? = null, sex: UsersSearchSexDto? = null, status: UsersSearchStatusDto? = null, ageFrom: Int? = null, ageTo: Int? = null, screenRef: String? = null): ApiMethodCall<UsersSearchResponseDto> {
        val call = InternalApiMethodCall("users.search", ::parseUsersSearchResponse)
        q?.let { call.addParam("q", it) }
        offset?.let { call.addParam("offset", it) }
        count?.let { call.addParam("count", it) }
        fields?.let { call.addParam("fields", it.map { value -> value.value }) }
        city?.let { call.addParam("city", it) }
        country?.let { call.addParam("country", it) }
        sex?.let { call.addParam("sex", it.value) }
        status?.let { call.addParam("status", it.value) }
        ageFrom?.let { call.addParam("age_from", it) }
        ageTo?.let { call.addParam("age_to", it) }
        screenRef?.let { call.addParam("screen_ref", it) }
        return call
    }

    /**
     * The nested getParameterized calls build RootResponseDto<List<UsersUserFullDto>> as a runtime
     * Type, so Gson knows the list element type despite erasure.
     */
    private fun parseUsersGetResponse(reader: JsonReader): List<UsersUserFullDto> =
        GsonHolder.gson.fromJson<RootResponseDto<List<UsersUserFullDto>>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, TypeToken.getParameterized(List::class.java, UsersUserFullDto::class.java).type).type).response

    private fun parseUsersSearchResponse(reader: JsonReader): UsersSearchResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<UsersSearchResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, UsersSearchResponseDto::class.java).type).response
}
