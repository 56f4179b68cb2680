package com.vk.search.models

import android.content.Context
import com.vk.search.R
import com.vk.superapp.api.VkRelation

/**
 * The people search's filters; 0 (and [VkRelation.NONE]) is "any".
 */
data class VkPeopleSearchParams(
    var countryId: Int = 0,
    var cityId: Int = 0,
    var gender: Int = 0,
    var ageFrom: Int = 0,
    var ageTo: Int = 0,
    var relationships: VkRelation = VkRelation.NONE
) {

    fun isDefault(): Boolean = this == VkPeopleSearchParams()

    fun reset() = setParams(VkPeopleSearchParams())

    fun setParams(params: VkPeopleSearchParams) {
        countryId = params.countryId
        cityId = params.cityId
        gender = params.gender
        ageFrom = params.ageFrom
        ageTo = params.ageTo
        relationships = params.relationships
    }

    /**
     * The filters that are set, for the user: gender, age, relationship.
     */
    fun toLocalizedString(context: Context): String {
        val parts = ArrayList<String>()
        when (gender) {
            1 -> parts += context.getString(R.string.vk_search_gender_female)
            2 -> parts += context.getString(R.string.vk_search_gender_male)
        }
        if (ageFrom != 0) parts += context.getString(R.string.vk_search_age_from, ageFrom)
        if (ageTo != 0) parts += context.getString(R.string.vk_search_age_to, ageTo)
        if (relationships != VkRelation.NONE) {
            parts += context.resources.getStringArray(R.array.vk_search_relationships)[relationships.id]
        }
        return parts.joinToString(", ")
    }
}
