package com.vk.auth.migration

/**
 * How an account migration sheet ended, as the client's callbacks hear it.
 */
enum class VkMigrationResult {
    USER_DISMISS,
    TOKEN_ERROR,
    AUTH_CONFIRM
}
