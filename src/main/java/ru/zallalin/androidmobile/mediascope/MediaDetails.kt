package ru.zallalin.androidmobile.mediascope

/**
 * Plain holder; every field may be null.
 */
data class MediaDetails(
    val title: String?,
    val alias: String?,
    val contentId: String?
)
