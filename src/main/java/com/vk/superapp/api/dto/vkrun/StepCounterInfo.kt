package com.vk.superapp.api.dto.vkrun

/**
 * The steps and distance counted in a day, and how much of it the user entered by hand.
 */
data class StepCounterInfo(
    val steps: Int,
    val distanceKm: Float,
    val manualSteps: Int,
    val manualDistanceKm: Float
)
