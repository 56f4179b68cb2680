package com.vk.superapp.api.dto.app.catalog.section

import com.vk.superapp.api.dto.app.catalog.SectionHeader
import com.vk.superapp.api.dto.app.catalog.footer.UserStackFooter
import kotlinx.parcelize.Parcelize

/**
 * A section of one app card.
 */
@Parcelize
data class AppCardSection(
    override val id: Int,
    val trackcode: String,
    override val header: SectionHeader?,
    val footer: UserStackFooter?,
    val card: AppCard
) : AppsCatalogSection("app_card", id, trackcode, header)
