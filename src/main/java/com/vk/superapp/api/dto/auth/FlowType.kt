/*
 * FlowType maps the server's flow strings to constants, and find returns null for null or
 * unrecognised strings.
 */
package com.vk.superapp.api.dto.auth

enum class FlowType(val value: String) {
    PASSWORD("bind_with_password"),
    VERIFIED_PHONE("bind_with_verified_phone"),
    UNVERIFIED_PHONE("bind_with_unverified_phone"),
    NEW_PHONE("bind_with_new_phone");

    companion object {
        fun find(value: String?): FlowType? {
            // Linear scan over the four constants, comparing by the server string.
            return values().find { it.value == value }
        }
    }
}
