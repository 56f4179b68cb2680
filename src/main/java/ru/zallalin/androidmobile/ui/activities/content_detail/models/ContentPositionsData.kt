/*
 * Pairs a season map, keyed by nullable strings, with the chosen season.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.models

import ru.zallalin.androidmobile.models.api_models.ContentItem

data class ContentPositionsData(
    val seasons: Map<String?, ContentItem?>,
    val selectedSeason: ContentItem?
)
