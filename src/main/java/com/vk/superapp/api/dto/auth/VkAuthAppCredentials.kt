package com.vk.superapp.api.dto.auth

/**
 * A silent token for a user in another app (a sub app): the token, its user's uuid, its ttl in
 * seconds, as `VkSubAppCredentialsLoader` reads it.
 */
data class VkAuthAppCredentials(val token: String, val uuid: String, val ttlSeconds: Long)
