package com.vk.superapp.api.dto.app.catalog.section

import com.vk.superapp.api.dto.app.catalog.CustomItem
import com.vk.superapp.api.dto.app.catalog.SectionHeader
import kotlinx.parcelize.Parcelize

/**
 * A section of tiles laid out in pages of [rowsCount] rows.
 */
@Parcelize
data class AppsPaginatedSection(
    override val id: Int,
    val trackcode: String,
    override val header: SectionHeader?,
    val rowsCount: Int,
    val apps: List<CustomItem>,
    override val sectionId: String?
) : AppsCatalogSection("apps_paginated", id, trackcode, header)
