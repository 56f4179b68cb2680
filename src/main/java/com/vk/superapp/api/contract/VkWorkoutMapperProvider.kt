/*
 * Supplies a factory lambda that builds a new VkWorkoutMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.VkWorkoutMapper

internal val VkWorkoutMapperProvider: () -> VkWorkoutMapper = { VkWorkoutMapper() }
