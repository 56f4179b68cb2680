package com.vk.superapp.bridges.browser

/**
 * Picks files for the browser's page.
 */
interface VkWebFileChooser
