package com.vk.superapp.api.dto.restore

/**
 * A sign-in waiting for the user's consent on another device, and where it comes from.
 */
data class VkRestoreInstantAuth(
    val status: Status,
    val deviceName: String?,
    val location: String?,
    val ip: String?,
    val time: Long,
    val photo: String? = null,
    val fullName: String? = null,
    val city: String? = null
) {
    enum class Status { WAIT_CONFIRMATION, ALREADY_ALLOWED, ALREADY_DENIED, EXPIRED, UNKNOWN }
}
