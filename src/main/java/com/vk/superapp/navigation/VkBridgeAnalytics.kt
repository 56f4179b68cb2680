package com.vk.superapp.navigation

/**
 * The VK Bridge's analytics (the presenter's bridgeAnalytics).
 */
interface VkBridgeAnalytics
