package com.vk.common.api.generated.groups

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.groups.dto.GroupsFieldsDto
import com.vk.api.generated.groups.dto.GroupsGetByIdObjectResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Groups methods of the API, built as calls that the superapp sends and parses.
 */
interface GroupsService {
    fun groupsGetById(groupIds: List<UserId>? = null, groupId: UserId? = null, fields: List<GroupsFieldsDto>? = null): ApiMethodCall<GroupsGetByIdObjectResponseDto> {
        val call = InternalApiMethodCall("groups.getById", ::parseGroupsGetByIdResponse)
        groupIds?.let { call.addParam("group_ids", it) }
        groupId?.let { call.addParam("group_id", it) }
        fields?.let { call.addParam("fields", it.map { value -> value.value }) }
        return call
    }

    private fun parseGroupsGetByIdResponse(reader: JsonReader): GroupsGetByIdObjectResponseDto =
        GsonHolder.gson.fromJson<RootResponseDto<GroupsGetByIdObjectResponseDto>>(reader, TypeToken.getParameterized(RootResponseDto::class.java, GroupsGetByIdObjectResponseDto::class.java).type).response
}
