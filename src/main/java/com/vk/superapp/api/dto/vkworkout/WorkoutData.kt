package com.vk.superapp.api.dto.vkworkout

/**
 * A workout the device recorded, under its own [id] and [title]; its burnt calories are in [details].
 */
data class WorkoutData(
    val id: String,
    val type: String,
    val title: String?,
    val startTime: Long,
    val endTime: Long,
    val distanceMeters: Int,
    val details: Details
) {
    val calories: Int get() = details.calories

    data class Details(val calories: Int)
}
