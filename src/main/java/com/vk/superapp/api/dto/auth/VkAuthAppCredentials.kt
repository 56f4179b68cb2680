package com.vk.superapp.api.dto.auth

/**
 * An app's own credentials for a user.
 */
data class VkAuthAppCredentials(val clientId: Int, val clientSecret: String)
