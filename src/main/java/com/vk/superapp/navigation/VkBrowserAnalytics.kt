package com.vk.superapp.navigation

/**
 * The browser's analytics (the presenter's browserAnalytics).
 */
interface VkBrowserAnalytics
