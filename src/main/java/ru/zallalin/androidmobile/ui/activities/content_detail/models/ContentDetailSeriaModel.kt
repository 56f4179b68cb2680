/*
 * Immutable value for one numbered content-detail item, with its text, timing, progress, badges
 * and restrictions.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.models

import ru.zallalin.androidmobile.models.api_models.Badge

data class ContentDetailSeriaModel(
    val id: String?,
    val alias: String?,
    val isChild: Boolean,
    val title: String?,
    val description: String?,
    val number: Int,
    val duration: Long,
    val announcement: Boolean,
    val progress: Int,
    val playbackOptions: String?,
    val packshot: String?,
    private val badges: List<Badge>,
    private val filteredBadges: List<Badge>,
    val restrictions: List<String>?,
) {
    /**
     * The badge lists are private, so these getters are their only outside access, yet both lists
     * still count in equals and copy.
     */
    fun getAllBadges() : List<Badge> {
        return badges
    }

    fun getFilteredBadges() : List<Badge> {
        return filteredBadges
    }
}
