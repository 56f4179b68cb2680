/*
 * Immutable data class for one downloaded content entry. It holds identity, display data, episode
 * and season, a parent link, age and restriction data, badges, end-titles time and progress. Every
 * field except isChild, episode and season is nullable.
 */
package ru.zallalin.androidmobile.ui.activities.downloads.models

import ru.zallalin.androidmobile.models.api_models.Badge

data class DownloadedContentItem(
        val id: String?,
        val alias: String?,
        val title: String?,
        val packshot: String?,
        val isChild: Boolean,
        val episode: Int,
        val season: Int,
        val parentId: String?,
        val parentCls: String?,
        val ratingAge: String?,
        val restrictions: List<String>?,
        val badges: List<Badge>?,
        val endTitlesTime: Long?,
        val progress: Int?
)
