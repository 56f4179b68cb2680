/*
 * Converts gender between numeric ids and string values, so fromId(3), fromId(null) or an unknown
 * string all give UNDEFINED.
 */
package com.vk.superapp.core.api.models

enum class VkGender(val id: Int, val value: String) {
    UNDEFINED(0, "undefined"),
    FEMALE(1, "female"),
    MALE(2, "male");

    companion object {
        fun fromId(id: Int?) = values().firstOrNull { it.id == id } ?: UNDEFINED

        fun fromValue(value: String?) = values().firstOrNull { it.value == value } ?: UNDEFINED
    }
}
