package com.vk.superapp.api.dto.app

/**
 * An app a link resolved to, the address to open it at and the community it was opened in.
 */
data class ResolvingResult(
    val app: WebApiApplication,
    val embeddedUrl: WebAppEmbeddedUrl,
    val groupId: Long
)
