/*
 * Supplies a VkStartService instance that uses only the interface's default method bodies.
 */
package com.vk.superapp.api.generated.vkStart

@Suppress("FunctionName")
fun VkStartService(): VkStartService = object : VkStartService {}
