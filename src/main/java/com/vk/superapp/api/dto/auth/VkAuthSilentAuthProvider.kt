package com.vk.superapp.api.dto.auth

/**
 * An app trusted to hand its user's silent token over: its package, its signature's hash and how
 * much it is preferred.
 */
data class VkAuthSilentAuthProvider(val appPackage: String, val appSha: String, val weight: Int)
