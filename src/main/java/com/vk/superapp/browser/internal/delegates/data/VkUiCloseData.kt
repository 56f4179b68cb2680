package com.vk.superapp.browser.internal.delegates.data

/**
 * Why the mini app's screen closes (VkUiView.closer).
 */
sealed class VkUiCloseData
