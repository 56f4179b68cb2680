package com.vk.superapp.bridges.browser

/**
 * Told when a mini app opens or closes (the presenter's open listeners).
 */
interface VkWebAppOpenCallback
