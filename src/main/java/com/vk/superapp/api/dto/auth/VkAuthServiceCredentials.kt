package com.vk.superapp.api.dto.auth

/**
 * A token the user's account gives a service app.
 */
data class VkAuthServiceCredentials(val appId: Int, val token: String, val expiresIn: Int)
