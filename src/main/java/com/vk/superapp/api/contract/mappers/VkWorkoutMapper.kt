package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.vkStart.dto.VkStartInputActivityDto
import com.vk.superapp.api.dto.vkworkout.WorkoutData

class VkWorkoutMapper {
    fun mapToVkActivityList(from: List<WorkoutData>): List<VkStartInputActivityDto> = from.map {
        VkStartInputActivityDto(
            type = it.type,
            startTime = it.startTime,
            endTime = it.endTime,
            distance = it.distanceMeters,
            calories = it.calories
        )
    }
}
