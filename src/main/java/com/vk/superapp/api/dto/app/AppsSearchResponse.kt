package com.vk.superapp.api.dto.app

/**
 * The apps a search found, the tags it suggests and how many there are in all.
 */
data class AppsSearchResponse(
    val apps: List<WebApiApplication>,
    val recommendedTags: List<SearchTag>,
    val count: Int
)
