/*
 * Holds a single nonce string as an immutable value compared by content.
 */
package com.vk.superapp.api.dto.auth

data class VkAuthHashes(
    val nonce: String
)
