package com.vk.superapp.api.dto.app

/**
 * The signed hash a mini app asks for: its sign, the time it was made, and the request it answers.
 */
data class AppsSecretHash(
    val sign: String,
    val ts: Int,
    val requestId: String?,
    val eduSign: String?
)
