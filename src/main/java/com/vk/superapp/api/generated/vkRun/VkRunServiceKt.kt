package com.vk.superapp.api.generated.vkRun

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun VkRunService(): VkRunService = object : VkRunService {}
