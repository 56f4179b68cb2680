package com.vk.superapp.api.dto.common

/**
 * A page of items and how many there are in all.
 */
class VkList<T>(val totalCount: Int, items: List<T>) : ArrayList<T>(items)
