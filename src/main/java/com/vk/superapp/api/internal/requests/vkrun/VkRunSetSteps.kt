package com.vk.superapp.api.internal.requests.vkrun

/**
 * Setting a day's steps, and what the server answers to it.
 */
object VkRunSetSteps {
    data class VkRunStepsResponse(val steps: Int, val distanceKm: Float)
}
