package com.vk.search

import com.vk.search.models.VkPeopleSearchParams

/**
 * The people search's filters changed to [peopleSearchParams]; [reload]: search again with them.
 */
class VkEventPeopleParamsUpdated(
    val peopleSearchParams: VkPeopleSearchParams,
    val reload: Boolean
)
