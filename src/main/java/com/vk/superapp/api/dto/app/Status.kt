package com.vk.superapp.api.dto.app

/**
 * Where an order or a subscription stands.
 */
enum class Status {
    LOADED, CANCELLED, CHARGEABLE, ACTIVE, WAITING, UNKNOWN;

    companion object {
        fun fromString(value: String?): Status =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
