/*
 * Builds three vkRun API calls: reading the client config, importing a list of step records, and
 * setting the steps for one date. Each method creates an InternalApiMethodCall from a method name
 * and a parser reference, then adds parameters inside apply, skipping any nullable argument passed
 * as null. List and JSON arguments are first serialized to strings with the shared GsonHolder
 * Gson. Each parser returns the response field of a RootResponseDto whose generic type is built at
 * runtime. The nested Restrictions objects hold the bounds handed to addParam.
 */
package com.vk.superapp.api.generated.vkRun

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.vkRun.dto.VkRunClientConfigDto
import com.vk.api.generated.vkRun.dto.VkRunImportSourceDto
import com.vk.api.generated.vkRun.dto.VkRunSetStepsResponseDto
import com.vk.api.generated.vkRun.dto.VkRunSetStepsSourceDto
import com.vk.api.generated.vkRun.dto.VkRunStepsListItemDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Auto-generated service for vkRun methods
 */
interface VkRunService {
    /**
     * Method returns config for vk-run
     *
     * @param userId 	User ID
     */
    fun vkRunGetClientConfig(userId: UserId? = null): ApiMethodCall<VkRunClientConfigDto> {
        return InternalApiMethodCall("vkRun.getClientConfig",
                ::parseClientConfig
        ).apply {
            // user_id is sent only when it is given, and its lower bound of 1 is passed to
            // addParam as min.
            userId?.let { addParam("user_id", it, min = VkRunGetClientConfigRestrictions.USER_ID_MIN) }
        }
    }

    /**
     * Method sends client steps list to backend for import
     *
     * @param userId 	user ID
     * @param source 	steps data source
     */
    fun vkRunImport(
        stepsList: List<VkRunStepsListItemDto>,
        userId: UserId? = null,
        source: VkRunImportSourceDto? = null
    ): ApiMethodCall<List<VkRunStepsListItemDto>> {
        return InternalApiMethodCall("vkRun.import",
                ::parseStepsList
        ).apply {
            // The whole list goes as one JSON string parameter, not as repeated fields.
            this.addParam("steps_list", GsonHolder.gson.toJson(stepsList))
            userId?.let { addParam("user_id", it, min = VkRunImportRestrictions.USER_ID_MIN) }
            source?.let { addParam("source", it.value) }
        }
    }

    /**
     * Method sets steps
     *
     * @param date 	yyyy-mm-dd
     * @param steps 	steps count
     * @param distance 	distance
     * @param manualSteps 	manually entered steps count
     * @param manualDistance 	manually entered distance
     * @param userId 	user_id
     * @param source 	steps data source
     */
    fun vkRunSetSteps(
        date: String,
        steps: Int,
        distance: Int,
        manualSteps: Int? = null,
        manualDistance: Int? = null,
        userId: UserId? = null,
        source: VkRunSetStepsSourceDto? = null,
        details: List<JsonObject>? = null
    ): ApiMethodCall<VkRunSetStepsResponseDto> {
        return InternalApiMethodCall("vkRun.setSteps",
                ::parseSetStepsResponse
        ).apply {
            // Passing 10 as both the minimum and the maximum length pins the date to exactly 10
            // characters, which is the length of the yyyy-mm-dd form.
            this.addParam("date", date, VkRunSetStepsRestrictions.DATE_MIN_LENGTH, VkRunSetStepsRestrictions.DATE_MAX_LENGTH)
            // The literal bounds 0 and 999999 here and below equal the STEPS, DISTANCE and MANUAL
            // constants in VkRunSetStepsRestrictions.
            this.addParam("steps", steps, 0, 999999)
            this.addParam("distance", distance, 0, 999999)
            manualSteps?.let { addParam("manual_steps", it, 0, 999999) }
            manualDistance?.let { addParam("manual_distance", it, 0, 999999) }
            userId?.let { addParam("user_id", it, min = VkRunSetStepsRestrictions.USER_ID_MIN) }
            source?.let { addParam("source", it.value) }
            // All the JsonObjects in details are serialized together as one JSON array string.
            details?.let { addParam("details", GsonHolder.gson.toJson(it)) }
        }
    }

    /**
     * Generic type arguments are erased at runtime, so TypeToken.getParameterized builds
     * RootResponseDto<VkRunClientConfigDto> explicitly for Gson, and only the response field is
     * returned.
     */
    private fun parseClientConfig(it: JsonReader): VkRunClientConfigDto = GsonHolder.gson.fromJson<RootResponseDto<VkRunClientConfigDto>>(it, TypeToken.getParameterized(RootResponseDto::class.java, VkRunClientConfigDto::class.java).type).response

    /**
     * Two nested getParameterized calls build RootResponseDto<List<VkRunStepsListItemDto>>. The
     * inner call gives the List its element type, so Gson creates item DTOs rather than generic
     * maps.
     */
    private fun parseStepsList(it: JsonReader): List<VkRunStepsListItemDto> = GsonHolder.gson.fromJson<RootResponseDto<List<VkRunStepsListItemDto>>>(it, TypeToken.getParameterized(RootResponseDto::class.java, TypeToken.getParameterized(List::class.java, VkRunStepsListItemDto::class.java).type).type).response

    private fun parseSetStepsResponse(it: JsonReader): VkRunSetStepsResponseDto = GsonHolder.gson.fromJson<RootResponseDto<VkRunSetStepsResponseDto>>(it, TypeToken.getParameterized(RootResponseDto::class.java, VkRunSetStepsResponseDto::class.java).type).response

    object VkRunGetClientConfigRestrictions {
        const val USER_ID_MIN = 1L
    }

    object VkRunImportRestrictions {
        const val USER_ID_MIN = 1L
    }

    /**
     * These are the bounds for vkRunSetSteps. The call reads the date and user id constants
     * directly, while the numeric ranges are written as literals.
     */
    object VkRunSetStepsRestrictions {
        const val DATE_MAX_LENGTH = 10
        const val DATE_MIN_LENGTH = 10
        const val STEPS_MIN = 0L
        const val STEPS_MAX = 999999L
        const val DISTANCE_MIN = 0L
        const val DISTANCE_MAX = 999999L
        const val MANUAL_STEPS_MIN = 0L
        const val MANUAL_STEPS_MAX = 999999L
        const val MANUAL_DISTANCE_MIN = 0L
        const val MANUAL_DISTANCE_MAX = 999999L
        const val USER_ID_MIN = 1L
    }
}
