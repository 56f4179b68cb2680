package com.vk.navigation

/**
 * Receives the results of activities its screen started (VkUiView registers them).
 */
interface ActivityResulter
