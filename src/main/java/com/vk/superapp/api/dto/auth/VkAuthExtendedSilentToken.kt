package com.vk.superapp.api.dto.auth

/**
 * The hash a silent token was extended with, for the apps that handed their tokens over.
 */
data class VkAuthExtendedSilentToken(val hash: String)
