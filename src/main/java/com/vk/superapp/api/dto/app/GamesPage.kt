package com.vk.superapp.api.dto.app

/**
 * The games catalog's main page: its sections.
 */
data class GamesPage(val sections: List<AppsSection>)
