package com.vk.superapp.browser.ui.router

/**
 * Answer to a mini app's request for permissions (VkUiView.requestPermissions).
 */
interface VkWebAppPermissionCallback
