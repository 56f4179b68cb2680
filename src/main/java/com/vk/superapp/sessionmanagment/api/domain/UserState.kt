/*
 * Maps account states to their string codes.
 */
package com.vk.superapp.sessionmanagment.api.domain

enum class UserState(val value: String) {
    NORMAL("normal"),
    BLOCKED("blocked"),
    DEACTIVATED("deactivated");

    companion object {
        /**
         * Exact, case-sensitive match; unknown codes give null.
         */
        fun findByValue(value: String) = values().firstOrNull { it.value == value }
    }
}
