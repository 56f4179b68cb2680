package com.vk.superapp.api

import android.content.Context
import com.vk.search.R

/**
 * A relationship status, by the id the API gives it.
 */
enum class VkRelation(@JvmField val id: Int) {
    NONE(0),
    NOT_MARRIED(1),
    MEETS(2),
    ENGAGED(3),
    MARRIED(4),
    COMPLICATED(5),
    ACTIVELY_LOOKING(6),
    IN_LOVE(7),
    CIVIL_MARRIAGE(8);

    /**
     * The status's name for the people search; the names are the same for men and women.
     */
    fun getName(context: Context, male: Boolean): String =
        context.resources.getStringArray(R.array.vk_search_relationships)[id]

    companion object {
        fun fromId(id: Int): VkRelation = values().firstOrNull { it.id == id } ?: NONE
    }
}
