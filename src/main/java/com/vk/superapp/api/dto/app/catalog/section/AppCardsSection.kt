package com.vk.superapp.api.dto.app.catalog.section

import com.vk.superapp.api.dto.app.catalog.SectionHeader
import com.vk.superapp.api.dto.app.catalog.footer.UserStackFooter
import kotlinx.parcelize.Parcelize

/**
 * A section of several app cards.
 */
@Parcelize
data class AppCardsSection(
    override val id: Int,
    val trackcode: String,
    override val header: SectionHeader?,
    val footer: UserStackFooter?,
    val cards: List<AppCard>
) : AppsCatalogSection("app_cards", id, trackcode, header)
