package com.vk.superapp.api.dto.app

/**
 * A section of the apps catalog and how its apps are laid out.
 */
data class AppsSection(
    val id: String,
    val apps: List<WebApiApplication>,
    val title: String,
    val count: Int,
    val viewType: ViewType
) {
    enum class ViewType { LIST_SIMPLE, LIST_CAROUSEL, CAROUSEL, CAROUSEL_BANNER_COLOR, CAROUSEL_BANNER_IMAGE }
}
