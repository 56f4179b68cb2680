package com.vk.superapp.api.dto.vkworkout

/**
 * A workout the device recorded.
 */
data class WorkoutData(
    val type: String,
    val startTime: Long,
    val endTime: Long,
    val distanceMeters: Int,
    val calories: Int
)
