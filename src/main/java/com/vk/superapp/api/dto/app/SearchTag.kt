package com.vk.superapp.api.dto.app

/**
 * A tag the app search suggests.
 */
data class SearchTag(val id: Int, val name: String)
