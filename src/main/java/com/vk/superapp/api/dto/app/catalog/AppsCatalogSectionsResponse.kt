package com.vk.superapp.api.dto.app.catalog

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.catalog.section.AppsCatalogSection

/**
 * The mini apps catalog: its sections, the apps they name by id, and where the next page starts.
 */
data class AppsCatalogSectionsResponse(
    val sections: List<AppsCatalogSection>,
    val apps: Map<Long, WebApiApplication>,
    val count: Int,
    val cursor: String?
)
