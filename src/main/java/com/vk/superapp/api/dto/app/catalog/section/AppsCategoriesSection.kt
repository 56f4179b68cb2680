package com.vk.superapp.api.dto.app.catalog.section

import com.vk.superapp.api.dto.app.catalog.SectionHeader
import kotlinx.parcelize.Parcelize

/**
 * A section listing app categories.
 */
@Parcelize
data class AppsCategoriesSection(
    override val id: Int,
    val trackcode: String,
    override val header: SectionHeader?,
    val categories: List<AppsCategory>
) : AppsCatalogSection("categories_list", id, trackcode, header)
