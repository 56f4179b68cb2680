/*
 * Builds the vkStart.importActivities API call, which sends a list of activities and an optional
 * user id and parses a base OK response. The shared GsonHolder Gson serializes the activities into
 * one JSON string parameter. user_id is added only when it is non-null, with a minimum of 1. The
 * parser returns the response field of a RootResponseDto whose parameterized type is built at
 * runtime.
 */
package com.vk.superapp.api.generated.vkStart

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.vkStart.dto.VkStartInputActivityDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Auto-generated service for vkStart methods
 */
interface VkStartService {
    /**
     * Method imports user activities
     *
     * @param userId 	user ID
     */
    fun vkStartImportActivities(activitiesList: List<VkStartInputActivityDto>, userId: UserId? = null): ApiMethodCall<BaseOkResponseDto> {
        return InternalApiMethodCall("vkStart.importActivities",
                ::parseBaseOkResponse
        ).apply {
            this.addParam("activities_list", GsonHolder.gson.toJson(activitiesList))
            userId?.let { addParam("user_id", it, min = VkStartImportActivitiesRestrictions.USER_ID_MIN) }
        }
    }

    private fun parseBaseOkResponse(it: JsonReader): BaseOkResponseDto = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(it, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    object VkStartImportActivitiesRestrictions {
        const val USER_ID_MIN = 1L
    }
}
