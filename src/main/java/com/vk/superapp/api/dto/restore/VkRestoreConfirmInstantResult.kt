/*
 * Maps a numeric restore confirmation code to its result constant.
 */
package com.vk.superapp.api.dto.restore

enum class VkRestoreConfirmInstantResult(val code: Int) {
    SUCCESS(1),
    ALREADY_CONFIRMED(2);

    companion object {
        fun parse(code: Int): VkRestoreConfirmInstantResult {
            // Codes other than 1 or 2 throw rather than return null.
            return values().find { code == it.code } ?: throw IllegalArgumentException("Unknown value for restore confirmation result")
        }
    }
}
