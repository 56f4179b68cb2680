package com.vk.superapp.api

/**
 * A relationship status, by the id the API gives it.
 */
enum class VkRelation(val id: Int) {
    NONE(0),
    NOT_MARRIED(1),
    MEETS(2),
    ENGAGED(3),
    MARRIED(4),
    COMPLICATED(5),
    ACTIVELY_LOOKING(6),
    IN_LOVE(7),
    CIVIL_MARRIAGE(8);

    companion object {
        fun fromId(id: Int): VkRelation = values().firstOrNull { it.id == id } ?: NONE
    }
}
