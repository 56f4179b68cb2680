/*
 * Bundles one entry's text fields, genre list and two image holders.
 */
package ru.zallalin.androidmobile.models.api_models.calendar_models

/**
 * Only background and horizontal must be non-null.
 */
data class Content(
        val alias: String?,
        val background: Background,
        val cls: String?,
        val episodes: String?,
        val genres: List<Genre>?,
        val horizontal: Horizontal,
        val seasons: String?,
        val title: String?,
        val uid: String?,
        val url: String?
)
